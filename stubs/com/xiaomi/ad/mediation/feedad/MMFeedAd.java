// Stand-in for the Xiaomi ad SDK (not served here; ad services are not rebuilt): see MMAdLoader.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

/** A text-only feed ad: its title, description and CTA text name its unit; no image, no logo. */
public class MMFeedAd {
    private final String mUnitId;

    MMFeedAd(String unitId) {
        mUnitId = unitId;
    }

    public String getTitle() {
        return "广告 " + mUnitId;
    }

    public String getDescription() {
        return "广告位 " + mUnitId + " 的推广内容";
    }

    public String getCTAText() {
        return "立即查看";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** Reports the ad shown; a click on any of clickViews reports it clicked. */
    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(this));
        }
        MMAdLoader.post(() -> listener.onAdShown(this));
    }

    public void destroy() {
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClosed(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
    }
}
