/*
 * Provides the shared load cycle for one ad type. load starts from the first configured id,
 * loadNext steps through the rest after a failure, and reload retries from the first id after
 * mReloadInterval once all ids have failed. One Timer runs both that retry and the cooldown
 * started by disable, after which onEnable is called.
 */
package com.lu.common.ad;

import android.app.Activity;

import com.lu.common.listener.IAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class AdUnitBase {
    protected Activity mActivity;
    protected IAdListener mListener = null;
    protected AdUnit mAdUnit = null;
    protected boolean mIsLoading = false;
    protected boolean mIsReloading = false;
    protected boolean mIsReady = false;
    protected int mLoadIdx = 0;
    /**
     * This is the delay before reload retries from the first id.
     */
    protected long mReloadInterval = 10*1000;
    /**
     * This is how long showing stays off after disable.
     */
    protected long mAdInterval = 30*1000;
    protected boolean mIsEnable = true;
    protected Timer mTimer = new Timer();

    public AdUnitBase(Activity act, AdUnit unit, IAdListener listener) {
        mActivity = act;
        mListener = listener;
        mAdUnit = unit;
    }

    public boolean isReady() {
        return mIsReady;
    }

    public boolean enable() {
        return mIsEnable;
    }

    protected void disable() {
        if(!mIsEnable) return;
        mIsEnable = false;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mIsEnable = true;
                onEnable();
            }
        }, mAdInterval);
    }

    protected void onEnable() {

    }

    public void show() {

    }
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {

    }

    protected String getUnitId() {
        // An out-of-range index returns null, which makes loadAd do nothing.
        if(mLoadIdx < 0 || mLoadIdx >= mAdUnit.ids.length) return null;
        return mAdUnit.ids[mLoadIdx];
    }

    protected void reload() {
        // The method skips when a retry is already pending or an ad is ready, so at most one retry
        // timer is queued at a time.
        if(mIsReloading || isReady()) return;
        mIsReloading = true;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mIsReloading = false;
                load();
            }
        }, mReloadInterval);
    }

    protected void load() {
        if(mIsLoading) return;
        mLoadIdx = 0;
        loadAd();
    }

    protected void loadNext() {
        if(mIsLoading) return;
        mLoadIdx += 1;
        // With ids {a, b}: when a fails, index 1 loads b. When b fails, index 2 is past the end
        // and a delayed reload begins.
        if(mLoadIdx >= mAdUnit.ids.length) {
            reload();
        }
        else {
            loadAd();
        }
    }

    private void loadAd() {
        String unitId = getUnitId();
        if(unitId == null) {
            return;
        }
        // mIsLoading is set before the post, so a load or loadNext call made in the meantime is
        // ignored.
        mIsLoading = true;
        mActivity.runOnUiThread(() -> {
                    loadAd(unitId);
                }
        );
    }

    protected void loadAd(String unitId) {}
}
