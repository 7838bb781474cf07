/*
 * Loads and shows a Xiaomi rewarded video ad and tracks whether the reward was earned, so that
 * onAdShowEnd is reported only after a completed view. The base class chooses a unit id and calls
 * loadAd on the UI thread. onRewardVideoAdLoaded keeps the ad and marks it ready, while
 * onRewardVideoAdLoadError moves to the next id. Closing or skipping a shown ad reports the
 * outcome and starts a fresh load from the first id.
 */
package com.lu.channel.mi.ad;

import android.app.Activity;
import android.util.Log;

import com.lu.common.ad.AdUnit;
import com.lu.common.ad.AdUnitBase;
import com.lu.common.listener.IAdListener;
import com.lu.common.utils.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class MiVideoAd extends AdUnitBase implements
        MMRewardVideoAd.RewardVideoAdInteractionListener,
        MMAdRewardVideo.RewardVideoAdListener {
    private static final String TAG = "VideoAd";
    private MMAdRewardVideo mAdRewardVideo = null;
    private String mAdRewardVideoUnitId = null;
    private MMRewardVideoAd mRewardVideoAd = null;
    private boolean mIsVideoComplete = false;

    public MiVideoAd(Activity activity, AdUnit unit, IAdListener listener) {
        super(activity, unit, listener);
        // This replaces the base 10-second delay that reload waits after every id has failed.
        mReloadInterval = 5000L;
        load();
    }

    @Override
    protected void loadAd(String unitId) {
        if(unitId == null) return;
        // The flags are reset before the request, so isReady is false while loading and an earlier
        // reward cannot carry over to the next ad.
        mIsReady = false;
        mIsLoading = true;
        mIsVideoComplete = false;

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);
        // Made anew when the unitId differs from the one the loader was made with.
        if(mAdRewardVideo == null || !unitId.equals(mAdRewardVideoUnitId)) {
            mAdRewardVideoUnitId = unitId;
            mAdRewardVideo = new MMAdRewardVideo(mActivity, unitId);
        }
        // Results return to this object through onRewardVideoAdLoaded or onRewardVideoAdLoadError.
        mAdRewardVideo.load(adConfig, this);
        mListener.onAdLoad("Video");
        Log.e(TAG, "load unitId:" + unitId);
    }

    @Override
    public void show() {
        if(!mAdUnit.enable) return;
        if(isReady()) {
            mActivity.runOnUiThread(() -> {
                if (mRewardVideoAd != null) {
                    // onAdShow is reported just before the SDK is asked to show the ad, not from
                    // the onAdShown callback.
                    mListener.onAdShow("Video");
                    mRewardVideoAd.showAd(mActivity);
                }
            });
        }
        else {
            // When no ad is ready, the user sees a toast and a load starts; load is ignored while
            // one is already in flight.
            LogUtil.showCenterToast(mActivity, "广告尚未加载，请稍后再试！");
            load();
        }
    }

    @Override
    public void onAdShown(MMRewardVideoAd ad) {
        Log.e(TAG, "onAdShown");
    }

    @Override
    public void onAdClicked(MMRewardVideoAd ad) {
        Log.e(TAG, "onAdClicked");
        mListener.onAdClick("Video");
    }

    @Override
    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        Log.e(TAG, "onAdReward");
        //成功播放完毕奖励
        mIsVideoComplete = true;
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd ad) {
        Log.e(TAG, "onAdVideoComplete");
        // The reward callback and the completion callback both set the same flag, so either one
        // counts as a finished view.
        mIsVideoComplete = true;
    }

    @Override
    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
        Log.e(TAG, "onAdError:" + error.errorMessage);
        // A playback error is only reported; no reload starts from here.
        mListener.onAdFailed("Video", error.errorMessage);
    }

    @Override
    public void onAdClosed(MMRewardVideoAd ad) {
        Log.e(TAG, "onAdClosed");
        mIsLoading = false;
        mListener.onAdClose("Video");
        // The flag is cleared before onAdShowEnd, so a close followed by a skip reports the end
        // only once.
        if(mIsVideoComplete) {
            //成功播放完毕奖励结束
            mIsVideoComplete = false;
            mListener.onAdShowEnd("Video");
        }
        load();
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        Log.e(TAG, "onRewardVideoAdLoaded");
        if(ad != null) {
            mIsReady = true;
            mIsLoading = false;
            mRewardVideoAd = ad;
            // The interaction listener is attached here so that the shown, reward, skip and close
            // callbacks for this ad reach this object.
            mRewardVideoAd.setInteractionListener(this);
            mListener.onAdReady("Video");
        }
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
        Log.e(TAG, "onAdVideoSkipped");
        mIsLoading = false;
        if(mIsVideoComplete) {
            //成功播放完毕结束奖励
            mIsVideoComplete = false;
            mListener.onAdShowEnd("Video");
        }
        load();
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError error) {
        Log.e(TAG, "onRewardVideoAdLoadError:" + error);
        mIsLoading = false;
        mListener.onAdFailed("Video", error.errorMessage);
        // This moves to the next id. After the last id, reload waits mReloadInterval (5 s here)
        // and restarts from the first.
        loadNext();
    }
}
