/*
 * Sends the request, with any timeouts given, and posts the body or the error to the main thread;
 * unlike the library, this stub runs no onBefore or onAfter step, and a null callback gets no
 * default.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RequestCall of com.zhy:okhttputils (not served by the registry): sends a built
 * request with OkHttp, with this call's own timeouts (ms) when given, and hands the answer to the
 * callback on the main thread together with the call's id. A status other than 2xx is an error.
 */
public class RequestCall {

    private final Request request;
    private final int id;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public void execute(final StringCallback callback) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    final String body = response.body().string();
                    OkHttpUtils.getMainHandler().post(() -> callback.onResponse(body, id));
                } catch (IOException e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final StringCallback callback) {
        OkHttpUtils.getMainHandler().post(() -> callback.onError(call, e, id));
    }
}
