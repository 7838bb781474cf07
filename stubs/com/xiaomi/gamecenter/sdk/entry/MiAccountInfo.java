// Stand-in for the Xiaomi game-center SDK (not served here; sign-in and billing services are not rebuilt): see MiCommplatform.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String mUid;

    public MiAccountInfo(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
