// Stand-in for the Xiaomi game-center SDK (not served here; sign-in and billing services are not rebuilt): see MiCommplatform.
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {
    private String mCpOrderId;
    private boolean mDelivery;
    private String mErrMsg;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setDelivery(boolean delivery) {
        mDelivery = delivery;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public boolean isDelivery() {
        return mDelivery;
    }
}
