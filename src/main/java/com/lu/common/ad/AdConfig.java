/*
 * Holds one shared AdUnit per ad type and fills their id lists either from string resources or
 * from a JSON document. setDefaultConfig splits each comma-separated resource into ids. setConfig
 * then overrides each unit whose JSON entry has a non-empty ids array, and also sets that unit's
 * enable and firstPriority flags. Units missing from the JSON keep their earlier values.
 */
package com.lu.common.ad;

import android.content.Context;
import android.util.Log;

import com.lu.common.R;
import com.lu.common.utils.AppUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    private static AdConfig mInstance = null;

    /**
     * The instance is created on the first call and the same one is returned on every later call.
     */
    public static AdConfig getInstance() {
        if(mInstance==null) {
            mInstance = new AdConfig();
        }
        return mInstance;
    }

    public AdUnit splashAd = new AdUnit();
    public AdUnit bannerAd = new AdUnit();
    public AdUnit videoAd = new AdUnit();
    public AdUnit nativeAd = new AdUnit();
    public AdUnit interstitialAd = new AdUnit();
    public AdUnit interstitialVideoAd = new AdUnit();

    public void setDefaultConfig(Context ctx) {
        // For example, a resource of "a,b" gives ids {"a", "b"}, tried in that order.
        splashAd.ids = AppUtil.getRes(ctx).getString(R.string.splash_ids).split(",");
        bannerAd.ids = AppUtil.getRes(ctx).getString(R.string.banner_ids).split(",");
        videoAd.ids = AppUtil.getRes(ctx).getString(R.string.video_ids).split(",");
        nativeAd.ids = AppUtil.getRes(ctx).getString(R.string.native_ids).split(",");
        interstitialAd.ids = AppUtil.getRes(ctx).getString(R.string.interstitial_ids).split(",");
        interstitialVideoAd.ids = AppUtil.getRes(ctx).getString(R.string.interstitial_video_ids).split(",");
    }

    public void setConfig(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> iterator = obj.keys();
            // 遍历每一个key
            while (iterator.hasNext()) {
                String key = iterator.next();
                AdUnit unit = null;
                // Keys other than these six leave unit null and are skipped by the continue below.
                switch (key) {
                    case "splash":
                        unit = splashAd;
                        break;
                    case "banner":
                        unit = bannerAd;
                        break;
                    case "video":
                        unit = videoAd;
                        break;
                    case "native":
                        unit = nativeAd;
                        break;
                    case "interstitial":
                        unit = interstitialAd;
                        break;
                    case "interstitialVideo":
                        unit = interstitialVideoAd;
                        break;
                }
                if(unit == null) continue;
                // getJSONObject and getJSONArray throw if the entry or its ids are missing. The
                // catch below then ends processing, so no remaining keys are applied.
                JSONArray jsonArray = obj.getJSONObject(key).getJSONArray("ids");
                int length = jsonArray.length();
                // An empty ids array leaves the unit untouched, flags included. getBoolean throws
                // if enable or firstPriority is absent, which also stops all later keys.
                if(length > 0) {
                    unit.enable = obj.getJSONObject(key).getBoolean("enable");
                    unit.firstPriority = obj.getJSONObject(key).getBoolean("firstPriority");
                    unit.ids = new String[length];
                    for (int i = 0; i < length; i++) {
                        unit.ids[i] = jsonArray.getString(i);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Set AdConfig", e.toString());
        }
    }
}
