/*
 * Shows a splash ad full screen and then returns to the host game activity. onCreate takes the
 * listener from MiHelper.mInstance, sets the layout, reads the timeout and calls fetchSplashAd,
 * which configures and loads the MMAdSplash. Its callbacks forward Splash events to the listener,
 * and a skip, error or dismissal calls next(), which relaunches the host activity's class and
 * finishes this one.
 */
package com.lu.channel.mi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lu.common.ad.AdConfig;
import com.lu.common.listener.ILUListener;
import com.lu.rqtech.ThinkingAnalytics;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity  extends Activity {

    private static final String TAG = "SplashActivity";
    private ILUListener mPluginListener;
    private MMAdSplash mAdSplash;
    /**
     * Splash load timeout in milliseconds, overwritten in onCreate from the timeout extra.
     */
    private int timeout = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires MiHelper to have been constructed already; the listener it returns may still be
        // null, which every callback checks.
        mPluginListener = MiHelper.mInstance.getListener();
        ThinkingAnalytics.eventTrack("at_splash_activity");
        // The layout must be set before fetchSplashAd, which looks up the splash container and
        // slogan views inside it.
        setContentView(R.layout.activity_splash);
        timeout = getIntent().getIntExtra("timeout", 1000);
        mAdSplash = new MMAdSplash(this, AdConfig.getInstance().splashAd.getId());
        mAdSplash.onCreate();
        fetchSplashAd(this);
    }

    private void setBoolean(String key, boolean value){
        SharedPreferences preferences = this.getSharedPreferences("UserData", MODE_PRIVATE);
        preferences.edit().putBoolean(key,value).apply();
    }

    private boolean getBoolean(String key){
        SharedPreferences preferences = this.getSharedPreferences("UserData", MODE_PRIVATE);
        return preferences.getBoolean(key,true);
    }

    /**
     * Obtain ad data for the splash ad.
     */
    protected void fetchSplashAd(Activity activity) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink= true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth= 1080;
        adConfig.viewHeight = 1920;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(this.findViewById(R.id.splash_container));
        // The slogan group's background must be a ColorDrawable or this cast throws
        // ClassCastException; its color is passed to the SDK as the slogan color.
        adConfig.sloganColor = ((ColorDrawable) this.findViewById(R.id.slogan_view_group).getBackground()).getColor();

        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                next();
            }
            @Override
            public void onError(MMAdError error) {
                if (mPluginListener != null) {
                    mPluginListener.onAdLoadFailed("Splash");
                }
                // After an error the game continues without a splash.
                next();
            }

            @Override
            public void onAdShow() {
                // Load success is reported only once the ad shows, immediately before the show
                // event.
                if (mPluginListener != null) {
                    mPluginListener.onAdLoadSuccess("Splash");
                }
                if (mPluginListener != null) {
                    mPluginListener.onAdShow("Splash");
                }
            }

            @Override
            public void onAdClicked() {
                if (mPluginListener != null) {
                    mPluginListener.onAdClick("Splash");
                }
            }
            @Override
            public void onAdDismissed() {
                if (mPluginListener != null) {
                    mPluginListener.onAdClose("Splash");
                }
                next();
            }
        });
        // Load start is reported after load() has been called, not before it.
        if (mPluginListener != null) {
            mPluginListener.onAdLoadStart("Splash");
        }
    }

    private void next() {
        // Opens a new intent for the class of MiHelper's current activity; finish() and the zero
        // transition make the switch without animation.
        startActivity(new Intent(this, MiHelper.mInstance.getActivity().getClass()));
        this.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed here, so Back cannot close the splash before
        // next() runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
