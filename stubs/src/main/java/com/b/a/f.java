// Stand-in for the analytics agent (page, session and event statistics), which no registry serves.
// A plain no-op: the app reports pages and events here and nothing is sent anywhere.
package com.b.a;

import android.content.Context;

import java.util.HashMap;

public class f {

    /** The session pauses (an activity's onPause). */
    public static void a(Context context) {
    }

    /** The session resumes (an activity's onResume). */
    public static void b(Context context) {
    }

    /** A page starts. */
    public static void a(String page) {
    }

    /** A page ends. */
    public static void b(String page) {
    }

    /** An event. */
    public static void a(Context context, String event) {
    }

    /** An event with its attributes. */
    public static void a(Context context, String event, HashMap<String, String> attributes) {
    }
}
