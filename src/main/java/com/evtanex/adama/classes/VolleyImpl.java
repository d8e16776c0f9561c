/*
 * Callback receiving either a request's raw response text or an error message.
 */
package com.evtanex.adama.classes;

public interface VolleyImpl {

    void onSuccess(String result);

    void onError(String string);

}
