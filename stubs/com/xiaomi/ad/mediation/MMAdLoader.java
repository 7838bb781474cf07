// Stand-in for the Xiaomi ad SDK (not served here; ad services are not rebuilt). Not an SDK class:
// the base of the stand-in loaders. Every answer comes on the main looper, as the SDK's callbacks
// come; a load with a non-empty unit id gives one ad, an empty unit id gives a load error.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public class MMAdLoader {
    protected final String mUnitId;

    protected MMAdLoader(String unitId) {
        mUnitId = unitId;
    }

    public void onCreate() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    protected void answer(Runnable onAd, Consumer<MMAdError> onError) {
        post(() -> {
            if (TextUtils.isEmpty(mUnitId)) {
                onError.accept(new MMAdError("empty unit id"));
            } else {
                onAd.run();
            }
        });
    }
}
