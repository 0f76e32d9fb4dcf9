// Stand-in for Facebook's Android SDK (a sign-in service, not rebuilt here): how a login's outcome is told.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
