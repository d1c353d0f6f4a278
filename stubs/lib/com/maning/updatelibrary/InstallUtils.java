package com.maning.updatelibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for InstallUtils of com.maning:updatelibrary (not served by the registry): downloads an
 * APK to the given path, reporting on the main thread, and hands the install to the device.
 */
public class InstallUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int REQUEST_INSTALL_PERMISSION = 1;

    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    public static InstallUtils with(Activity activity) {
        return new InstallUtils();
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Nothing here keeps the call or offers a way to stop it, and the callback's cancle is never
     * invoked, so a started download always runs until it finishes or fails; the library has its
     * own cancel call for this.
     */
    public void startDownload() {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        CLIENT.newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("download failed, response's code is : " + r.code());
                    }
                    File file = new File(apkPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    final long total = r.body().contentLength();
                    long step = Math.max(total / 100, 64 * 1024);
                    long current = 0;
                    long reported = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (current - reported >= step) {
                                reported = current;
                                final long loaded = current;
                                main.post(() -> callBack.onLoading(total, loaded));
                            }
                        }
                    }
                    final long loaded = current;
                    main.post(() -> {
                        callBack.onLoading(total, loaded);
                        callBack.onComplete(apkPath);
                    });
                } catch (IOException e) {
                    main.post(() -> callBack.onFail(e));
                }
            }
        });
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    /**
     * Opens the system's "install unknown apps" setting for this app; the callback hears the
     * setting's state when the user comes back.
     */
    @SuppressWarnings("deprecation")
    public static void openInstallPermissionSetting(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callBack = callBack;
        activity.getFragmentManager().beginTransaction().add(fragment, "InstallPermission").commitNow();
        fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_INSTALL_PERMISSION);
    }

    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static class PermissionFragment extends Fragment {

        private InstallPermissionCallBack callBack;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack != null) {
                checkInstallPermission(activity, callBack);
            }
        }
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }
}
