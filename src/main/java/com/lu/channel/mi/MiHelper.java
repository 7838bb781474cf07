/*
 * Connects the shared channel layer to the game-center and ad-mediation SDKs: initUnion logs the
 * player in, initAd starts the mediation SDK and builds the five ad units only when that succeeds,
 * and the show and isReady methods hand off to those units. Every ad unit reports back through
 * this object as its IAdListener, and each event is forwarded to the inherited mListener with the
 * same adType. The constructor stores the instance in the static mInstance, which SplashActivity
 * reads, so a MiHelper must exist before the splash screen starts. Purchases go through doBilling,
 * which passes the pay result to dealWithPayResult.
 */
package com.lu.channel.mi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lu.channel.mi.ad.MiBannerAd;
import com.lu.channel.mi.ad.MiInterstitialAd;
import com.lu.channel.mi.ad.MiInterstitialVideoAd;
import com.lu.channel.mi.ad.MiNativeTemplateAd;
import com.lu.channel.mi.ad.MiVideoAd;
import com.lu.common.ad.AdConfig;
import com.lu.common.ad.ChannelBase;
import com.lu.common.listener.IAdListener;
import com.lu.common.listener.IInitUnionCallback;
import com.lu.common.utils.LogUtil;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MiHelper extends ChannelBase implements IAdListener {
    private static final String TAG = "MiAdHelper";
    /**
     * Set by each constructor call, so it holds the most recently created helper; SplashActivity
     * uses it to reach the listener and the host activity.
     */
    public  static MiHelper mInstance;
    /**
     * The ad unit fields stay null until initAdUnit runs after a successful SDK init; until then
     * every show method does nothing and both isReady checks return false.
     */
    private MiBannerAd mBannerAd = null;
    private MiVideoAd mVideoAd = null;
    private MiNativeTemplateAd	  mNativeAd = null;
    private MiInterstitialAd mInterstitialAd = null;
    private MiInterstitialVideoAd mInterstitialVideoAd = null;
    /**
     * Used only to schedule login retries; a java.util.Timer runs its tasks on its own background
     * thread, not on the UI thread.
     */
    private final Timer mTimer=new Timer();

    public MiHelper(){
        mInstance = this;
    }

    @Override
    public void onDestroy() {
        if (mBannerAd != null) {
            mBannerAd.onDestroy();
        }

        if (mNativeAd != null) {
            mNativeAd.onDestroy();
        }

        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
        }

        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Any code other than 10001 returns without action, so the game keeps running.
        MiCommplatform.getInstance().miAppExit(mActivity, code -> {
            // 10001: the user confirmed exiting the game
            if (code == 10001) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void initUnion(final Activity activity, boolean isFirstGame, IInitUnionCallback callback) {
        // onUserAgreed is called before miLogin on every attempt, including each retry.
        MiCommplatform.getInstance().onUserAgreed(activity);

        MiCommplatform.getInstance().miLogin(activity, (code, miAccountInfo) -> {
            // Codes 0, -12 and any unlisted code complete the callback; -102 shows a toast and
            // retries; -18006 neither completes nor retries, so the callback stays pending.
            switch (code) {
                case 0:
                    Log.e(TAG, "登陆成功");
                    if (callback != null) {
                        callback.onComplete();
                    }
                    break;
                case -12:
                    Log.e(TAG, "取消登录");
                    if (callback != null) {
                        callback.onComplete();
                    }
                    break;
                case -102:
                    Log.e(TAG, "登陆失败");
                    Toast.makeText(activity, "必须登录并且实名认证才能继续游戏，请检查网络状况或重新登录进行游戏！", Toast.LENGTH_LONG).show();
                    // retry the login after a short delay
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run(){
                            // Repeats the whole attempt with the same arguments, so a further -102
                            // schedules yet another attempt 2000 ms later, and retries go on until
                            // some other code comes back.
                            initUnion(activity, isFirstGame, callback);
                        }
                    }, 2000);
                    break;
                case -18006:
                    break;
                default:
                    if (callback != null) {
                        callback.onComplete();
                    }
            }
        });
    }

    @Override
    public void initAd() {

        // The app id and name come from string resources; onSuccess is the only path that creates
        // the ad units, and onFailed only logs, leaving every ad field null.
        MiMoNewSdk.init(mActivity, mActivity.getString(R.string.app_id),
                mActivity.getString(R.string.app_name), new MIMOAdSdkConfig.Builder().setDebug(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "MiMoNewSdk init success");
                        initAdUnit();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "MiMoNewSdk init failed:" + code);
                    }
                });
    }

    private void initAdUnit() {
        // Each unit gets its config from the AdConfig singleton and this helper as its listener.
        mBannerAd = new MiBannerAd(mActivity, AdConfig.getInstance().bannerAd, this);
        mVideoAd = new MiVideoAd(mActivity, AdConfig.getInstance().videoAd, this);
        mNativeAd = new MiNativeTemplateAd(mActivity, AdConfig.getInstance().nativeAd, this);
        mInterstitialAd = new MiInterstitialAd(mActivity, AdConfig.getInstance().interstitialAd, this);
        mInterstitialVideoAd = new MiInterstitialVideoAd(mActivity, AdConfig.getInstance().interstitialVideoAd, this);
    }


    @Override
    public void doBilling(final String iapId) {
        // Without an activity, no order is created and no result is reported.
        if (mActivity == null) return;
        // A random UUID becomes the order id for this purchase; the same value is later set on
        // MiReportOrder, so the delivery report refers to the same order.
        final String orderId = UUID.randomUUID().toString();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setProductCode(iapId);
        miBuyInfo.setCount(1);
        miBuyInfo.setCpOrderId(orderId);

        // miUniPay is started on the UI thread, and the result arrives later in finishPayProcess.
        mActivity.runOnUiThread(() -> MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                dealWithPayResult(code, iapId,orderId);
            }
        }));
    }

    private void dealWithPayResult(int code, String iapId, String orderId) {
        // Only code 0 is handled: the toast, the billing-success callback and the delivery report
        // happen together, and any other code produces no callback at all.
        if (code == 0) {
            LogUtil.showCenterToast(mActivity, "购买成功");
            mListener.onBillingSuccess(iapId);
            MiReportOrder miReportOrder = new MiReportOrder();
            miReportOrder.setCpOrderId(orderId);
            miReportOrder.setDelivery(true);
            miReportOrder.setErrMsg("发货成功");
            MiCommplatform.getInstance().miReportOrder(miReportOrder);
        }

    }

    @Override
    public void goGameComment() {
        // 默认为 app 的详情页
        Uri uri = Uri.parse("market://details?id=" + mActivity.getString(R.string.application_id));
        // 指定由小米应用商店打开
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the view intent to that store app; if that app is not installed,
        // startActivity throws ActivityNotFoundException.
        marketIntent.setPackage("com.xiaomi.market");
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(marketIntent);
    }

    // 广告展示逻辑

    @Override
    public boolean isVideoReady() {
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public boolean isBannerReady() {
        return mBannerAd != null && mBannerAd.isReady();
    }

    @Override
    public void showSplash() {
        // Starts SplashActivity without a timeout extra, so it falls back to its 1000 ms default.
        mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
    }

    @Override
    public void showVideo() {
        if (mVideoAd != null) {
            mVideoAd.show();
        }
    }

    @Override
    public void showBanner(int gravity) {
        if (mBannerAd != null) {
            mBannerAd.show();
        }
    }

    @Override
    public void hideBanner() {
        if (mBannerAd != null) {
            mBannerAd.hide();
        }
    }

    @Override
    public void showOptimizedInter() {
        // Tries the native template, then the interstitial video, then the plain interstitial, and
        // shows the first one that exists, is ready and is enabled; if none qualifies, nothing is
        // shown.
        if (mNativeAd != null && mNativeAd.isReady() && mNativeAd.enable()) {
            mNativeAd.show();
        } else if (mInterstitialVideoAd != null && mInterstitialVideoAd.isReady() && mInterstitialVideoAd.enable()) {
            mInterstitialVideoAd.show();
        } else if (mInterstitialAd != null && mInterstitialAd.isReady() && mInterstitialAd.enable()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void showInterstitial() {
        if (mInterstitialAd != null){
            // Unlike showOptimizedInter, this shows without checking isReady or enable.
            mInterstitialAd.show();
        }
    }

    @Override
    public void showVideoInterstitial () {
        if (mInterstitialVideoAd != null){
            mInterstitialVideoAd.show();
        }
    }

    @Override
    public void showHotSplash() {
        // A hot splash reuses the interstitial fallback chain instead of starting SplashActivity.
        showOptimizedInter();
    }

    @Override
    public void showNative() {
        showTemplateNative();
    }

    @Override
    public void showTemplateNative() {
        if (mNativeAd != null) {
            mNativeAd.show();
        }
    }

    // 以下逻辑为广告监听事件
    @Override
    public void onAdLoad(String adType) {
        mListener.onAdLoadStart(adType);
    }

    @Override
    public void onAdReady(String adType) {
        mListener.onAdLoadSuccess(adType);
    }

    @Override
    public void onAdShow(String adType) {
        mListener.onAdShow(adType);
    }

    @Override
    public void onAdShowEnd(String adType) {
        mListener.onAdShowEnd(adType);
    }

    @Override
    public void onAdFailed(String adType, String error) {
        // Only adType is forwarded; the error text is not passed on.
        mListener.onAdLoadFailed(adType);
    }

    @Override
    public void onAdClick(String adType) {
        mListener.onAdClick(adType);
    }

    @Override
    public void onAdClose(String adType) {
        mListener.onAdClose(adType);
    }
}
