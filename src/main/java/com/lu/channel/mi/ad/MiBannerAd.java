/*
 * Shows a banner from the Xiaomi mediation SDK inside a FrameLayout overlay that is added to the
 * activity's content view. The constructor starts a load at once. loadAd builds the container and
 * the loader and passes this object as the load listener. onBannerAdLoaded stores the first banner
 * and, if a show was requested, calls show() to render it with this object as the action listener.
 * Load errors and render failures release the banner and call loadNext, while a dismissal disables
 * the unit, releases the banner and loads again. mShow keeps the caller's wish across loads, and
 * mShowing stops one banner from being shown twice.
 */
package com.lu.channel.mi.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lu.common.ad.AdUnit;
import com.lu.common.ad.AdUnitBase;
import com.lu.common.listener.IAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class MiBannerAd extends AdUnitBase implements MMBannerAd.AdBannerActionListener, MMAdBanner.BannerAdListener {

    private static final String TAG = "BannerAd";

    private FrameLayout mBannerContainer = null;
    private MMAdBanner mAdBanner = null;
    private String mAdBannerUnitId = null;
    private MMBannerAd mBannerAd = null;
    /**
     * Read only when the container is created, so a gravity passed to show(int) after the first
     * load does not move the banner.
     */
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER;

    /**
     * Set by show() and cleared by hide(). onBannerAdLoaded and onEnable use it to show an ad that
     * arrives, or becomes allowed, later.
     */
    private boolean mShow = false;
    /**
     * True once mBannerAd.show has been called for the current banner. loadAd resets it, and hide
     * leaves it set, so a later show only makes the container visible again.
     */
    private boolean mShowing = false;

    public MiBannerAd(Activity activity, AdUnit adUnit, IAdListener l) {
        super(activity, adUnit, l);
        load();
    }

    public void onDestroy() {
        super.onDestroy();
        remove();
    }

    private void remove() {
        mActivity.runOnUiThread(() -> {
            if (mBannerAd != null) {
                mBannerAd.destroy();
                mBannerAd = null;
            }
        });
    }

    @Override
    protected void onEnable() {
        if (mShow) {
            this.show();
        }
    }

    @Override
    public boolean isReady() {
        return mBannerAd != null;
    }

    /**
     * Records the wish to show even when the unit is disabled or not ready. If not ready it starts
     * a load, and onBannerAdLoaded calls show() again while mShow is still set. A ready ad kept
     * back by the cooldown is shown by onEnable.
     */
    public void show() {
        mShow = true;
        if(!mAdUnit.enable) {
            return;
        }
        if (isReady() && this.enable()) {
            mActivity.runOnUiThread(() -> {
                // The container is made visible on every call, but the SDK show call is made only
                // for the first show of this banner.
                mBannerContainer.setVisibility(View.VISIBLE);
                if (!mShowing) {
                    mShowing = true;
                    mBannerAd.show(MiBannerAd.this);
                }
            });
        } else if (!isReady()) {
            this.load();
        }
    }

    public void show(int gravity) {
        mGravity = gravity;
        this.show();
    }

    public void hide() {
        mShow = false;
        if(mBannerContainer != null) {
            mActivity.runOnUiThread(() -> mBannerContainer.setVisibility(View.GONE));
        }
    }

    @Override
    protected void loadAd(String unitId) {
        if(unitId == null) {
            return ;
        }

        // A new banner must be shown by the SDK again, so mShowing is cleared before the old
        // banner is released.
        mShowing = false;

        remove();

        if(mBannerContainer == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = mGravity;
            mBannerContainer = new FrameLayout(mActivity);
            mActivity.addContentView(mBannerContainer, layoutParams);
        } else {
            mActivity.runOnUiThread(() -> mBannerContainer.removeAllViews());
        }

        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.viewWidth = 600;
        config.viewHeight = 90;
        config.setBannerContainer(mBannerContainer);
        config.setBannerActivity(mActivity);

        // Made anew when the unitId differs from the one the loader was made with.
        if (mAdBanner == null || !unitId.equals(mAdBannerUnitId)) {
            mAdBannerUnitId = unitId;
            mAdBanner = new MMAdBanner(mActivity, unitId);
            mAdBanner.onCreate();
        }
        mAdBanner.load(config, this);
        mListener.onAdLoad("Banner");
        Log.e(TAG, "load unitId:" + unitId);
    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "onAdShow");
        mListener.onAdShow("Banner");
    }

    @Override
    public void onAdClicked() {
        Log.e(TAG, "onAdClicked");
        mListener.onAdClick("Banner");
    }

    @Override
    public void onAdDismissed() {
        Log.e(TAG, "onAdDismissed");
        mListener.onAdClose("Banner");
        mIsLoading = false;
        // A dismissed banner is not reused: the unit is disabled, the banner released and a new
        // one requested, and onEnable calls show() again if mShow is still set.
        this.disable();
        this.remove();
        this.load();
    }

    @Override
    public void onAdRenderFail(int i, String s) {
        Log.e(TAG, "onAdRenderFail：" + s);
        mListener.onAdFailed("Banner", s);
        mIsLoading = false;
        this.remove();
        this.loadNext();
    }

    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        Log.e(TAG, "onBannerAdLoaded");
        mIsLoading = false;
        if(list != null && list.size() > 0) {
            mListener.onAdReady("Banner");
            // Only the first banner of the list is kept. A null or empty list leaves the unit not
            // ready, with mIsLoading cleared. The container stays hidden until show() runs.
            mBannerAd = list.get(0);
            mBannerContainer.setVisibility(View.GONE);
            if(mShow) {
                this.show();
            }
        }
    }

    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "onBannerAdLoadError：" + mmAdError.errorMessage);
        mListener.onAdFailed("Banner", mmAdError.errorMessage);
        mIsLoading = false;
        this.remove();
        this.loadNext();
    }

}
