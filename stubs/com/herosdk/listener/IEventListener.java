package com.herosdk.listener;

/** Listener of the publisher SDK stand-in (see com.herosdk.HeroSdk). */
public interface IEventListener {
    void onEntranceChange();
    void onReceiveMessage(String type);
}
