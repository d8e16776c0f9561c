/*
 * Wraps Volley string requests so callers pass only a method, a URL, an optional form map and a
 * VolleyImpl. request attaches the map as form data and adds a fixed MLD-API-KEY header, while
 * dacastRequest sends only the URL. Both forward the raw response text or the error message to the
 * VolleyImpl and then hand the request to VolleySingleton's queue.
 */
package com.evtanex.adama.classes;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class VolleyInitializer {

    /**
     * params may be null. It is guarded only for the log line, and getParams returns it unchanged,
     * so Volley then sends no body.
     */
    public void request(int method, String requestUrl, final Map<String, String> params, final VolleyImpl volleyImpl) {

        // Request a string response from the provided URL.
        if (params != null){
            Log.e("webcall", "request map= " + params.toString());
        }

        StringRequest getRequest = new StringRequest(method, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "response: " + response);

                        // The raw body is passed on unparsed; the caller decides how to read it.
                        volleyImpl.onSuccess(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // getMessage can return null, so onError may receive null. The fixed
                        // fallback text is used only when no error object arrives at all.
                        if (volleyError != null) {

                            Log.e("TAG", "Error: " + volleyError.getMessage());
                            volleyImpl.onError(volleyError.getMessage());

                        } else {
                            volleyImpl.onError("Something went wrong");
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads this map only for POST and PUT bodies, encoding it as URL-encoded
                // form data; for GET it is not sent.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A new map is built for each call, so every request from this method carries this
                // one custom header in addition to Volley's defaults.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("MLD-API-KEY", "test");
                return headers;
            }
        };

        // Queuing is the last step. After it, the outcome reaches volleyImpl only through the
        // listeners above, never as a return value.
        VolleySingleton.addToRequestQueue(getRequest);

    }

    /**
     * Unlike request, this method sends no form parameters and no custom header, and it logs
     * neither the response nor the error.
     */
    public void dacastRequest(int method, String requestUrl, final VolleyImpl volleyImpl) {

        // Request a string response from the provided URL.
        Log.e("webcall", "request= " + requestUrl);

        StringRequest getRequest = new StringRequest(method, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        volleyImpl.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            volleyImpl.onError(volleyError.getMessage());

                        } else {
                            volleyImpl.onError("Something went wrong");
                        }

                    }
                }
        );

        VolleySingleton.addToRequestQueue(getRequest);

    }
}
