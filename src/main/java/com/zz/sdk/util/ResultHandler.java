/*
 * Static helpers the login dialogs call with their results: toasting failures, password
 * visibility, the logo, and the third-party path. That path logs in on the account server in a
 * BaseTask and then goes through AccountManager.processLoginResult like any other login.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tallevex.timec.R;
import com.zz.base.util.task.BaseTask;
import com.zz.sdk.bean.LoginParams;
import com.zz.sdk.bean.result.LoginResponse;
import com.zz.sdk.bean.result.LoginResult;
import com.zz.sdk.login.LoginController;
import com.zz.sdk.login.Navigator;
import com.zz.sdk.third.model.ThirdPartyResult;

/** What the login UI does with a result. */
public class ResultHandler {

    /** After a credential login: a success completes the controller's login, a failure is shown. */
    public static void handleLogin(Context context, LoginResponse response, LoginParams params, Navigator.Args args,
            LoginController controller, LoginController owner) {
        // A null response means the server was not reached, and it counts as a failure.
        if (response != null && response.isSuccess()) {
            controller.onLoginComplete();
        } else {
            // Only a failure closes the loading on owner; on success the controller completes the
            // login instead.
            owner.dismissLoading();
            showFailure(context, response, null);
        }
    }

    /** Shows the failure with the server's message. No caller hands a listener. */
    public static void showFailure(Context context, LoginResult result, Object listener) {
        // The toast is the failure prefix followed by the server's msg, or by the no-answer text
        // when there is no result.
        Toast.makeText(context, context.getString(R.string.bloc_tencent_login_fail)
                + (result == null ? context.getString(R.string.zz_no_answer) : result.json.optString("msg")),
                Toast.LENGTH_SHORT).show();
    }

    /** Shows or hides the password; returns the new visibility. */
    public static boolean togglePasswordVisibility(boolean visible, Context context, EditText field, ImageView toggle) {
        // visible means the password is shown now, so masking is set; null removes the masking so
        // the text shows plainly.
        field.setTransformationMethod(visible ? new PasswordTransformationMethod() : null);
        // The toggle is selected while the password is shown.
        toggle.setSelected(!visible);
        // Callers store the return value as the state for the next call.
        return !visible;
    }

    /** The logo is the app's icon. */
    public static void loadLogo(ImageView logo) {
        Context context = logo.getContext();
        // Loads the icon synchronously from the package manager.
        logo.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
    }

    /** Signs in the platform's account (login mode 2) on the account server, then as any login. */
    public static void handleThirdLogin(final Context context, final AccountManager accountManager,
            final ThirdPartyResult result, final Navigator.Args extras) {
        new BaseTask() {
            @Override
            protected Object doWork(Object[] args) {
                // Sends the config name, an underscore and the openid as the name, e.g.
                // "qq_12345", and the token as the password.
                return accountManager.login(new LoginParams(2,
                        result.platform.getConfigName() + "_" + result.openId, result.token));
            }

            @Override
            protected void onDone(Object response) {
                // toastFailure is true, so a failed third-party login is shown to the user.
                AccountManager.processLoginResult(context, (LoginResponse) response, extras, null, true);
            }
        }.start();
    }
}
