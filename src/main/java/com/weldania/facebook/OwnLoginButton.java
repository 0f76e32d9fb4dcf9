/*
 * A Facebook LoginButton that can start its own login flow from code, without a user tap.
 */
package com.weldania.facebook;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;

public class OwnLoginButton extends LoginButton {
    public OwnLoginButton(Context context) {
        super(context);
    }

    public OwnLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Starts the login flow as if the button had been clicked
    public void toLogin() {
        // The button itself is passed as the clicked view, so the listener acts on the permissions
        // and callback set on this button.
        getNewLoginClickListener().onClick(this);
    }
}
