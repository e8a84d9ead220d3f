package com.herosdk.listener;

/** Listener of the publisher SDK stand-in (see com.herosdk.HeroSdk). */
public interface IGameVoiceListener {
    void closeVoice(boolean isClose);
}
