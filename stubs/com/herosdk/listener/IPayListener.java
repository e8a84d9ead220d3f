package com.herosdk.listener;

/** Listener of the publisher SDK stand-in (see com.herosdk.HeroSdk). */
public interface IPayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String statusKey);
    void onFailed(String cpOrder, String msg);
    void onCancel(String cpOrder);
}
