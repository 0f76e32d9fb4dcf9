/*
 * Runs a Facebook login as soon as it opens and reports the outcome to another app package by
 * broadcast, then closes itself. onCreate reads the target package from the intent, sets the
 * permissions and callback on the login button, and starts the login at once. The result comes
 * back through onActivityResult, which hands it to the callbackManager so that one of the three
 * callbacks runs. On success a Graph request fetches the user's profile. Every path sends a
 * broadcast with the action "<packageName>.face_book_login" and a "state" extra, then calls
 * finish.
 */
package com.weldania.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FaceBookLoginActivity extends Activity {
    private CallbackManager callbackManager;
    private OwnLoginButton loginButton;
    private String packageName;//包名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().logOut();
        // If the extra is missing, packageName is null and every action string begins with "null".
        packageName = getIntent().getStringExtra("packageName");
        setContentView(R.layout.activity_face_book_login_activity);
        loginButton = findViewById(R.id.login_button);
        // This must exist before the callback is registered and before any result arrives, because
        // onActivityResult uses it without a null check.
        callbackManager = CallbackManager.Factory.create();
        //通过callbackManager来设定请求授权信息时的回调
        loginButton.setReadPermissions("public_profile","email","user_status");//获取用户信息,可获取到:头像、用户名、邮箱
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookInfo(loginResult.getAccessToken());
            }//获取到授权信息

            @Override
            public void onCancel() {
                faceBookLoginCancel();
            }//取消登录

            @Override
            public void onError(FacebookException exception) {
                faceBookLoginFail(exception.toString());
            }
        });

        // This starts the login without a tap, so the activity is only a host for the login flow.
        loginButton.toLogin();
    }

    private void faceBookLoginFail(String fail) {
        // The work is posted to the UI thread, so the broadcast and finish happen there whichever
        // thread reports the error.
        runOnUiThread(() -> {
            Intent intent = new Intent();
            // State "0" means failure, "-1" means cancel and "1" means success, and the receiver
            // tells the outcomes apart by this value.
            intent.putExtra("state","0");
            intent.putExtra("error",fail);
            intent.setAction(packageName+".face_book_login");
            intent.setPackage(packageName);
            getApplicationContext().sendBroadcast(intent);
            finish();
        });

    }

    private void faceBookLoginCancel() {
        runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.putExtra("state","-1");
            intent.setAction(packageName+".face_book_login");
            intent.setPackage(packageName);
            getApplicationContext().sendBroadcast(intent);
            finish();
        });

    }

    public void getFacebookInfo(AccessToken accessToken) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(
                accessToken, (object, response) -> {
                    // A null object means the request failed, so the response's string form is
                    // sent as the error instead.
                    if (object != null) {
                        try {
                            runOnUiThread(() -> {
                                Log.e("obje", object.toString());
                                Intent intent = new Intent();
                                intent.setAction(packageName + ".face_book_login");
                                intent.setPackage(packageName);
                                intent.putExtra("state", "1");
                                // The extra key keeps this exact spelling, and the receiver must
                                // read the same key to get the profile JSON.
                                intent.putExtra("faccebookData", object.toString());
                                getApplicationContext().sendBroadcast(intent);
                                finish();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        faceBookLoginFail(String.valueOf(response));
                    }
                });
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email,picture");
        //设置想要获取的信息（fields）；
        graphRequest.setParameters(bundle);
        graphRequest.executeAsync();
    }

    /**
     * Without this forwarding none of the login callbacks would run, no broadcast would be sent
     * and the activity would stay open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //把回调函数的处理代理给callbackManager
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
