// Stand-in for the Xiaomi ad SDK (not served here; ad services are not rebuilt): see MMAdLoader.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Activity activity;
    public ViewGroup container;

    public void setSplashActivity(Activity a) { activity = a; }

    public void setBannerActivity(Activity a) { activity = a; }

    public void setInsertActivity(Activity a) { activity = a; }

    public void setFeedActivity(Activity a) { activity = a; }

    public void setRewardVideoActivity(Activity a) { activity = a; }

    public void setSplashContainer(ViewGroup c) { container = c; }

    public void setBannerContainer(ViewGroup c) { container = c; }

    public void setTemplateContainer(ViewGroup c) { container = c; }
}
