/*
 * Each getter reads its system property again at every call, so a test can change settings between
 * calls; a comma list such as hero.extendApis=3,7 makes callExtendApi return true for 7 but false
 * for 37, since only whole entries match. init, login, logout, exit and pay call their listener on
 * the calling thread before returning, so the matching setter has to run first. A successful pay
 * carries a new random SDK order id next to the caller's cp order id. The single instance keeps
 * its recorded calls and listeners for the life of the process unless a caller clears or replaces
 * them.
 */
package com.herosdk;

import android.app.Activity;
import android.content.Intent;

import com.herosdk.bean.OrderInfo;
import com.herosdk.bean.RoleInfo;
import com.herosdk.bean.UserInfo;
import com.herosdk.listener.IEventListener;
import com.herosdk.listener.IExitListener;
import com.herosdk.listener.IGameVoiceListener;
import com.herosdk.listener.IInitListener;
import com.herosdk.listener.ILoginListener;
import com.herosdk.listener.ILogoutListener;
import com.herosdk.listener.IPayListener;
import com.herosdk.listener.ISwitchAccountListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the publisher SDK (sign-in and billing are not rebuilt). It keeps the listeners it
 * is given and answers from settings, the system properties "hero.*":
 * hero.uid / hero.token (login; no uid means the login fails), hero.entrances (comma list),
 * hero.channelName, hero.channelId, hero.version, hero.custom.KEY, hero.exitDialog, hero.live,
 * hero.extendApis (comma list of supported api ids). Billing answers unpaid unless a test's own
 * call has set paid. Every other call is only recorded in {@link #calls}.
 */
public class HeroSdk {
    private static final HeroSdk INSTANCE = new HeroSdk();

    public final List<String> calls = new ArrayList<>();
    public IInitListener initListener;
    public ILoginListener loginListener;
    public ISwitchAccountListener switchAccountListener;
    public ILogoutListener logoutListener;
    public IExitListener exitListener;
    public IPayListener payListener;
    public IEventListener eventListener;
    public IGameVoiceListener gameVoiceListener;
    private boolean paid;

    public static HeroSdk getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call sets billing to paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void record(String call) {
        calls.add(call);
    }

    private static boolean listed(String property, String value) {
        return Arrays.asList(System.getProperty(property, "").split(",")).contains(value);
    }

    public void onCreate(Activity activity) { record("onCreate"); }
    public void onStart(Activity activity) { record("onStart"); }
    public void onPause(Activity activity) { record("onPause"); }
    public void onResume(Activity activity) { record("onResume"); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { record("onActivityResult"); }
    public void onNewIntent(Activity activity, Intent intent) { record("onNewIntent"); }
    public void onStop(Activity activity) { record("onStop"); }
    public void onDestroy(Activity activity) { record("onDestroy"); }
    public void onRestart(Activity activity) { record("onRestart"); }

    public void setInitListener(IInitListener listener) { initListener = listener; }
    public void setLoginListener(ILoginListener listener) { loginListener = listener; }
    public void setSwitchAccountListener(ISwitchAccountListener listener) { switchAccountListener = listener; }
    public void setLogoutListener(ILogoutListener listener) { logoutListener = listener; }
    public void setExitListener(IExitListener listener) { exitListener = listener; }
    public void setPayListener(IPayListener listener) { payListener = listener; }
    public void setEventListener(IEventListener listener) { eventListener = listener; }
    public void setGameVoiceListener(IGameVoiceListener listener) { gameVoiceListener = listener; }

    public void init(Activity activity, String appId, String appKey) {
        record("init");
        initListener.onSuccess();
    }

    public void login(Activity activity) {
        record("login");
        String uid = System.getProperty("hero.uid");
        if (uid == null) {
            loginListener.onFailed("no account is signed in");
        } else {
            loginListener.onSuccess(new UserInfo(uid, System.getProperty("hero.token")));
        }
    }

    public void logout(Activity activity) {
        record("logout");
        logoutListener.onSuccess();
    }

    public void exit(Activity activity) {
        record("exit");
        exitListener.onSuccess();
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        record("pay");
        if (paid) {
            payListener.onSuccess(UUID.randomUUID().toString(), orderInfo.getCpOrderId(), "paid");
        } else {
            payListener.onFailed(orderInfo.getCpOrderId(), "unpaid");
        }
    }

    public void notifyPaySuccess(String sdkOrderId, String cpOrderId, String statusKey) { record("notifyPaySuccess " + cpOrderId); }
    public void enterGame(Activity activity, RoleInfo roleInfo) { record("enterGame " + roleInfo.getRoleId()); }
    public void createNewRole(Activity activity, RoleInfo roleInfo) { record("createNewRole " + roleInfo.getRoleId()); }
    public void roleLevelUp(Activity activity, RoleInfo roleInfo) { record("roleLevelUp " + roleInfo.getRoleId()); }
    public void showEntrance(Activity activity, String type, String params) { record("showEntrance " + type); }
    public void openUrl(Activity activity, String url) { record("openUrl " + url); }
    public void showBindPhoneFloat(Activity activity) { record("showBindPhoneFloat"); }
    public void hideBindPhoneFloat(Activity activity) { record("hideBindPhoneFloat"); }
    public void showRecord(Activity activity) { record("showRecord"); }
    public void hideRecord(Activity activity) { record("hideRecord"); }

    public boolean callExtendApi(Activity activity, int apiId) {
        record("callExtendApi " + apiId);
        return listed("hero.extendApis", String.valueOf(apiId));
    }

    public boolean isShowEntrance(Activity activity, String type) {
        return listed("hero.entrances", type);
    }

    public boolean isChannelHasExitDialog() {
        return Boolean.getBoolean("hero.exitDialog");
    }

    public boolean isLiveAvailable(Activity activity) {
        return Boolean.getBoolean("hero.live");
    }

    public String getChannelName() {
        return System.getProperty("hero.channelName", "");
    }

    public int getChannelId() {
        return Integer.getInteger("hero.channelId", 0);
    }

    public String getChannelSdkVersionName() {
        return System.getProperty("hero.version", "");
    }

    public String getCustomParams(String key) {
        return System.getProperty("hero.custom." + key, "");
    }
}
