/*
 * Checks the mediation banner view in four cases. A view inflated from layout attributes loads
 * once the config arrives. A failed view tries again when a new config comes, while a filled view
 * keeps its child. A view with no zone id loads nothing. A view registers with the config manager
 * and the initialize listeners only while it is attached to a live screen. Callbacks are recorded
 * as short words in an Events list, and waitFor runs the main looper between checks.
 */
package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.mediation.base.ConfigManager;
import ir.tapsell.sdk.mediation.core.TapsellMediationBannerView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BannerViewTest extends MediationTest {

    /**
     * Builds the view the way layout inflation would, giving the zone id through the
     * tapsell_mediator_zone_id attribute, and attaches the recorder before any load can report.
     */
    private TapsellMediationBannerView inflate(String zoneId, Events events) {
        TapsellMediationBannerView view = new TapsellMediationBannerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tapsell_mediator_zone_id, zoneId).build());
        view.setListener(events);
        return view;
    }

    /**
     * Fetches the config again, as a new config would come, and waits until it has been handed on.
     */
    private void newConfig() throws Exception {
        ConfigManager configManager = TapsellMediation.getBaseManager().getConfigManager();
        final Object config = configManager.getConfig();
        // fetch is not public, so it is called by reflection; the wait compares by identity, so it
        // ends only once getConfig returns a different object from the one held before the call.
        Method fetch = ConfigManager.class.getDeclaredMethod("fetch");
        fetch.setAccessible(true);
        fetch.invoke(configManager);
        waitFor(() -> configManager.getConfig() != config);
    }

    @Test
    public void aBannerFromTheLayoutLoadsOnceTheConfigIsIn() {
        Events events = new Events();
        TapsellMediationBannerView view = inflate("Tapsell-Banner", events);
        assertEquals("Tapsell-Banner", view.getZoneId());

        // The view exists before initialize and loadAd is never called, so any load is started by
        // the arriving config; the recorder expects one error 201 and then the fill.
        initialize(APP_KEY);
        waitFor(() -> events.list.contains("filled"));
        assertEquals(Arrays.asList("error 201", "filled"), events.list);
        // A filled banner holds exactly one child, the provider's own banner view.
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof TapsellBannerView);
    }

    @Test
    public void aFailedBannerRetriesOnANewConfigAndAFilledOneStays() throws Exception {
        initialize(APP_KEY);
        Events failing = new Events();
        inflate("Vungle-Banner", failing).loadAd();
        Events filled = new Events();
        TapsellMediationBannerView banner = inflate("Tapsell-Banner", filled);
        banner.loadAd();
        // Waits until each view has answered once; the filled child is kept so it can later be
        // compared by identity.
        waitFor(() -> !failing.list.isEmpty() && !filled.list.isEmpty());
        View child = banner.getChildAt(0);

        // A new config makes the failed view try again, so its list grows to two error 102
        // entries.
        newConfig();
        waitFor(() -> failing.list.size() == 2);
        assertEquals(Arrays.asList("error 102", "error 102"), failing.list);
        // A second loadAd on the filled banner reports no further fill and keeps the very same
        // child.
        banner.loadAd();
        assertEquals(Collections.singletonList("filled"), filled.list);
        assertSame(child, banner.getChildAt(0));
    }

    @Test
    public void withoutAZoneIdNothingLoads() {
        Events events = new Events();
        // Built without an attribute set, so the view has no zone id.
        TapsellMediationBannerView view = new TapsellMediationBannerView(activity);
        view.setListener(events);
        try {
            view.loadAd();
            // AssertionError is not a RuntimeException, so it escapes the catch and fails the test
            // when loadAd does not throw.
            throw new AssertionError("loadAd before initialize");
        } catch (RuntimeException expected) {
            assertEquals("must initialize TapsellMediation before loading banner", expected.getMessage());
        }
        initialize(APP_KEY);
        assertTrue(events.list.isEmpty());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void aBannerLetsGoOfTheMediatorWhenItsScreenGoesAndTakesItBackWhenItReturns() throws Exception {
        initialize(APP_KEY);
        ConfigManager configManager = TapsellMediation.getBaseManager().getConfigManager();
        // The private static observers collection is read live, so later checks see it change; the
        // observer count is the baseline.
        Collection<?> initializeListeners = (Collection<?>) getStatic(TapsellMediation.class, "observers");
        int observers = configManager.countObservers();
        // A separate activity, so destroying it leaves the shared test activity untouched.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout content = new FrameLayout(screen.get());
        screen.get().setContentView(content);
        TapsellMediationBannerView view = new TapsellMediationBannerView(screen.get());
        content.addView(view);
        content.removeView(view);
        // Adding then removing leaves the count as it was, and adding again adds exactly one, so
        // registration follows attachment.
        assertEquals(observers, configManager.countObservers());
        content.addView(view);
        assertEquals(observers + 1, configManager.countObservers());
        assertTrue(initializeListeners.contains(view));

        screen.destroy();
        assertEquals(observers, configManager.countObservers());
        assertFalse(initializeListeners.contains(view));
    }
}
