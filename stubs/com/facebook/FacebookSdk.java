// Stand-in for the Facebook SDK's set-up call: keeps the application id.
package com.facebook;

public class FacebookSdk {
    public static String applicationId;

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }
}
