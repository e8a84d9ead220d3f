package com.herosdk.listener;

/** Listener of the publisher SDK stand-in (see com.herosdk.HeroSdk). */
public interface IExitListener {
    void onSuccess();
    void onFailed(String msg);
}
