// Stand-in for the Xiaomi ad SDK (not served here; ad services are not rebuilt): see MMAdLoader.
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader {
    public MMAdTemplate(Activity activity, String unitId) {
        super(unitId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd())),
                listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
