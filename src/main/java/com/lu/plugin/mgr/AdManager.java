/*
 * Routes ad requests from game code to ChannelCreator's singleton on the UI thread of the activity
 * registered through onCreate. Calls need an order: onCreate must come first, because
 * runOnUiThread quietly drops callbacks while no activity is set, and initAd must run before any
 * show or hide call gets through. Most show calls record a placement label in the public situation
 * field before posting, and the banner methods record the wanted banner state even before the
 * plugin is ready.
 */
package com.lu.plugin.mgr;

import android.app.Activity;

import com.lu.plugin.channel.ChannelCreator;

public class AdManager {
    private static String TAG = "AdManager";
    private static Activity mActivity;
    /**
     * False until initAd; every show and hide method returns early while it is false.
     */
    private static boolean isAdPluginReady;
    /**
     * Written before the readiness check, so the latest banner request is remembered even when
     * nothing is posted.
     */
    public static boolean isShowBanner;
    /**
     * Label of the most recent placement: "None" until a show call sets it, and ColdStart or
     * HotStart for the two splash calls.
     */
    public static String situation = "None";

    public static void onCreate(Activity activity) {
        mActivity = activity;
    }

    public static void initAd() {
        isAdPluginReady = true;
        runOnUiThread(() -> ChannelCreator.getInstance().initAd());
    }

    private interface IRunOnUiThreadCallback {
        void invoke();
    }

    /**
     * 在主线程中执行回调
     */
    private static void runOnUiThread(IRunOnUiThreadCallback callback) {
        // Without a registered activity the callback is dropped with no error.
        if (mActivity == null) return;
        mActivity.runOnUiThread(() -> {
            if (callback != null) callback.invoke();
        });
    }

    public static boolean isBannerReady(){
        // Unlike the show methods, this runs on the caller's thread with no readiness check.
        return ChannelCreator.getInstance().isBannerReady();
    }

    public static boolean isVideoReady() {
        return ChannelCreator.getInstance().isVideoReady();
    }


    public static void showBanner(int index) {
        isShowBanner = true;
        if (!isAdPluginReady) {
            return;
        }
        runOnUiThread(() -> ChannelCreator.getInstance().showBanner(index));
    }

    public static void hideBanner() {
        isShowBanner = false;
        if (!isAdPluginReady) {
            return;
        }
        runOnUiThread(() -> ChannelCreator.getInstance().hideBanner());
    }


    public static void showOptimizedInter(String situation) {
        if (!isAdPluginReady) {
            return;
        }
        // Set synchronously before the post, so the value is already in place when the channel's
        // show runs on the UI thread.
        AdManager.situation = situation;
        runOnUiThread(() -> ChannelCreator.getInstance().showOptimizedInter());
    }

    public static void showInterstitial(String situation) {
        if (!isAdPluginReady) {
            return;
        }
        AdManager.situation = situation;
        runOnUiThread(() -> ChannelCreator.getInstance().showInterstitial());
    }

    public static void showVideoInterstitial() {
        if (!isAdPluginReady) {
            return;
        }
        // Leaves situation unchanged, so the label from an earlier call stays.
        runOnUiThread(() -> ChannelCreator.getInstance().showVideoInterstitial());
    }


    public static void showNative(String situation) {
        if (!isAdPluginReady) {
            return;
        }
        AdManager.situation = situation;
        runOnUiThread(() -> ChannelCreator.getInstance().showNative());
    }

    public static void showVideo(String situation) {
        if (!isAdPluginReady) {
            return;
        }
        AdManager.situation = situation;
        runOnUiThread(() -> ChannelCreator.getInstance().showVideo());
    }

    public static void showSplash() {
        if (!isAdPluginReady) {
            return;
        }
        situation = "ColdStart";
        runOnUiThread(() -> ChannelCreator.getInstance().showSplash());
    }

    public static void showHotSplash() {
        if (!isAdPluginReady) {
            return;
        }
        situation = "HotStart";
        runOnUiThread(() -> ChannelCreator.getInstance().showHotSplash());
    }


}
