/*
 * Read-only holder of one Tapsell native banner's text and image fields, together with the SDK's
 * TapsellNativeBannerAd object, which TapsellMediationTapsellNativeBannerAd passes on when it
 * reports shown and clicked events.
 */
package ir.tapsell.sdk.mediation.provider.tapsell;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;

public class TapsellNativeAd implements NoProguard {

    private String title;
    private String description;
    private String callToAction;
    private String portraitBannerImage;
    private String landscapeBannerImage;
    private String icon;
    private TapsellNativeBannerAd ad;

    /**
     * Package-private, so instances are created only by code in this package; every field is
     * stored as given, nulls included.
     */
    TapsellNativeAd(TapsellNativeBannerAd ad,
                    String title, String description, String callToAction, String portraitBannerImage,
                    String landscapeBannerImage, String icon) {
        this.ad = ad;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.portraitBannerImage = portraitBannerImage;
        this.landscapeBannerImage = landscapeBannerImage;
        this.icon = icon;
    }

    /**
     * The SDK object needed for the shown and clicked reports.
     */
    public TapsellNativeBannerAd getAd() {
        return ad;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getLandscapeBannerImage() {
        return landscapeBannerImage;
    }

    public String getPortraitBannerImage() {
        return portraitBannerImage;
    }

    public String getTitle() {
        return title;
    }
}
