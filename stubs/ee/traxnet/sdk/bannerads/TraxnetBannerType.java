// Stand-in for the Traxnet SDK (ee.traxnet.sdk), which no reachable registry serves: only the members the adapter calls.
package ee.traxnet.sdk.bannerads;

public enum TraxnetBannerType {
    BANNER_320x50
}
