/*
 * Shows the login entry screen and routes each button. QQ and WeChat start a third-party login
 * through ThirdPartyHelper with this dialog as the listener, and auto-register and guest both run
 * AutoRegisterTask. Phone, platform account and help open further dialogs. initViews picks the
 * visible rows from the SDK's platform switches, the session config, the authentication status and
 * whether an account is saved. Activity results, new intents, pause, resume and destroy are
 * forwarded to ThirdPartyHelper.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tallevex.timec.R;
import com.zz.sdk.SDKManager;
import com.zz.sdk.third.ThirdPartyHelper;
import com.zz.sdk.third.ThirdPartyPlatform;
import com.zz.sdk.third.callback.ThirdPartyListener;
import com.zz.sdk.third.model.ThirdPartyResult;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ResultHandler;
import com.zz.sdk.util.SdkUtils;
import com.zz.sdk.util.StatsReporter;

/**
 * Login entry dialog offering QQ, WeChat, auto-register, guest, phone, platform account and help.
 */
public class LoginEntryDialog extends BaseDialog implements View.OnClickListener,
		ThirdPartyListener {

	/**
	 * Set in initViews and read by the visibility check and onSuccess, so it is null until the
	 * dialog is created.
	 */
	AccountManager accountManager;
	private FrameLayout buttonContainer;
	/**
	 * Set when a third-party login starts. onResume consumes it once to arm the timeout.
	 */
	private boolean authPending = false;
	/**
	 * Hides loading if a third-party login returns to this dialog without any callback.
	 */
	private Runnable authTimeoutTask = new AuthTimeoutTask(this);

	public LoginEntryDialog(Activity activity) {
		super(activity);
	}

	public LoginEntryDialog(Activity activity, int style) {
		super(activity, style);
	}

	/**
	 * showLoading(int) passes cancelable false, so the user cannot dismiss the loading while
	 * AutoRegisterTask runs.
	 */
	private void startAutoRegister() {
		showLoading(R.string.bloc_record_too_much_words);
		new AutoRegisterTask(this).start();
	}

	@Override
	void initViews() {
		accountManager = AccountManager.getInstance(context);
		findViewById(R.id.zz_login_wechat).setOnClickListener(this); // 微信
		findViewById(R.id.zz_login_qq).setOnClickListener(this); // qq
		findViewById(R.id.zz_login_auto).setOnClickListener(this); // 自动注冊
		findViewById(R.id.zz_login_phone).setOnClickListener(this); // 手机注册
		findViewById(R.id.zz_login_help).setOnClickListener(this); // 登陆帮助
		View guestLoginButton = findViewById(R.id.zz_login_guest);
		guestLoginButton.setOnClickListener(this); // 游客登录，自动注册账户
		findViewById(R.id.zz_login_platform).setOnClickListener(this); // 平台账号登录
		ResultHandler.loadLogo((ImageView) findViewById(R.id.zz_login_logo));
		SDKManager sdk = SDKManager.getInstance(context);
		// A platform shows only if the SDK enables it and its config "enabled" equals "1". A
		// missing config value defaults to "1".
		boolean qqEnabled = ThirdPartyPlatform.QQ.isEnabled()
				&& SdkUtils
						.getConfig(ThirdPartyPlatform.QQ.getConfigName(), "enabled", "1").equals("1");
		boolean wechatEnabled = ThirdPartyPlatform.WE_CHAT.isEnabled()
				&& SdkUtils.getConfig(
                        ThirdPartyPlatform.WE_CHAT.getConfigName(), "enabled", "1").equals("1");
		// Phone has no SDK switch, only its config flag.
		boolean phoneEnabled = SdkUtils.getConfig("phone", "enabled", "1")
                .equals("1");
		int authStatus = sdk.getStatusAuthentication();
		// A missing "tourist" config counts as enabled.
		boolean guestEnabled = SdkUtils.getConfig("tourist", "enabled", "1").equals("1");
		// With tourist mode off, both the guest button and the auto-register row are hidden. When
		// authStatus is not 5 and no account is saved, exactly one of them shows: the guest button
		// if QQ or WeChat is available, else the auto-register row. In all other cases both are hidden.
		if (!guestEnabled) {
			guestLoginButton.setVisibility(View.GONE);
			findViewById(R.id.zz_login_auto_row).setVisibility(View.GONE);
		} else if (authStatus != 5 && (accountManager.account == null)) {
			// Example: tourist enabled, authStatus 0, no saved account, QQ off and WeChat on: the
			// guest button shows and the auto-register row is hidden.
			if(qqEnabled || wechatEnabled){
				guestLoginButton.setVisibility(View.VISIBLE);
				findViewById(R.id.zz_login_auto_row).setVisibility(View.GONE);
			}else{
				guestLoginButton.setVisibility(View.GONE);
				findViewById(R.id.zz_login_auto_row).setVisibility(View.VISIBLE);
			}
		} else {
			guestLoginButton.setVisibility(View.GONE);
			findViewById(R.id.zz_login_auto_row).setVisibility(View.GONE);
		}
        // Platform rows follow the flags computed above.
        findViewById(R.id.zz_login_qq_row).setVisibility(qqEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.zz_login_wechat_row).setVisibility(wechatEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.zz_login_phone_row).setVisibility(phoneEnabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding is needed so third-party results reach ThirdPartyHelper and trigger this
		// dialog's callbacks.
		ThirdPartyHelper.onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded like onActivityResult, and the dialog itself keeps no intent state.
        ThirdPartyHelper.onNewIntent(context, intent);
    }

	@Override
	public void onCancel(ThirdPartyPlatform thirdPartyPlatform) {
		// Every callback clears the pending flag and removes the timeout, so a late dismissLoading
		// cannot fire.
		authPending = false;
		handler.removeCallbacks(authTimeoutTask);
		dismissLoading();
	}

	@Override
	public void onSuccess(ThirdPartyPlatform thirdPartyPlatform, ThirdPartyResult result) {
		authPending = false;
		handler.removeCallbacks(authTimeoutTask);
		// Loading is not dismissed here. handleThirdLogin continues the login with this result.
		ResultHandler.handleThirdLogin(context, accountManager, result, extras);
	}

	@Override
	public void onError(ThirdPartyPlatform thirdPartyPlatform, String errorMsg) {
		authPending = false;
		handler.removeCallbacks(authTimeoutTask);
		// Unlike onCancel, this also shows the platform's error text.
		dismissLoading();
		showToast(errorMsg);
	}

	@Override
	protected boolean shouldShowBack() {
		// Back shows by default on this dialog unless the args set "key_show_back" to false.
		return true;
	}

	@Override
	int getLayoutId() {
		return R.layout.bloc_post_face_view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// These forwards happen only while the dialog is started, because BaseDialog delivers
		// lifecycle only between onStart and onStop.
		ThirdPartyHelper.onPause(context);
	}

	@Override
    public void onResume() {
        super.onResume();
        ThirdPartyHelper.onResume(context);
        // On returning from the third-party app with no callback yet, loading is dismissed after
        // 1000 ms unless a callback removes it first. Clearing the flag arms this only once per
        // attempt.
        if (authPending) {
            authPending = false;
            handler.postDelayed(authTimeoutTask, 1000);
        }
    }

	@Override
	public void onClick(View v) {
		// Dispatch is on the clicked view's id, and ids with no case fall to default and do
		// nothing.
		switch (getViewId(v)) {
		case R.id.zz_login_qq: // qq
			StatsReporter.getInstance(context).reportEvent("Login_main",
					"qq_click", 1);
			// Set before launching so the onResume after returning can arm the timeout.
			authPending = true;
			// A null message with cancelable true means back can close this loading while the
			// other app is open. That does not clear authPending.
			showLoading(null, true);
			// This dialog is the ThirdPartyListener, and each of its callbacks clears authPending
			// and removes the timeout.
			ThirdPartyHelper.login(context, ThirdPartyPlatform.QQ,
					this);
			break;

		case R.id.zz_login_wechat: // 微信
			StatsReporter.getInstance(context).reportEvent("Login_main",
					"wechat_click", 1);
			authPending = true;
			showLoading(null, true);
			ThirdPartyHelper.login(context,
                    ThirdPartyPlatform.WE_CHAT, this);
			break;

		case R.id.zz_login_auto: // 自动注册
			StatsReporter.getInstance(context).reportEvent("Login_main",
					"auto_register", 1);
			startAutoRegister();
			break;
		case R.id.zz_login_phone: // 手机注册
			StatsReporter.getInstance(context).reportEvent("Login_main",
					"phone_click", 1);
			// Phone and platform entries open with fresh args from createArgs, so their close
			// button stays hidden.
			Navigator.open(context, PhoneRegisterDialog.class,
					createArgs());
			break;
		// The guest button does the same as auto-register and reports the same event name, so
		// stats cannot tell them apart.
		case R.id.zz_login_guest: // 游客登录
			StatsReporter.getInstance(context).reportEvent("Login_main",
					"auto_register", 1);
			startAutoRegister();
			break;
		case R.id.zz_login_platform: // 平台账号
			StatsReporter.getInstance(context).reportEvent("Login_main",
					"hero_platform_click", 1);
			Navigator.open(context, AccountLoginDialog.class,
					createArgs());
			break;
		case R.id.zz_login_help: // 帮助
			StatsReporter.getInstance(context).reportEvent("Login_main",
					"login_help_click", 1);
			// Help opens through openFresh and without createArgs, unlike the other entries.
			Navigator.openFresh(context, LoginHelpDialog.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Called from BaseDialog's host callback, which dismisses the dialog right after this
		// returns.
		ThirdPartyHelper.onDestroy(context);
	}
}
