/*
 * Posts the params as a URL-encoded form, or as a multipart form once a file is added; unlike the
 * library, this stub reports no upload progress, and null params throw.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for PostFormBuilder of com.zhy:okhttputils (not served by the registry): a POST of its
 * params as a form, or as a multipart form when files are added (one part per added file).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (int i = 0; i < files.size(); i++) {
                String[] names = fileNames.get(i);
                String type = URLConnection.getFileNameMap().getContentTypeFor(names[1]);
                MediaType mediaType = MediaType.get(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(names[0], names[1], RequestBody.create(mediaType, files.get(i)));
            }
            body = multipart.build();
        }
        return builder.url(url).post(body).build();
    }
}
