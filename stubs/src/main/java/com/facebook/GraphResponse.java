// Stand-in for Facebook's Android SDK (a sign-in service, not rebuilt here): what a Graph request got back.
package com.facebook;

/**
 * The SDK's class offers getJSONObject and getError instead of these public fields.
 */
public class GraphResponse {
    public final int statusCode;
    public final String body;

    public GraphResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public String toString() {
        return "{GraphResponse: statusCode: " + statusCode + ", body: " + body + "}";
    }
}
