// Stand-in for the Facebook SDK's set-up call: keeps the application id.
package com.facebook;

public class d {
    public static String applicationId;

    public static void a(String appId) {
        applicationId = appId;
    }
}
