/*
 * Stand-in for the universal library's VolleyHelper (no registry serves the library): holds the
 * app's one Volley request queue.
 */
package com.hxl.universallibrary.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyHelper {

    private static final VolleyHelper instance = new VolleyHelper();
    private RequestQueue requestQueue;

    public static VolleyHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
