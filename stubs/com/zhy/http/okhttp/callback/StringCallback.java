/*
 * Stand-in for the OkHttpUtils library's string callback, which no registry serves.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    /**
     * The reply's body as a String, on the main thread.
     */
    public abstract void onResponse(String response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
