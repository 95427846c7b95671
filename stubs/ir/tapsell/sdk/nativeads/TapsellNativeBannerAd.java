// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
// A native banner object: its text and image URLs are made from its id. Shown and clicked reports have no callback, so
// each is logged with Log.i under tag "TapsellNativeBannerAd" ("ad shown: <id>", "ad clicked: <id>").
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.util.Log;

public class TapsellNativeBannerAd {

    private final String id;

    TapsellNativeBannerAd(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return "Title " + id;
    }

    public String getDescription() {
        return "Description " + id;
    }

    public String getCallToAction() {
        return "Open " + id;
    }

    public String getPortraitImageUrl() {
        return "https://ads.example/" + id + "/portrait.png";
    }

    public String getLandscapeImageUrl() {
        return "https://ads.example/" + id + "/landscape.png";
    }

    public String getIconUrl() {
        return "https://ads.example/" + id + "/icon.png";
    }

    public void reportAdShown(Context context) {
        Log.i("TapsellNativeBannerAd", "ad shown: " + id);
    }

    public void reportAdClicked(Context context) {
        Log.i("TapsellNativeBannerAd", "ad clicked: " + id);
    }
}
