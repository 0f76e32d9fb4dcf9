// Stand-in for Facebook's Android SDK (a sign-in service, not rebuilt here): the token that a login gave.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
