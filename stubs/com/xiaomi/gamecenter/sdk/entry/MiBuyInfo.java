// Stand-in for the Xiaomi game-center SDK (not served here; sign-in and billing services are not rebuilt): see MiCommplatform.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String mProductCode;
    private int mCount;
    private String mCpOrderId;

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }
}
