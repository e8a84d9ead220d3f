package com.herosdk.listener;

/** Listener of the publisher SDK stand-in (see com.herosdk.HeroSdk). */
public interface IInitListener {
    void onSuccess();
    void onFailed(String code);
}
