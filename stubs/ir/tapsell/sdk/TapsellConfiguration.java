// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
package ir.tapsell.sdk;

import android.content.Context;

public class TapsellConfiguration {

    private int permissionHandlerMode;

    public TapsellConfiguration(Context context) {
    }

    public void setPermissionHandlerMode(int mode) {
        this.permissionHandlerMode = mode;
    }
}
