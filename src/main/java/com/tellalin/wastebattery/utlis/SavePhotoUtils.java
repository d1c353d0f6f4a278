/*
 * Sends files to the upload server as multipart POST requests and reports the parsed reply through
 * a callback interface. Each upload method builds a form map that always holds the auth key from
 * FileSigner. It points an OkHttpUtils post builder at an InterfaceUrl upload path, attaches files
 * under the field name "file", and runs the request asynchronously. Replies are parsed with
 * fastjson into SavePhotoBean, and network errors become a bean with code 0, so callers check the
 * code in one place. delectPhoto posts a URL to the delete endpoint and only logs the outcome.
 */
package com.tellalin.wastebattery.utlis;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.view.HorizontalProgressBarWithNumber;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import wang.jiuqianjiu.file.FileSigner;

/**
 * 图片上传工具类
 */

public class SavePhotoUtils {

    /**
     * Uploads one file as multipart field "file" along with the auth key, a fixed "w" value and
     * projectName as form params. A failure is reported as a bean with code 0, so callBack always
     * fires exactly once.
     */
    public static void savePhoto(File file, String keyword, final SavePhotoCallBack callBack) {

        // The key is fetched from FileSigner on every call and sent as the plain form param "key".
        // "w" is a fixed value, and projectName carries the caller's keyword unchanged.
        Map<String, String> params = new HashMap<>();
        String key = FileSigner.getAuthKey();
        params.put("key", key);
        params.put("w", "废电瓶");
        params.put("projectName", keyword);
        // the auth key is left out of the log
        LogUtils.i("projectName=" + keyword);

        // The timeouts set below are 80000 ms each, giving connect, read and write 80 seconds
        // apiece instead of the client's defaults.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(InterfaceUrl.getUploadUrl("/FileHandle/uploadImage"));
        postFormBuilder
                .params(params)
                .addFile("file", FileUtil.getFileNameFromPath(file.getPath()), file)
                .build()
                .readTimeOut(80000)
                .writeTimeOut(80000)
                .connTimeOut(80000)
                .execute(new StringCallback() {
                    // The exception is dropped here, so code 0 is the only failure signal a caller
                    // receives.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("图片上传失败");
                        SavePhotoBean data = new SavePhotoBean();
                        data.setCode(0);
                        callBack.CallBack(data);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片上传" + response);
                        // The server's own code field reaches the caller unchanged; only the
                        // onError path forces code 0.
                        SavePhotoBean data = com.alibaba.fastjson.JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(data);
                    }
                });
    }


    /**
     * Uploads every non-null file in filesList in one multipart request, each part named "file",
     * so the server receives them as a repeated field in list order. Unlike savePhoto, it sets no
     * custom timeouts. It tags the call with context and id 100, which OkHttpUtils can use to
     * cancel requests by tag. An empty or all-null list still posts the form params with no file
     * part. Errors reach callBack as a bean with code 0.
     */
    public static void savePhotoMore(Context context, String keyword, List<File> filesList, final SavePhotoListCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        String key = FileSigner.getAuthKey();
        params.put("key", key);
        params.put("w", "废电瓶");
        params.put("projectName", keyword);
        // the auth key is left out of the log
        LogUtils.i("projectName=" + keyword);

        PostFormBuilder builder = OkHttpUtils.post().url(InterfaceUrl.getUploadUrl("/FileHandle/uploadImage"));

        // Null entries are skipped rather than failing, so the number of parts can be smaller than
        // filesList.size().
        for (int i = 0; i < filesList.size(); i++) {
            if (filesList.get(i) != null) {
                String fileName = filesList.get(i).getAbsolutePath();
                Log.i("TAG", "file=" + FileUtil.getFileNameFromPath(fileName) + String.valueOf(filesList.get(i)));
                builder.addFile("file", FileUtil.getFileNameFromPath(fileName), filesList.get(i));
            }
        }

        builder.params(params)
                .id(100)
                .tag(context)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SavePhotoBean data = new SavePhotoBean();
                        data.setCode(0);
                        LogUtils.e("图片上传失败" + e.toString());
                        callBack.CallBack(data);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片上传" + response);
                        SavePhotoBean data = com.alibaba.fastjson.JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(data);
                    }
                });
    }

    /**
     * Sends the same request as the overload without a dialog. radishDialog is touched only in
     * onError, where it is dismissed after callBack has run.
     */
    public static void savePhotoMore(Context context, String keyword, List<File> filesList, RadishDialog radishDialog, final SavePhotoListCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        String key = FileSigner.getAuthKey();
        params.put("key", key);
        params.put("w", "废电瓶");
        params.put("projectName", keyword);
        // the auth key is left out of the log
        LogUtils.i("projectName=" + keyword);

        PostFormBuilder builder = OkHttpUtils.post().url(InterfaceUrl.getUploadUrl("/FileHandle/uploadImage"));

        for (int i = 0; i < filesList.size(); i++) {
            if (filesList.get(i) != null) {
                String fileName = filesList.get(i).getAbsolutePath();
                Log.i("TAG", "file=" + FileUtil.getFileNameFromPath(fileName) + String.valueOf(filesList.get(i)));
                builder.addFile("file", FileUtil.getFileNameFromPath(fileName), filesList.get(i));
            }
        }

        builder.params(params)
                .id(100)
                .tag(context)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SavePhotoBean data = new SavePhotoBean();
                        data.setCode(0);
                        LogUtils.e("图片上传失败" + e.toString());
                        callBack.CallBack(data);
                        radishDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片上传" + response);
                        SavePhotoBean data = com.alibaba.fastjson.JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(data);
                    }
                });
    }

    /**
     * Generic file upload. It posts to uploadFile rather than uploadImage and sends no "w" param.
     * As with savePhoto, an error reaches callBack as a bean with code 0.
     */
    public static void saveFile(File file, String keyword, final SavePhotoCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        String key = FileSigner.getAuthKey();
        params.put("key", key);
        params.put("projectName", keyword);

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(InterfaceUrl.getUploadUrl("/FileHandle/uploadFile"));
        postFormBuilder
                .params(params)
                .addFile("file", FileUtil.getFileNameFromPath(file.getPath()), file)
                .build()
                .readTimeOut(80000)
                .writeTimeOut(80000)
                .connTimeOut(80000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("上传文件失败");
                        SavePhotoBean data = new SavePhotoBean();
                        data.setCode(0);
                        callBack.CallBack(data);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("上传文件" + response);
                        SavePhotoBean data = com.alibaba.fastjson.JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(data);
                    }
                });
    }


    /**
     * Callback for single-file uploads. It receives either the parsed server reply or a bean with
     * code 0 on a network error.
     */
    public interface SavePhotoCallBack {
        void CallBack(SavePhotoBean data);
    }

    /**
     * Has the same signature as SavePhotoCallBack but is taken by the savePhotoMore overloads.
     * Because it is a separate type, an instance of one cannot be passed where the other is
     * expected.
     */
    public interface SavePhotoListCallBack {
        void CallBack(SavePhotoBean data);
    }

    /**
     * Asks the server to delete the file at photoUrl, sent as form param "url" along with the auth
     * key. There is no callback, and both outcomes are only logged, so callers cannot learn
     * whether the deletion happened.
     */
    public static void delectPhoto(String photoUrl) {

        Map<String, String> params = new HashMap<>();
        String key = FileSigner.getAuthKey();
        params.put("key", key);
        params.put("url", photoUrl);

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(InterfaceUrl.getUploadUrl("/FileHandle/deleteFile"));
        postFormBuilder
                .params(params)
                .build()
                .readTimeOut(80000)
                .writeTimeOut(80000)
                .connTimeOut(80000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("图片删除失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片删除成功" + response);
                    }
                });

    }

    private TextView uploadInfo;
    private AlertDialog downloadDialog;
    private HorizontalProgressBarWithNumber mProgress;


}
