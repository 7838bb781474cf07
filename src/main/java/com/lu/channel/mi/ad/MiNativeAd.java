/*
 * Shows one native feed ad from the Xiaomi mediation SDK as a full-screen, touch-blocking overlay
 * built from the view_ad_list_item1 layout. The constructor starts a load. loadAd creates the
 * overlay once and asks the feed loader for one ad, which onFeedAdLoaded stores. show() posts
 * renderAd to the UI thread, which fills the layout from the ad, registers its views with the SDK
 * and sizes the close button from a stored value. A close-button tap or an ad click hides the
 * overlay, disables the unit and loads again, while load and ad errors release the ad and call
 * loadNext.
 */
package com.lu.channel.mi.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.channel.mi.R;
import com.lu.common.ad.AdUnit;
import com.lu.common.ad.AdUnitBase;
import com.lu.common.listener.IAdListener;
import com.lu.common.utils.TempDataUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class MiNativeAd extends AdUnitBase implements MMAdFeed.FeedAdListener, MMFeedAd.FeedAdInteractionListener {

    private static final String TAG = "NativeAd";

    /**
     * Full-screen overlay created by the first loadAd and hidden until renderAd fills it; later
     * loads reuse it.
     */
    private RelativeLayout mNativeContainer = null;

    private MMAdFeed mAdFeed;
    private String mAdFeedUnitId;
    /**
     * The ad to render; isReady is true while it is set, and remove() destroys and clears it on
     * the UI thread.
     */
    private MMFeedAd mFeedAd;

    public MiNativeAd(Activity activity, AdUnit adUnit, IAdListener l) {
        super(activity, adUnit, l);
        load();
    }

    public void onDestroy() {
        super.onDestroy();
        remove();
    }

    private void remove() {
        mActivity.runOnUiThread(() -> {
            if (mFeedAd != null) {
                mFeedAd.destroy();
                mFeedAd = null;
            }
        });
    }

    @Override
    public boolean isReady() {
        return mFeedAd != null;
    }

    @Override
    public void show() {
        if(!mAdUnit.enable) {
            return;
        }
        if (isReady() && this.enable()) {
            // renderAd touches views, so it is posted to the UI thread. onAdShow is reported at
            // once on the calling thread, before the ad has been drawn.
            mActivity.runOnUiThread(this::renderAd);
            mListener.onAdShow("Native");
        } else {
            this.load();
        }
    }

    private void renderAd() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_ad_list_item1, null);
        ViewGroup titleContainer = view.findViewById(R.id.view_ad_view);
        ViewGroup container = view.findViewById(R.id.view_ad_container);

        List<View> listClickViews = new ArrayList<>();
        listClickViews.add(titleContainer);
        ArrayList<View> creativeViewList = new ArrayList<>();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        // The title container is the only clickable view passed to the SDK, and the ad content is
        // bound into view_ad_container; the creative list is empty.
        mFeedAd.registerView(mActivity, container, titleContainer, listClickViews, creativeViewList, params, this,null);

        if (mFeedAd.getImageList().size() > 0) {
            ImageView view_large_image = view.findViewById(R.id.view_large_image);
        }

        ImageView logoView = view.findViewById(R.id.view_ad_logo);
        Bitmap adLogo = mFeedAd.getAdLogo();
        if (adLogo != null) {
            logoView.setImageBitmap(adLogo);
        }

        TextView title = view.findViewById(R.id.view_title);
        if (title != null) {
            title.setText(mFeedAd.getTitle());
        }

        TextView desc = view.findViewById(R.id.view_desc);
        if (desc != null) {
            desc.setText(mFeedAd.getDescription());
        }

        // The previous item is removed first, so repeated shows keep exactly one ad view in the
        // overlay.
        mNativeContainer.removeAllViews();
        mNativeContainer.addView(view);
        mNativeContainer.setVisibility(View.VISIBLE);

        // The "kNativePress" value, 0 when unset, shrinks the close button: scale is min(21 -
        // press, 21) / 21. So press 0 gives 1.0, press 7 gives 14/21 ≈ 0.67, and a negative press
        // is capped at 1.0.
        int pressValue = (int) TempDataUtil.getData("kNativePress", 0);
        View iv = view.findViewById(R.id.close_iv);
        if(iv != null) {
            float scale = (21 - pressValue)>21 ? 21 : (21 - pressValue);
            scale = scale / 21f;
            iv.setScaleX(scale);
            iv.setScaleY(scale);
            // Closing hides the overlay and disables the unit before loading again. The feed ad
            // itself is not destroyed here, and the listener hears onAdClose last.
            iv.setOnClickListener(v -> {
                mNativeContainer.removeAllViews();
                mNativeContainer.setVisibility(View.GONE);
                disable();
                load();
                mListener.onAdClose("Native");
            });
        }

        TextView cta = view.findViewById(R.id.click_btn);
        if (cta != null) {
            if (!TextUtils.isEmpty(mFeedAd.getCTAText())) {
                cta.setText(mFeedAd.getCTAText());
            } else {
                // INVISIBLE rather than GONE, so the button keeps its space in the layout when the
                // ad has no call-to-action text.
                cta.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void loadAd(String unitId) {
        if(unitId == null) {
            return ;
        }
        remove();
        // The overlay is configured here but attached to the content view in a task posted to the
        // UI thread.
        if(mNativeContainer == null) {
            mNativeContainer = new RelativeLayout(mActivity);
            mNativeContainer.setGravity(Gravity.CENTER);
            mNativeContainer.setVisibility(View.GONE);
            mNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            // Consume every touch so views beneath the ad don't receive it
            mNativeContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mActivity.runOnUiThread(() -> {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mActivity.addContentView(mNativeContainer, layoutParams);
            });
        } else {
            mActivity.runOnUiThread(() -> {
                mNativeContainer.removeAllViews();
            });
        }

        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 240;
        config.imageHeight = 240;
        config.adCount = 1;
        config.setFeedActivity(mActivity);
        // Made anew when the unitId differs from the one the loader was made with.
        if(mAdFeed == null || !unitId.equals(mAdFeedUnitId)) {
            mAdFeedUnitId = unitId;
            mAdFeed = new MMAdFeed(mActivity, unitId);
            mAdFeed.onCreate();
        }
        mAdFeed.load(config, this);
        mListener.onAdLoad("Native");
        Log.e(TAG, "load unitId:" + unitId);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        Log.e(TAG, "onFeedAdLoaded");
        // A null or empty list changes nothing, leaving mIsLoading and mFeedAd as they were.
        if(list != null && list.size() > 0) {
            mIsLoading = false;
            mFeedAd = list.get(0);
            mListener.onAdReady("Native");
        }
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "onFeedAdLoadError:" + mmAdError.errorMessage);
        mListener.onAdFailed("Native", mmAdError.errorMessage);
        mIsLoading = false;
        this.remove();
        this.loadNext();
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        // Only logged; show() already reported onAdShow when rendering was posted.
        Log.e(TAG, "onAdShown");
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        // A click ends this ad: after the listener is told, the overlay is cleared and hidden, the
        // ad released, the unit disabled and a new ad requested.
        Log.e(TAG, "onAdClicked");
        mIsLoading = false;
        mListener.onAdClick("Native");
        mNativeContainer.removeAllViews();
        mNativeContainer.setVisibility(View.GONE);
        remove();
        disable();
        load();
    }

    /**
     * A failure after loading hides the overlay, releases the ad and moves on through loadNext.
     */
    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        Log.e(TAG, "onAdError:" + mmAdError.errorMessage);
        mIsLoading = false;
        mNativeContainer.removeAllViews();
        mNativeContainer.setVisibility(View.GONE);
        this.remove();
        this.loadNext();
    }

    /**
     * Closing is handled by the close_iv handler in renderAd, so this callback does nothing.
     */
    @Override
    public void onAdClosed(MMFeedAd mmFeedAd) {

    }

}
