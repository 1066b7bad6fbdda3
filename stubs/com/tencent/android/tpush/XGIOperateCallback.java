/*
 * Stand-in for XG push's (Tencent Xinge, com.tencent.android.tpush) operation callback: receives
 * the outcome of XGPushManager.registerPush.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /** The operation succeeded; data is the device token. */
    void onSuccess(Object data, int flag);

    /** The operation failed with this error code and message. */
    void onFail(Object data, int errCode, String msg);
}
