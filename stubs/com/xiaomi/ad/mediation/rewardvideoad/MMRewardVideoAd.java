// Stand-in for the Xiaomi ad SDK (not served here; ad services are not rebuilt): see MMAdLoader.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener mListener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /** The user watches to the end, earns the reward, then closes the ad. */
    public void showAd(Activity activity) {
        MMAdLoader.post(() -> {
            mListener.onAdShown(this);
            mListener.onAdVideoComplete(this);
            mListener.onAdReward(this, new MMAdReward());
            mListener.onAdClosed(this);
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
