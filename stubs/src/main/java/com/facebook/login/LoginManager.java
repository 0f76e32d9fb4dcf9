// Stand-in for Facebook's Android SDK (a sign-in service, not rebuilt here). It starts the login screen
// (action com.facebook.login.LOGIN, the asked permissions in the extra "permissions") for a result, and
// turns that result into the callback: extra "error" -> onError, RESULT_OK with extra "access_token"
// -> onSuccess, anything else -> onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    private static final int LOGIN_REQUEST_CODE = 0xFB01;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    // The stand-in keeps no session between logins, so there is nothing to log out of.
    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // Starts an intent with only an action, unlike the SDK, which opens its own login
        // activity.
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("access_token"))));
            } else {
                callback.onCancel();
            }
        });
    }
}
