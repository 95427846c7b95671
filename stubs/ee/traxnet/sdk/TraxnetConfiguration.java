// Stand-in for the Traxnet SDK (ee.traxnet.sdk), which no reachable registry serves: only the members the adapter calls.
package ee.traxnet.sdk;

import android.content.Context;

public class TraxnetConfiguration {

    private int permissionHandlerMode;

    public TraxnetConfiguration(Context context) {
    }

    public void setPermissionHandlerMode(int mode) {
        this.permissionHandlerMode = mode;
    }
}
