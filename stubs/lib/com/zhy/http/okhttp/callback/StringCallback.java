package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stand-in for StringCallback of com.zhy:okhttputils (not served by the registry): receives the
 * answer body as a string, or the failure, on the main thread with the call's id.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
