/*
 * A single GET for a JSON object sits behind a two-method callback. getData builds the request,
 * and the queue delivers either the parsed object or the error's text to the caller.
 */
package com.selsatro.myapplicationguidepro;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Fetches one JSON document with Volley and hands it on. Both answers arrive on the main thread.
 */
public class DataService {
    Context context;
    RequestQueue queue;

    public DataService(Context context) {
        this.context = context;
    }

    public interface OnDataResponse {
        void onResponse(JSONObject response);

        void onError(String message);
    }

    public void getData(String url, final OnDataResponse onDataResponse) {
        // The queue is created on first use and then reused. Because it is built on the
        // application context, it holds no activity.
        if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
        queue.add(new JsonObjectRequest(Request.Method.GET, url, null,
                onDataResponse::onResponse,
                error -> onDataResponse.onError(String.valueOf(error))));
    }
}
