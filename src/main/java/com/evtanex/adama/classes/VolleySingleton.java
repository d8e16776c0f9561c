/*
 * Keeps one Volley RequestQueue in a static field. getInstance must run before addToRequestQueue,
 * which reads that field directly.
 */
package com.evtanex.adama.classes;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue, started by the splash screen.
 */
public class VolleySingleton {

    private static VolleySingleton instance;
    private static RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Built on the application context, so the queue does not hold on to the activity that was
        // passed in.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so two first calls cannot both build a queue. Once an instance exists, the
     * context argument is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public static void addToRequestQueue(Request request) {
        requestQueue.add(request);
    }
}
