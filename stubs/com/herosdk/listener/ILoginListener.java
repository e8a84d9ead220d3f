package com.herosdk.listener;

import com.herosdk.bean.UserInfo;

/** Listener of the publisher SDK stand-in (see com.herosdk.HeroSdk). */
public interface ILoginListener {
    void onSuccess(UserInfo userInfo);
    void onFailed(String msg);
    void onCancel();
}
