package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for HttpProxyCacheServer of com.danikula:videocache (not served by the registry): no
 * cache, a video is played straight from its own URL.
 */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
