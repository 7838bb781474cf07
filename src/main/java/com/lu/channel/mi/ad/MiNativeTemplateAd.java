/*
 * Loads and shows one Xiaomi template (native) ad inside a full-screen, centred RelativeLayout
 * that is added to the activity's content once and reused. The base class picks a unit id and
 * calls loadAd on the UI thread. The SDK then answers through onTemplateAdLoaded, which keeps the
 * first ad, or through onTemplateAdLoadError, which moves on to the next id through loadNext. show
 * renders the kept ad only while the base enable flag is on. A click or dismiss destroys the ad,
 * turns showing off for mAdInterval and starts a new load from the first id.
 */
package com.lu.channel.mi.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.lu.common.ad.AdUnit;
import com.lu.common.ad.AdUnitBase;
import com.lu.common.listener.IAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class MiNativeTemplateAd extends AdUnitBase implements MMAdTemplate.TemplateAdListener, MMTemplateAd.TemplateAdInteractionListener {
    private static final String TAG = "NativeTemplateAd";
    private MMAdTemplate mAdTemplate;
    private String mAdTemplateUnitId;
    private MMTemplateAd mAd;
    private RelativeLayout mNativeContainer = null;
    public MiNativeTemplateAd(Activity act, AdUnit unit, IAdListener listener) {
        super(act, unit, listener);
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        remove();
    }

    private void remove() {
        // The ad is destroyed on the UI thread and mAd is cleared there, so isReady turns false
        // only after this posted task runs.
        mActivity.runOnUiThread(() -> {
            if(mAd != null) {
                mAd.destroy();
                mAd = null;
            }
        });
    }

    /**
     * Readiness here depends on holding an ad, not on the base mIsReady flag, which this class
     * never sets.
     */
    public boolean isReady() {
        return mAd != null;
    }

    @Override
    public void show() {
        // A unit turned off in the config neither shows nor loads.
        if(!mAdUnit.enable) return;
        if(isReady() && enable()) {
            mActivity.runOnUiThread(this::renderAd);
        }
        else {
            // This path runs when no ad is held or the post-click cooldown is still active; load
            // returns at once while a request is in flight.
            load();
        }
    }

    private void renderAd() {
        mAd.showAd(this);
    }

    /**
     * 这里是重写父类方法，根据具体组件选择不同的加载策略
     *
     * @param unitId  广告底层代码的广告ID
     */
    protected void loadAd(String unitId) {
        if(unitId == null) return;
        remove();
        // The container is built only once and reused on later loads; adding it to the content
        // view is posted to the UI thread.
        if(mNativeContainer == null) {
            mNativeContainer = new RelativeLayout(mActivity);
            mNativeContainer.setGravity(Gravity.CENTER);
            mActivity.runOnUiThread(() -> {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mActivity.addContentView(mNativeContainer, layoutParams);
            });
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1920;
        adConfig.imageHeight = 1080;
        adConfig.adCount = 1;

        adConfig.setTemplateContainer(mNativeContainer);//广告容器

        // Made anew when the unitId differs from the one the loader was made with.
        if (mAdTemplate == null || !unitId.equals(mAdTemplateUnitId)) {
            mAdTemplateUnitId = unitId;
            mAdTemplate = new MMAdTemplate(mActivity, unitId);
            mAdTemplate.onCreate();
        }
        // Because the listener is this object, results come back through onTemplateAdLoaded or
        // onTemplateAdLoadError.
        mAdTemplate.load(adConfig, this);
        mListener.onAdLoad("Native");
        Log.e(TAG, "load unitId:" + unitId);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        Log.e(TAG, "onTemplateAdLoaded");
        // A null or empty list changes no state here.
        if(ads != null && ads.size() > 0) {
            mIsLoading = false;
            mAd = ads.get(0);
            mListener.onAdReady("Native");
        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "onAdShow");
        mListener.onAdShow("Native");
    }

    @Override
    public void onAdClicked() {
        Log.e(TAG, "onAdClicked");
        mListener.onAdClick("Native");
        mIsLoading = false;
        // The order is remove, then disable, then load. The old ad is destroyed, showing is
        // blocked for mAdInterval (30 s by default), and the next load starts again from the first
        // id.
        remove();
        disable();
        load();
    }

    @Override
    public void onAdDismissed() {
        mListener.onAdClose("Native");
        mIsLoading = false;
        remove();
        disable();
        load();
    }

    @Override
    public void onTemplateAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "onTemplateAdLoadError:" + mmAdError.errorMessage);
        mListener.onAdFailed("Native", mmAdError.errorMessage);
        mIsLoading = false;
        remove();
        // loadNext tries the next configured id. Once past the last id, it schedules a retry from
        // the first id after mReloadInterval.
        loadNext();
    }

    @Override
    public void onAdRenderFailed() {

    }

    @Override
    public void onError(MMAdError mmAdError) {
        Log.e(TAG, "onError:" + mmAdError.errorMessage);
    }
}
