// Stand-in for the Xiaomi game-center SDK (not served here; sign-in and billing services are not rebuilt): see MiCommplatform.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
