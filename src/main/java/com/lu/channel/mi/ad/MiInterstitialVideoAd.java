/*
 * Loads and shows a full-screen video interstitial through the Xiaomi mediation SDK, reporting to
 * the listener under the name "VideoInterstitial". The constructor starts a load. loadAd releases
 * the previous ad and requests one from the loader kept for the unit id, with this object as
 * listener. The loaded ad is stored and given this object as its interaction listener. Close and
 * skip events then disable the unit, release the ad and load again, while load and render failures
 * release it and call loadNext.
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
 * Full-screen video interstitial. The loader is kept across loads of one unit id, while the loaded
 * ad is released after each close, skip or failure.
 */
public class MiInterstitialVideoAd extends AdUnitBase implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    private static final String TAG = "InterstitialVideoAd";

    private MMAdFullScreenInterstitial mFullVideoInterstitialAd;
    private String mFullVideoInterstitialAdUnitId;
    /**
     * isReady is true only while this holds an ad; remove() clears it on the UI thread.
     */
    private MMFullScreenInterstitialAd mVideoInterstitial;

    public MiInterstitialVideoAd(Activity activity, AdUnit adUnit, IAdListener l) {
        super(activity, adUnit, l);
        this.load();
    }

    public void onDestroy() {
        super.onDestroy();
        this.remove();
    }

    private void remove() {
        mActivity.runOnUiThread(() -> {
            if (mVideoInterstitial != null) {
                mVideoInterstitial.onDestroy();
                mVideoInterstitial = null;
            }
        });
    }

    @Override
    public boolean isReady() {
        return mVideoInterstitial != null;
    }

    @Override
    public void show() {
        // All three checks sit in one condition, so a unit disabled in its AdUnit still gets a
        // load request here, and so does a ready ad that enable() refuses.
        if (this.isReady() && this.enable() && mAdUnit.enable) {
            mActivity.runOnUiThread(() -> mVideoInterstitial.showAd(mActivity));
        } else {
            load();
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
        // The image and view sizes request a 1080 by 1920 portrait layout.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.setInsertActivity(mActivity);
        // Made anew when the unitId differs from the one the loader was made with.
        if(mFullVideoInterstitialAd == null || !unitId.equals(mFullVideoInterstitialAdUnitId)) {
            mFullVideoInterstitialAdUnitId = unitId;
            mFullVideoInterstitialAd = new MMAdFullScreenInterstitial(mActivity, unitId);
        }
        mFullVideoInterstitialAd.load(config, this);
        mListener.onAdLoad("VideoInterstitial");
        Log.e(TAG, "load unitId:" + unitId);
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onFullScreenInterstitialAdLoaded");
        mListener.onAdReady("VideoInterstitial");
        mVideoInterstitial = mmFullScreenInterstitialAd;
        // Without this, the show, click, close and skip callbacks below would not reach this
        // class.
        mmFullScreenInterstitialAd.setInteractionListener(this);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "onFullScreenInterstitialAdLoadError:" + mmAdError.errorMessage);
        mIsLoading = false;
        mListener.onAdFailed("VideoInterstitial", mmAdError.errorMessage);
        this.remove();
        this.loadNext();
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdShown");
        mListener.onAdShow("VideoInterstitial");
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdClicked");
        mListener.onAdClick("VideoInterstitial");
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Only logged; no state changes on completion.
        Log.e(TAG, "onAdVideoComplete");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdClosed");
        // Reported to the listener before the ad is released and the unit disabled; a new ad is
        // then requested.
        mListener.onAdClose("VideoInterstitial");
        mIsLoading = false;
        this.remove();
        this.disable();
        this.load();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdVideoSkipped");
        // Same steps as a close, without an onAdClose call to the listener.
        mIsLoading = false;
        this.remove();
        this.disable();
        this.load();

    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
        Log.e(TAG, "onAdRenderFail");
        // Unlike a load error, a render failure is not reported to the listener.
        mIsLoading = false;
        this.remove();
        this.loadNext();
    }

}
