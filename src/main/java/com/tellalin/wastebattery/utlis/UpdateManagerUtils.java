/*
 * Checks a server endpoint for a newer app version and walks the user through downloading and
 * installing it. Update sends the current version code and device ID, and either reports "no
 * update" (a toast, or an IsUpdateBus(0) event) or opens the notice dialog. Confirming that
 * dialog, or downloadApp, leads to getPermission, which starts the download into a progress dialog
 * and hands the finished file to installApk. The noticeDialog, downloadDialog and mProgress fields
 * are shared across these steps. So a notice dialog must have been built before getPermission
 * runs, and showDownloadDialog must run before download progress arrives.
 */
package com.tellalin.wastebattery.utlis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.maning.updatelibrary.InstallUtils;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.bus.IsUpdateBus;
import com.tellalin.wastebattery.config.AccessRecord;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.UpdateManagerBean;
import com.tellalin.wastebattery.view.HorizontalProgressBarWithNumber;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查更新工具类
 */
public class UpdateManagerUtils {

    /**
     * Every download is written to this same path, so a later download overwrites the earlier
     * file.
     */
    private final static String APK_PATH = AccessRecord.SDAPKPATH + "stainlesssteelscrap.apk";
    private Activity mContext;
    /**
     * Chooses the no-update behaviour. With 0, every no-update, error or dismissal path posts
     * IsUpdateBus(0); the "don't remind" button is offered; and cancelling the download exits the
     * process. With 1, only the "already latest" toast is shown.
     */
    private int whereType = 0;//0：无需更新时发送 IsUpdateBus，1：无需更新时提示已是最新版本
    //提示对话框
    private GeneralDialog noticeDialog;
    //下载对话框
    private Dialog downloadDialog;
    //进度条
    private HorizontalProgressBarWithNumber mProgress;

    // 构造器
    public UpdateManagerUtils(Activity context, int whereType) {
        this.mContext = context;
        this.whereType = whereType;
    }

    /**
     * Asynchronous: the method returns right away and the result arrives in the callbacks. The
     * request sends client "1", the device ID as "sloe" and the installed version code as "code".
     */
    public void Update() {
        Map<String, String> map = new HashMap<>();
        map.put("client", "1");
        map.put("sloe", PackageUtils.getDeviceID());
        map.put("code", PackageUtils.getVersionCode(mContext) + "");
        LogUtils.i(map.toString());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/getNewVersion"))
                .params(map)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("检查更新" + e.toString());
                // With whereType 1 a network error shows nothing; with 0 the bus event lets
                // listeners go on as if no update exists.
                if (whereType == 0) {
                    EventBus.getDefault().post(new IsUpdateBus(0));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("检查更新" + response);
                try {
                    // Any parse failure, or a null data or version object, throws into the catch
                    // below and is treated like "no update".
                    UpdateManagerBean updateManagerBean = JSON.parseObject(response, UpdateManagerBean.class);
                    // Code "000" marks a successful reply, and flag "0" within it means no newer
                    // version. Any other flag opens the notice dialog with the mandatory flag,
                    // download address and description.
                    if ("000".equals(updateManagerBean.getCode())) {
                        if ("0".equals(updateManagerBean.getData().getFlag())) {
                            if (1 == whereType) {
                                ToastUtil.showShort("当前应用是最新版本");
                            } else {
                                EventBus.getDefault().post(new IsUpdateBus(0));
                            }
                        } else {
                            showNoticeDialog(updateManagerBean.getData().getVersion().isMust(), updateManagerBean.getData().getVersion().getDownAddress(), updateManagerBean.getData().getDiscribe(), mContext);
                        }
                    } else {
                        if (whereType == 0) {
                            EventBus.getDefault().post(new IsUpdateBus(0));
                        }
                    }

                } catch (Exception e) {
                    if (whereType == 0) {
                        EventBus.getDefault().post(new IsUpdateBus(0));
                    }
                }
            }
        });
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog(boolean isMust, final String url, String discribe, final Activity context) {
        // The server description uses "=" between lines. Each piece gets its own line, so "a=b"
        // shows as "a\nb\n".
        String[] split = discribe.split("=");
        String content = "";
        for (int i = 0; i < split.length; i++) {
            content = content + split[i] + "\n";
        }
        // 构造对话框
        noticeDialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        // Not cancelable, so a mandatory update can only be left through the update button.
        noticeDialog.setCancelable(false);
        noticeDialog.setTitleTxt("软件版本更新");
        noticeDialog.setContentTxt(content);
        noticeDialog.setYesTxt("立即更新");
        //非强制更新时才可以稍后更新
        if (!isMust) {
            noticeDialog.setCenter(View.VISIBLE);
            noticeDialog.setCenterTxt("以后更新");
            if (whereType == 0) {
                noticeDialog.setCureTxt("不再提醒");
                noticeDialog.setCure(View.VISIBLE);
            } else {
                noticeDialog.setCure(View.GONE);
            }
        } else {
            noticeDialog.setCenter(View.GONE);
            noticeDialog.setCure(View.GONE);
        }
        noticeDialog.setOnSureButtonClickListener(new GeneralDialog.OnSureButtonClickListener() {
            @Override
            public void OnSureButtonClickListener(GeneralDialog noticeDialog) {
                //让dialog不自动关闭
                try {
                    // Clearing the superclass's private mShowing flag makes the dialog think it is
                    // already hidden, so its own dismiss after this click does nothing and it
                    // stays on screen. getPermission sets the flag back to true before it really
                    // dismisses.
                    Field mShowing = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    mShowing.setAccessible(true);
                    mShowing.set(noticeDialog, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Updating clears any "不再提醒" choice saved by the cure button.
                SPUtils.remove(context, "updateType");
                getPermission(context, url, "软件版本更新");
            }
        });

        //以后更新的点击
        noticeDialog.setOnCenterButtonClickListener(new GeneralDialog.OnCenterButtonClickListener() {
            @Override
            public void OnCenterButtonClickListener(GeneralDialog noticeDialog) {
                noticeDialog.dismiss();
                if (whereType == 0) {
                    EventBus.getDefault().post(new IsUpdateBus(0));
                }

            }
        });
        //不再提醒的点击
        noticeDialog.setOnCureButtonClickListener(new GeneralDialog.OnCureButtonClickListener() {
            @Override
            public void OnCureButtonClickListener(GeneralDialog noticeDialog) {
                noticeDialog.dismiss();
                // Stores the app name under "updateType" to record the "don't remind" choice; the
                // update button removes it again.
                SPUtils.put(context, "updateType", PackageUtils.getAppName(context));
                if (whereType == 0) {
                    EventBus.getDefault().post(new IsUpdateBus(0));
                }
            }
        });
        noticeDialog.show();
    }

    /**
     * 询问是否下载安装app
     */
    public void downloadApp(final String url) {
        // 构造对话框
        noticeDialog = new GeneralDialog(mContext, android.R.style.Theme_InputMethod);
        // Unlike the notice dialog, this one is cancelable and has no title. It reuses the
        // noticeDialog field, which getPermission later dismisses.
        noticeDialog.setContentTxt("是否下载安装app");
        noticeDialog.setYesTxt("立即就去");
        noticeDialog.setCureTxt("稍后再去");
        noticeDialog.setOnSureButtonClickListener((GeneralDialog noticeDialog) -> {
            // The dismiss here runs before mShowing is cleared, so the dialog closes at once.
            noticeDialog.dismiss();
            try {
                Field mShowing = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                mShowing.setAccessible(true);
                mShowing.set(noticeDialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SPUtils.remove(mContext, "updateType");
            getPermission(mContext, url, "下载app");
        });
        //稍后再去的点击
        noticeDialog.setOnCureButtonClickListener(new GeneralDialog.OnCureButtonClickListener() {
            @Override
            public void OnCureButtonClickListener(GeneralDialog noticeDialog) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    /**
     * 获得权限后下载app
     */
    private void getPermission(final Activity context, final String url, final String msg) {
        // All three storage and install permissions must be granted (isAll) before anything is
        // downloaded.
        Permissions.with(context)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissions, boolean isAll) {
                        if (isAll) {
                            //恢复dialog的显示状态，使其能够关闭
                            try {
                                // Restores mShowing to true so the dismiss on the next line really
                                // closes the dialog. That matters when the update button kept it
                                // open through the reflection trick.
                                Field mShowing = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                mShowing.setAccessible(true);
                                mShowing.set(noticeDialog, true);
                            } catch (Exception e) {
                            }
                            noticeDialog.dismiss();
                            //显示下载对话框
                            showDownloadDialog(context, msg);
                            //下载app
                            InstallUtils.with(context)
                                    .setApkUrl(url)
                                    .setApkPath(APK_PATH)
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onComplete(String path) {
                                            //对话框只在取消时提前关闭，取消后不再安装
                                            if (!downloadDialog.isShowing()) {
                                                return;
                                            }
                                            downloadDialog.dismiss();
                                            // When the system denies installing from unknown
                                            // sources, the user sees a prompt that leads to the
                                            // settings page, with a second chance to install on
                                            // return.
                                            InstallUtils.checkInstallPermission(context, new InstallUtils.InstallPermissionCallBack() {
                                                @Override
                                                public void onGranted() {
                                                    installApk(context, APK_PATH);
                                                }

                                                @Override
                                                public void onDenied() {
                                                    //弹出弹框提醒用户
                                                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                                                            .setTitle("温馨提示")
                                                            .setMessage("必须授权才能安装APK，请设置允许安装")
                                                            .setNegativeButton("取消", null)
                                                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    //打开设置页面
                                                                    InstallUtils.openInstallPermissionSetting(context, new InstallUtils.InstallPermissionCallBack() {
                                                                        @Override
                                                                        public void onGranted() {
                                                                            //去安装APK
                                                                            installApk(context, APK_PATH);
                                                                        }

                                                                        @Override
                                                                        public void onDenied() {
                                                                            Toast.makeText(context, "不允许安装咋搞？强制更新就退出应用程序吧！", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                }
                                                            })
                                                            .create();
                                                    alertDialog.show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            // Converts the byte counts to a whole percentage. For
                                            // example, total 2000 and current 500 give 500 /
                                            // 2000.0 × 100 = 25.
                                            mProgress.setProgress((int) (current / (float) total * 100));

                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            Log.e("TTTTTTTT", "onFail");
                                            // The failure toast appears only if the download
                                            // dialog is still open, so no error is reported after
                                            // a user cancel.
                                            if (downloadDialog.isShowing()) {
                                                downloadDialog.dismiss();
                                                ToastUtil.showShort(context, "下载失败");
                                            }
                                        }

                                        @Override
                                        public void cancle() {
                                            Log.e("TTTTTTTT", "cancle");
                                        }
                                    })
                                    .startDownload();
                        } else {
                            ToastUtil.showShort(context, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> permissions, boolean isAll) {
                        // When isAll is true the user is sent to the app's permission settings;
                        // otherwise only a toast is shown.
                        if (isAll) {
                            //打开权限设置页面
                            Permissions.gotoPermissionSettings(context);
                        } else {
                            ToastUtil.showShort(context, "获取权限失败");
                        }
                    }

                });
    }

    /**
     * 安装apk
     */
    private void installApk(final Activity activity, String path) {
        // Hands the file at the given path to the installer library and reports only the start or
        // failure through a toast.
        InstallUtils.installAPK(activity, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(activity, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(activity, "安装失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog(final Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(msg);
        // Not cancelable, so the dialog closes only on completion, failure or the cancel button.
        builder.setCancelable(false);
        //给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.progress, null);
        // Replaces mProgress on every call, so progress always updates the most recently shown
        // dialog.
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        //取消更新
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                //whereType 为 0 时退出应用
                if (whereType == 0) {
                    // With whereType 0, cancelling ends the whole process at once rather than
                    // returning to the app.
                    System.exit(0);
                }
            }
        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }


}
