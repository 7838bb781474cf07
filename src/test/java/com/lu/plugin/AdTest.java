/*
 * Robolectric tests of the ad flow through AdManager and the Mi channel. Each test launches the
 * game with consent, calls AdManager.initAd and lets the main looper run. It then compares the
 * listener's recorded events, strings such as onAdShow:Banner, with the expected order. AdConfig
 * is a process-wide singleton and kNativePress lives in the shared data store, so restore puts
 * both back after every test. Some tests build Mi ad units directly to drive callbacks such as
 * dismissal or render errors.
 */
package com.lu.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.channel.mi.MiHelper;
import com.lu.channel.mi.SplashActivity;
import com.lu.channel.mi.ad.MiBannerAd;
import com.lu.channel.mi.ad.MiNativeAd;
import com.lu.common.ad.AdConfig;
import com.lu.common.ad.AdUnit;
import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.activity.GameApplication;
import com.lu.plugin.channel.ChannelCreator;
import com.lu.plugin.mgr.AdManager;
import com.lu.plugin.mgr.PlatformManager;
import com.xiaomi.ad.mediation.MMAdError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class AdTest extends GameTestBase {
    @After
    public void restore() {
        AdConfig c = AdConfig.getInstance();
        c.setDefaultConfig(GameApplication.mApp);
        for (AdUnit u : new AdUnit[]{c.splashAd, c.bannerAd, c.videoAd, c.nativeAd, c.interstitialAd, c.interstitialVideoAd}) {
            u.enable = true;
            u.firstPriority = false;
        }
        PlatformManager.setData("kNativePress", 0);
    }

    /**
     * Runs every queued task, so all unit loads have been answered on return.
     */
    private void start() throws Exception {
        launch(true);
        AdManager.initAd();
        idle();
    }

    /** initAd, then only the SDK's init answer: the units are built, their loads not yet answered. */
    private void startLoading() throws Exception {
        launch(true);
        AdManager.initAd();
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private List<String> shows() {
        return listener.events.stream().filter(e -> e.startsWith("onAdShow:")).collect(Collectors.toList());
    }

    /**
     * Matching on the colon keeps of("Video") from picking up VideoInterstitial events.
     */
    private List<String> of(String type) {
        return listener.events.stream().filter(e -> e.endsWith(":" + type)).collect(Collectors.toList());
    }

    @Test
    public void initAdLoadsEveryUnit() throws Exception {
        start();
        // Splash is not listed because its load starts only when showSplash is called, as
        // splashShowsAndReturnsToGame shows.
        for (String type : new String[]{"Banner", "Video", "Native", "Interstitial", "VideoInterstitial"}) {
            assertTrue(type, listener.events.contains("onAdLoadStart:" + type));
            assertTrue(type, listener.events.contains("onAdLoadSuccess:" + type));
        }
    }

    @Test
    public void bannerShowsAndHides() throws Exception {
        startLoading();
        // startLoading leaves the loads unanswered, so the banner is not ready until the next
        // idle.
        assertFalse(AdManager.isBannerReady());
        idle();
        assertTrue(AdManager.isBannerReady());
        // The banner view is the content root's second child; the game layout set by
        // setContentView is at index 0.
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        AdManager.showBanner(0);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(List.of("onAdShow:Banner"), shows());
        AdManager.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // A separately built banner lets the test call onAdDismissed directly, as the SDK would.
        MiBannerAd own = new MiBannerAd(activity, AdConfig.getInstance().bannerAd, MiHelper.mInstance);
        own.show();
        idle();
        listener.events.clear();
        own.onAdDismissed();
        // Tasks are stepped one at a time, up to 20. After that the banner must have closed,
        // reloaded and be ready again.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(List.of("onAdClose:Banner", "onAdLoadStart:Banner", "onAdLoadSuccess:Banner"), listener.events);
        assertTrue(own.isReady());
    }

    @Test
    public void failedIdFallsBackToTheNextId() throws Exception {
        launch(true);
        // %<s reuses the key, so each unit gets an empty first id and key_2 second; for example,
        // banner gets ["","banner_2"].
        String unit = "\"%s\":{\"ids\":[\"\",\"%<s_2\"],\"enable\":true,\"firstPriority\":false}";
        PlatformManager.setData("kAdConfig", Stream.of("banner", "video", "native", "interstitial", "interstitialVideo")
                .map(key -> String.format(unit, key)).collect(Collectors.joining(",", "{", "}")));
        AdManager.initAd();
        idle();
        for (String type : new String[]{"Banner", "Video", "Native", "Interstitial", "VideoInterstitial"}) {
            // The empty id fails, and the unit retries with the next id, which loads.
            assertEquals(type, List.of("onAdLoadStart:" + type, "onAdLoadFailed:" + type, "onAdLoadStart:" + type,
                    "onAdLoadSuccess:" + type), of(type));
        }
        listener.events.clear();
        // A freshly built native unit using the same config repeats the fail-then-next-id
        // sequence.
        new MiNativeAd(activity, AdConfig.getInstance().nativeAd, MiHelper.mInstance);
        idle();
        assertEquals(List.of("onAdLoadStart:Native", "onAdLoadFailed:Native", "onAdLoadStart:Native",
                "onAdLoadSuccess:Native"), listener.events);
    }

    @Test
    public void videoShowsToTheEndOrToastsWhenNotReady() throws Exception {
        startLoading();
        // Called before the load is answered, showVideo only toasts and shows nothing; the idle
        // that follows also completes the load.
        assertFalse(AdManager.isVideoReady());
        AdManager.showVideo("a");
        idle();
        assertTrue(ShadowToast.showedToast("广告尚未加载，请稍后再试！"));
        assertTrue(shows().isEmpty());
        assertTrue(AdManager.isVideoReady());
        listener.events.clear();
        AdManager.showVideo("b");
        idle();
        // Asserted order: show, close, then show end, followed by a reload of the video.
        assertEquals(List.of("onAdShow:Video", "onAdClose:Video", "onAdShowEnd:Video", "onAdLoadStart:Video",
                "onAdLoadSuccess:Video"), of("Video"));
    }

    /**
     * Shows the same kind twice in a row and expects exactly one show. indexOf > 0 needs the close
     * to be recorded and not as the first event.
     */
    private void showTwice(Runnable show, String type) throws Exception {
        start();
        listener.events.clear();
        show.run();
        idle();
        show.run();
        idle();
        assertEquals(List.of("onAdShow:" + type), shows());
        assertTrue(listener.events.indexOf("onAdClose:" + type) > 0);
    }

    @Test
    public void interstitialShowsThenCoolsDown() throws Exception {
        showTwice(() -> AdManager.showInterstitial("a"), "Interstitial");
    }

    @Test
    public void videoInterstitialShowsThenCoolsDown() throws Exception {
        showTwice(AdManager::showVideoInterstitial, "VideoInterstitial");
    }

    @Test
    public void nativeShows() throws Exception {
        start();
        AdManager.showNative("a");
        idle();
        assertEquals(List.of("onAdShow:Native"), shows());
    }

    @Test
    public void optimizedInterPrefersNativeThenVideoInterstitialThenInterstitial() throws Exception {
        start();
        AdManager.showOptimizedInter("a");
        idle();
        // With native's ids replaced by one empty id, its reload fails, so the next optimized call
        // falls through to the video interstitial.
        PlatformManager.setData("kAdConfig", "{\"native\":{\"ids\":[\"\"],\"enable\":true,\"firstPriority\":false}}");
        AdManager.initAd();
        idle();
        AdManager.showOptimizedInter("b");
        idle();
        AdManager.showHotSplash();
        idle();
        AdManager.showHotSplash();
        idle();
        // The two hot-splash calls add a single Interstitial show between them.
        assertEquals(List.of("onAdShow:Native", "onAdShow:VideoInterstitial", "onAdShow:Interstitial"), shows());
    }

    private Activity splash() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The splash activity is built from the intent the game started, as Android would do.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The listener is set again after the splash activity's setup, before idle runs its queued
        // work.
        ChannelCreator.getInstance().setListener(listener);
        idle();
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // When done, the splash has started the game activity again and is finishing itself.
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashShowsAndReturnsToGame() throws Exception {
        start();
        listener.events.clear();
        AdManager.showSplash();
        splash();
        assertEquals(List.of("onAdLoadStart:Splash", "onAdLoadSuccess:Splash", "onAdShow:Splash", "onAdClose:Splash"),
                of("Splash"));
        // The second round runs showSplash and the splash setup with no listener on the channel,
        // and the splash must still return to the game.
        ChannelCreator.getInstance().setListener(null);
        AdManager.showSplash();
        splash();
    }

    @Test
    public void adConfigSetsIdsAndEnable() throws Exception {
        launch(true);
        PlatformManager.setData("kAdConfig", "{\"interstitial\":{\"ids\":[\"\"],\"enable\":true,\"firstPriority\":false},"
                + "\"native\":{\"ids\":[\"n9\"],\"enable\":false,\"firstPriority\":false}}");
        AdManager.initAd();
        idle();
        assertTrue(listener.events.contains("onAdLoadFailed:Interstitial"));
        // A disabled unit still loads, yet neither call below may show anything.
        assertTrue(listener.events.contains("onAdLoadSuccess:Native"));
        AdManager.showNative("a");
        AdManager.showOptimizedInter("b");
        idle();
        assertTrue(shows().isEmpty());
    }

    @Test
    public void feedAdRendersAndCloses() throws Exception {
        launch(true);
        // Set before the unit is built; with 7, the close icon's scale is expected to be 14/21.
        PlatformManager.setData("kNativePress", 7);
        MiNativeAd ad = new MiNativeAd(activity, AdConfig.getInstance().nativeAd, MiHelper.mInstance);
        idle();
        ad.show();
        idle();
        View errored = (View) activity.findViewById(R.id.view_ad_container).getParent();
        // A render error hides the ad's overlay, which is the container's parent.
        ad.onAdError(null, new MMAdError("render"));
        idle();
        assertEquals(View.GONE, errored.getVisibility());
        ad.show();
        idle();
        // After the error, the unit is shown again; the content for native_id_1 then fills the
        // title, description and button.
        ad.show();
        idle();
        assertEquals("广告 native_id_1", ((TextView) activity.findViewById(R.id.view_title)).getText().toString());
        assertEquals("广告位 native_id_1 的推广内容", ((TextView) activity.findViewById(R.id.view_desc)).getText().toString());
        assertEquals("立即查看", ((TextView) activity.findViewById(R.id.click_btn)).getText().toString());
        View close = activity.findViewById(R.id.close_iv);
        assertEquals(14 / 21f, close.getScaleX(), 1e-6);
        View overlay = (View) activity.findViewById(R.id.view_ad_container).getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        listener.events.clear();
        close.performClick();
        idle();
        // Closing hides the overlay, reports the close and reloads the native unit.
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(listener.events.containsAll(List.of("onAdLoadStart:Native", "onAdClose:Native", "onAdLoadSuccess:Native")));
    }

    @Test
    public void adUnitIdsWrapAndConfigSkipsUnknownKeysAndEmptyIds() {
        AdUnit u = new AdUnit();
        u.ids = new String[]{"a", "b"};
        // With two ids, showIdx 2 is out of range: getId wraps it to 0 and returns the first id,
        // and getId(2) wraps the same way.
        u.showIdx = 2;
        assertEquals("a", u.getId());
        assertEquals(0, u.showIdx);
        assertEquals("a", u.getId(2));
        AdConfig c = new AdConfig();
        c.bannerAd.ids = new String[]{"b1"};
        // The unknown key other is ignored. Banner's empty ids list leaves its whole entry
        // unapplied, so its ids, enable and firstPriority keep their values, while video's entry
        // is applied.
        c.setConfig("{\"other\":{},\"banner\":{\"ids\":[],\"enable\":false,\"firstPriority\":true},"
                + "\"video\":{\"ids\":[\"v1\"],\"enable\":false,\"firstPriority\":true}}");
        assertArrayEquals(new String[]{"b1"}, c.bannerAd.ids);
        assertTrue(c.bannerAd.enable);
        assertFalse(c.bannerAd.firstPriority);
        assertArrayEquals(new String[]{"v1"}, c.videoAd.ids);
        assertFalse(c.videoAd.enable);
    }
}
