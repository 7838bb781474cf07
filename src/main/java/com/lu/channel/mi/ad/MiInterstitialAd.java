/*
 * Loads and shows a full-screen image interstitial through the Xiaomi mediation SDK. The
 * constructor starts a load. loadAd releases any previous ad and asks the kept loader for a new
 * one, with this object as listener. onFullScreenInterstitialAdLoaded stores the ad and registers
 * this object for its show, click, close and skip events. Closing or skipping disables the unit,
 * releases the ad and loads the next one, and a load or render failure releases it and calls
 * loadNext.
 */
package com.lu.channel.mi.ad;

import android.app.Activity;
import android.util.Log;

import com.lu.common.ad.AdUnit;
import com.lu.common.ad.AdUnitBase;
import com.lu.common.listener.IAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Full-screen image interstitial. The loader is kept across loads of one unit id, while the loaded
 * ad is released after each close, skip or failure.
 */
public class MiInterstitialAd extends AdUnitBase implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    private static final String TAG = "InterstitialAd";

    private MMAdFullScreenInterstitial mFullImgInterstitialAd;
    private String mFullImgInterstitialAdUnitId;
    /**
     * Non-null only between a successful load and the next release; isReady reports this field.
     */
    private MMFullScreenInterstitialAd mImgInterstitial;

    public MiInterstitialAd(Activity activity, AdUnit adUnit, IAdListener l) {
        super(activity, adUnit, l);
        load();
    }

    public void onDestroy() {
        super.onDestroy();
        remove();
    }

    private void remove() {
        // Runs on the UI thread, so the field is cleared only when the posted task runs.
        mActivity.runOnUiThread(() -> {
            if (mImgInterstitial != null) {
                mImgInterstitial.onDestroy();
                mImgInterstitial = null;
            }
        });
    }

    @Override
    public boolean isReady() {
        return mImgInterstitial != null;
    }

    @Override
    public void show() {
        // A unit switched off in its AdUnit neither shows nor loads.
        if(!mAdUnit.enable) {
            return;
        }
        if (isReady() && this.enable()) {
            mActivity.runOnUiThread(() -> {
                mImgInterstitial.showAd(mActivity);
            });
        } else {
            // Reached both when no ad is loaded and when enable() refuses a loaded ad, so either
            // way a load is requested.
            this.load();
        }
    }

    @Override
    protected void loadAd(String unitId) {
        if(unitId == null) {
            return ;
        }
        this.remove();
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.setInsertActivity(mActivity);
        // Made anew when the unitId differs from the one the loader was made with.
        if(mFullImgInterstitialAd == null || !unitId.equals(mFullImgInterstitialAdUnitId)) {
            mFullImgInterstitialAdUnitId = unitId;
            mFullImgInterstitialAd = new MMAdFullScreenInterstitial(mActivity, unitId);
        }
        mFullImgInterstitialAd.load(config, this);
        mListener.onAdLoad("Interstitial");
        Log.e(TAG, "load unitId:" + unitId);
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onFullScreenInterstitialAdLoaded");
        mIsLoading = false;
        mListener.onAdReady("Interstitial");
        // Registering this object as the interaction listener is what routes onAdShown, onAdClosed
        // and the other events below to this class.
        mImgInterstitial = mmFullScreenInterstitialAd;
        mmFullScreenInterstitialAd.setInteractionListener(this);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "onFullScreenInterstitialAdLoadError:" + mmAdError.errorMessage);
        mListener.onAdFailed("Interstitial", mmAdError.errorMessage);
        mIsLoading = false;
        this.remove();
        this.loadNext();
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdShown");
        mListener.onAdShow("Interstitial");
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdClicked");
        mListener.onAdClick("Interstitial");
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Only logged; completion changes no state.
        Log.e(TAG, "onAdVideoComplete");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdClosed");
        // The loaded ad is shown once: it is released, the unit disabled and a new ad requested.
        mIsLoading = false;
        mListener.onAdClose("Interstitial");
        this.remove();
        this.disable();
        this.load();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdVideoSkipped");
        // A skip is handled like a close, but the listener gets no onAdClose call.
        mIsLoading = false;
        this.remove();
        this.disable();
        this.load();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
        Log.e(TAG, "onAdRenderFail");
        // The listener is not told of a render failure; the ad is released and loadNext is called.
        mIsLoading = false;
        this.remove();
        this.loadNext();
    }

}
