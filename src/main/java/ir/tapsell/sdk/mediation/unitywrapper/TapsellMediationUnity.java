/*
 * Bridges Unity game code to the mediation SDK through static methods that Unity calls by name.
 * Each request method takes a requestId plus the name of a GameObject and method. Every result is
 * turned into a JSON UnityMessage carrying that requestId, an action and an event, then delivered
 * with UnityPlayer.UnitySendMessage. Ads are kept in static maps under random UUID strings and
 * only those ids cross to Unity, so a show, click or shown call must use an id from an earlier
 * adReady message. All SDK calls use Unity's current activity as their context.
 */
package ir.tapsell.sdk.mediation.unitywrapper;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.mediation.TapsellMediation;
import ir.tapsell.sdk.mediation.base.helper.JsonHelper;
import ir.tapsell.sdk.mediation.callback.TapsellMediationNativeBannerListener;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRequestAdCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationShowAdCallback;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;
import ir.tapsell.sdk.mediation.nativeads.TapsellMediationNativeBannerManager;
import ir.tapsell.sdk.mediation.provider.tapsell.TapsellMediationTapsellNativeBannerAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TapsellMediationUnity {

    /**
     * Ads handed to Unity are keyed by random UUID strings. A stored ad stays reachable for later
     * show, click and shown calls; a full-screen ad is dropped once its show has closed.
     */
    private static Map<String, TapsellMediationAdItem> adItemMap = new HashMap<>();
    /**
     * Native banners keyed by the id sent in their native adReady message; onNativeClicked and
     * onNativeShowed find them here.
     */
    private static Map<String, TapsellMediationNativeBannerAd> nativeAds = new HashMap<>();
    /**
     * Data keys of a native adReady message, one per ad field passed to Unity.
     */
    private static final String CALLTOACTION_KEY = "callToAction";
    private static final String DESCRIPTION_KEY = "description";
    private static final String TITLE_KEY = "title";
    private static final String LANDSCAPE_KEY = "landscapeBannerImage";
    private static final String PORTRAIT_KEY = "portraitBannerImage";
    private static final String ICON_KEY = "icon";
    /**
     * Event names; Unity tells the outcomes of a request apart by these.
     */
    private static final String NO_NETWORK_EVENT = "noNetwork";
    private static final String NO_AD_EVENT = "noAdAvailable";
    private static final String ERROR_EVENT = "error";
    private static final String AD_READY_EVENT = "adReady";
    private static final String AD_CLOSED_EVENT = "adClosed";
    private static final String REWARD_EVENT = "reward";
    /**
     * Action names say which call a message answers, so one Unity callback can serve several
     * calls.
     */
    private static final String REQUEST_NATIVE_BANNER_AD = "requestNativeBannerAd";
    private static final String REQUEST_AD_ACTION = "requestAd";
    private static final String SHOW_AD_ACTION = "showAd";
    private static final String TAG = "TapsellMediationUnity";
    /**
     * Data keys for error codes and texts, reward zone ids, ad ids and the completed flag.
     */
    private static final String MESSAGE_KEY = "message";
    private static final String REWARD_KEY = "reward";
    private static final String CODE_KEY = "code";

    private static final String ID_KEY = "id";
    private static final String COMPLETED_KEY = "completed";

    public static void initialize(String appKey, String sign) {
        // appKey and sign pass through unchanged; only the context is supplied here.
        TapsellMediation.initialize(appKey, sign, getContext());
    }

    public static void enableDebug() {
        TapsellMediation.enableDebug();
    }

    public static void requestNativeAd(String zoneId, final int requestId,
                                       final String objName, final String callbackMethodName) {
        Log.d(TAG, "request ad of zone type: " + requestId);


        // requestId only travels back in each message; it does not affect the request.
        TapsellMediationNativeBannerManager.getAd(getContext(), zoneId, new TapsellMediationNativeBannerListener() {
            @Override
            public void onError(int errorCode) {
                Map<String, Object> dataMap = new HashMap<>();
                // Native error events carry the SDK's code under the code key and no message text.
                dataMap.put(CODE_KEY, errorCode);
                String message = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD, ERROR_EVENT, dataMap);
                sendMessageToUnity(objName, callbackMethodName, message);
            }

            @Override
            public void onNoNetwork() {
                String message = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD,
                        NO_NETWORK_EVENT, null);
                sendMessageToUnity(objName, callbackMethodName, message);
            }

            @Override
            public void onSuccess(TapsellMediationNativeBannerAd nativeAd) {
                // Only Tapsell-provider native banners with a non-null inner ad are stored and
                // described to Unity. Any other result is answered as an error with code 0 and is
                // not kept, so Unity gets no id for it.
                if (nativeAd instanceof TapsellMediationTapsellNativeBannerAd && ((TapsellMediationTapsellNativeBannerAd) nativeAd).getNativeAd() != null) {
                    Map<String, Object> dataMap = new HashMap<>();
                    // Stored before the message is built, so the id Unity receives can already be
                    // resolved by onNativeClicked and onNativeShowed.
                    String id = addNativeItemToMap(nativeAd);
                    dataMap.put(ID_KEY, id);
                    TapsellMediationTapsellNativeBannerAd tapsellNativeBannerAd = (TapsellMediationTapsellNativeBannerAd) nativeAd;
                    dataMap.put(TITLE_KEY, tapsellNativeBannerAd.getNativeAd().getTitle());
                    dataMap.put(DESCRIPTION_KEY, tapsellNativeBannerAd.getNativeAd().getDescription());
                    dataMap.put(CALLTOACTION_KEY, tapsellNativeBannerAd.getNativeAd().getCallToAction());
                    dataMap.put(LANDSCAPE_KEY, tapsellNativeBannerAd.getNativeAd().getLandscapeBannerImage());
                    dataMap.put(PORTRAIT_KEY, tapsellNativeBannerAd.getNativeAd().getPortraitBannerImage());
                    dataMap.put(ICON_KEY, tapsellNativeBannerAd.getNativeAd().getIcon());
                    String message = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD,
                            AD_READY_EVENT, dataMap);
                    sendMessageToUnity(objName, callbackMethodName, message);
                } else {

                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put(CODE_KEY, 0);
                    String message = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD, ERROR_EVENT, dataMap);
                    sendMessageToUnity(objName, callbackMethodName, message);
                }
            }

            @Override
            public void onNoAdAvailable() {
                String message = makeUnityMessage(requestId, REQUEST_NATIVE_BANNER_AD,
                        NO_AD_EVENT, null);
                sendMessageToUnity(objName, callbackMethodName, message);
            }
        });

    }

    public static void onNativeClicked(String id) {
        // Unknown ids are ignored silently, so a stale or mistyped id produces neither a click
        // report nor an error.
        TapsellMediationNativeBannerAd nativeBannerAd = nativeAds.get(id);
        if (nativeBannerAd != null) {
            nativeBannerAd.onClicked(getContext());
        }
    }

    public static void onNativeShowed(String id) {
        TapsellMediationNativeBannerAd nativeBannerAd = nativeAds.get(id);
        // Same lookup as onNativeClicked; the shown event is forwarded with the current activity.
        if (nativeBannerAd != null) {
            nativeBannerAd.onShown(getContext());
        }
    }

    public static void requestAd(String zoneId, final int requestId,
                                 final String objName, final String callbackMethodName) {
        Log.d(TAG, "request ad of zone type: " + requestId);

        TapsellMediation.requestAd(getContext(), zoneId, new TapsellMediationRequestAdCallback() {
            @Override
            public void onAdReady(TapsellMediationAdItem adItem) {
                // Unity receives only the generated id, which showAd later takes as adItemId.
                String id = addItemToMap(adItem);
                String message = makeUnityMessage(requestId, REQUEST_AD_ACTION,
                        AD_READY_EVENT, Collections.singletonMap(ID_KEY, id));
                sendMessageToUnity(objName, callbackMethodName, message);
            }

            @Override
            public void onError(int errorCode, String s) {

                // Unlike native errors, full-screen request errors also carry the SDK's message
                // text.
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put(CODE_KEY, errorCode);
                dataMap.put(MESSAGE_KEY, s);
                String message = makeUnityMessage(requestId, REQUEST_AD_ACTION, ERROR_EVENT, dataMap);
                sendMessageToUnity(objName, callbackMethodName, message);
            }

            @Override
            public void onNoAdAvailable() {
                String message = makeUnityMessage(requestId, REQUEST_AD_ACTION,
                        NO_AD_EVENT, null);
                sendMessageToUnity(objName, callbackMethodName, message);
            }

            @Override
            public void onNoNetwork() {
                String message = makeUnityMessage(requestId, REQUEST_AD_ACTION,
                        NO_NETWORK_EVENT, null);
                sendMessageToUnity(objName, callbackMethodName, message);
            }
        });
    }

    public static void showAd(final String adItemId, final int requestId,
                              final String objname,
                              final String callbackMethodName) {

        Log.d(TAG, "showing ad " + adItemId);

        // An id that was never issued, or whose ad already closed, is logged and nothing is sent
        // to Unity, so no callback arrives for that requestId.
        final TapsellMediationAdItem adItem = adItemMap.get(adItemId);
        if(adItem==null){
            Log.d(TAG,"ad not found: "+adItemId);
            return;
        }
        TapsellMediation.showAd(getContext(), adItem, new TapsellMediationShowAdCallback() {
            @Override
            public void onError(int errorCode, String s) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put(CODE_KEY, errorCode);
                dataMap.put(MESSAGE_KEY, s);
                String message = makeUnityMessage(requestId, SHOW_AD_ACTION, ERROR_EVENT, dataMap);
                sendMessageToUnity(objname, callbackMethodName, message);
            }

            // Opening is not reported to Unity.
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed(boolean completed) {
                Log.e(TAG, "onAdClosed, completed: " + completed);
                // Removed before the closed message goes out, so showing the same id again finds
                // no ad.
                adItemMap.remove(adItemId);
                Map<String, Object> dataMap = new HashMap<>();
                // completed is passed through as the provider reported it.
                dataMap.put(COMPLETED_KEY, completed);
                String message = makeUnityMessage(requestId, SHOW_AD_ACTION, AD_CLOSED_EVENT, dataMap);
                sendMessageToUnity(objname, callbackMethodName, message);
            }

            @Override
            public void onReward(TapsellMediationAdItem adItem, String zoneId) {
                Map<String, Object> dataMap = new HashMap<>();
                // The id is Unity's adItemId, not the callback's adItem, and the reward field
                // holds the zone id from the callback rather than an amount.
                dataMap.put(ID_KEY, adItemId);
                dataMap.put(REWARD_KEY, zoneId);
                String message = makeUnityMessage(requestId, SHOW_AD_ACTION, REWARD_EVENT, dataMap);
                sendMessageToUnity(objname, callbackMethodName, message);
            }
        });
    }


    private static Activity getContext() {
        return UnityPlayer.currentActivity;
    }

    private static String makeUnityMessage(int requestId, String action, String event, Map<String, Object> data) {
        // The JSON field names come from UnityMessage and the serializer from JsonHelper; data is
        // null for noNetwork and noAdAvailable events.
        UnityMessage message = new UnityMessage(requestId, action, event, data);
        return JsonHelper.getGson().toJson(message);
    }

    private static String addItemToMap(TapsellMediationAdItem adItem) {
        // A random UUID makes each id practically unique, so Unity can hold several ready ads at
        // once.
        String key = UUID.randomUUID().toString();
        adItemMap.put(key, adItem);
        return key;
    }

    private static String addNativeItemToMap(TapsellMediationNativeBannerAd nativeAd) {
        // Same id scheme as addItemToMap, but kept in the separate native map, so ids are not
        // shared between full-screen and native calls.
        String key = UUID.randomUUID().toString();
        nativeAds.put(key, nativeAd);
        return key;
    }

    private static void sendMessageToUnity(String objName, String callback, String message) {

        // Unity delivers the string to the named method on the named GameObject; objName and
        // callback come from each request, so different requests can report to different objects.
        UnityPlayer.UnitySendMessage(objName, callback, message);
    }
}
