// Stand-in for the Xiaomi ad SDK (not served here; ad services are not rebuilt): see MMAdLoader.
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMAdLoader {
    public MMAdFeed(Activity activity, String unitId) {
        super(unitId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        answer(() -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(mUnitId))),
                listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
