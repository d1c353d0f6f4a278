/*
 * Runs the screen for publishing a short video with a text description. Tapping the image checks
 * storage and camera permissions, opens a single-video picker and shows the clip's thumbnail.
 * Tapping release checks that there is a description and a file, then makes two calls in a fixed
 * order. It uploads the file as multipart, keeps the first https URL from the reply in videoUrl,
 * and only then posts that URL and the text to the video endpoint. The fields videoFile and
 * videoUrl are shared by the picker, the delete option and both upload steps.
 */
package com.tellalin.wastebattery.ui.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.VideoUtlis;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.yanzhenjie.album.Album;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.utlis.FileUtil;
import com.tellalin.wastebattery.view.HorizontalProgressBarWithNumber;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.BaseShowDialog;
import com.tellalin.wastebattery.view.dialog.ListBottomDialog;
import com.tellalin.wastebattery.view.dialog.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import wang.jiuqianjiu.file.FileSigner;

/**
 * 发布视频
 */
public class VideoReleaseActivity extends MyBaseActivity {
    /**
     * Tapping this calls onViewClicked. It shows either the add placeholder or the chosen video's
     * thumbnail.
     */
    @BindView(R.id.id_iv_video_url)
    ImageView         mIvVideoUrl;
    /**
     * A null value means no video is chosen. getVideo sets it, the delete option clears it, and
     * both the release click and uploadVideo check it.
     */
    File              videoFile;
    /**
     * Filled only by a successful file upload and sent as videoAddress by mLoadData. It is reset
     * to an empty string when the video is deleted.
     */
    String            videoUrl    = "";
    /**
     * Kept in a field so that both upload callbacks can dismiss it.
     */
    RadishDialog      radishDialog;
    @BindView(R.id.circle_release_content_et)
    EditText          mEditText;
    @BindView(R.id.circle_release_input_num_tv)
    TextView          mControlInputTv;
    /**
     * Created by showDownloadDialog and held so that the dialog can be closed later.
     */
    private Dialog                     downloadDialog;
    /**
     * The bar inside downloadDialog, held so that compression progress can be set on it.
     */
    private HorizontalProgressBarWithNumber mProgress;

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // The back arrow simply finishes the activity.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布视频")
                .setLeftTextOrImageListener(v -> finish());
    }

    /**
     * Builds and shows a compression progress dialog from the progress layout. It stores the
     * dialog and its bar in fields instead of returning them.
     */
    private void showDownloadDialog(Activity context) {
        // 构造视频压缩进度对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = "视频压缩中";
        builder.setTitle(title);
        // Not cancelable, so the back key cannot close it while the work runs.
        builder.setCancelable(false);
        // 给对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @Override
    protected void initListener() {
        //描述输入监听
        mEditText.addTextChangedListener(new TextWatcher() {
            CharSequence temp;  //监听前的文本
            int          editStart;   //光标开始位置
            int          editEnd;      //光标结束位置
            // Counts characters, so a Chinese character and a Latin letter each use one of the
            // 300.
            final int MAX_LENGTH   = 300;      //最大字符长度，中英文都算一个字符
            // Updated in onTextChanged and displayed in both beforeTextChanged and
            // afterTextChanged.
            int       Rest_Length = MAX_LENGTH;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Shows the count left over from the previous edit, before this change is counted.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 295 characters leaves 5. A paste can make this negative, and the
                // label then shows the negative number.
                Rest_Length = MAX_LENGTH - mEditText.getText().length();
                if (Rest_Length < 0) {

                }
            }

            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity,"您输入的字数已经超过了限制！");
                    // Removes the character just before the cursor together with any selected
                    // span, so the keystroke that went past the limit is undone.
                    s.delete(editStart - 1, editEnd);
                    // The cursor position is saved first because setText resets the selection.
                    int tempSelection = editStart;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_release;
    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Debounces the release button so that quick repeated taps do not start two
                // uploads.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The description is checked first and the video second. Uploading starts only
                // when both are present.
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showShort(mActivity, "请添加描述");
                } else {
                    if (videoFile != null && !StringUtils.isEmpty(videoFile.getPath())) {
                        uploadVideo();
                    } else {
                        ToastUtil.showShort(mActivity, "请上传视频");
                    }
                }
                break;
            case R.id.id_iv_video_url:
                // The picker can record with the camera, so camera access is needed along with
                // storage. If everything is already granted, the picker opens directly. Otherwise
                // a PermissionDialog explains the request and asks only after the user confirms.
                if (Permissions.isHasPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                    modifyVideo();
                } else {
                    new PermissionDialog(mActivity)
                            .setOnPermissionClickListener(() -> Permissions
                                    .with(mActivity)
                                    .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                                            "android.permission.READ_EXTERNAL_STORAGE")
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean all) {
                                            // The picker opens only when every requested
                                            // permission is granted. A partial grant only shows a
                                            // toast.
                                            if (all) {
                                                modifyVideo();
                                            } else {
                                                ToastUtil.showShort(mActivity, "部分权限获取失败");
                                            }
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean never) {
                                            // When the user has chosen never to be asked again,
                                            // the system request cannot appear, so the user is
                                            // sent to the app's settings page instead.
                                            if (never) {
                                                Permissions.gotoPermissionSettings(mActivity);
                                            } else {
                                                ToastUtil.showShort(mActivity, "获取权限失败");
                                            }
                                        }
                                    })).show();
                }

        }
    }

    final void modifyVideo() {
        // With a video already chosen, a bottom list offers delete or re-pick. With none chosen,
        // the picker opens at once.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);
            dialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Delete clears both the file and the URL and restores the placeholder, so
                        // a later release tap reports that no video is chosen.
                        videoFile = null;
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                }
            });
            dialog.show();
        } else {
            getVideo();
        }
    }

    //选择视频
    private void getVideo() {
        // Opens a two-column album limited to videos, with a camera entry and a limit of one item.
        // The result is read at index 0.
        Album.video(this)
                .multipleChoice()
                .camera(true)
                .columnCount(2).selectCount(1).onResult(result ->

        {
            String path = result.get(0).getPath();
            if (StringUtils.isNotEmpty(path)) {
                // The limit is 31 * 1000 in the units getVideoTime returns. A rejected clip leaves
                // any earlier selection and thumbnail in place.
                if (VideoUtlis.getVideoTime(path) < 31 * 1000) {
                    videoFile = new File(path);
                    Bitmap bitmap = VideoUtlis.getVideoThumbnail(path);
                    mIvVideoUrl.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showShort("视频时长太长，请选择小于30秒");
                }
            }
        })
        .start();
    }

    /**
     * The first of the two steps. It posts the file with a FileSigner auth key and a project path.
     * A reply code of 1 moves on to mLoadData.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布视频");
            Map<String, String> map = new HashMap<>();
            map.put("key", FileSigner.getAuthKey());
            map.put("projectName", "video/rubber/circle");
            OkHttpUtils
                    .post()
                    .url(InterfaceUrl.getUploadUrl("/FileHandle/uploadFile"))
                    .params(map)
                    .addFile("file", FileUtil.getFileNameFromPath(videoFile.getPath()), videoFile)
                    .build()
                    .readTimeOut(1000 * 80)
                    .writeTimeOut(1000 * 80)
                    .connTimeOut(1000 * 80)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("上传文件失败");
                            // The wait dialog is dismissed on both failure and success.
                            radishDialog.dismiss();
                            ToastUtil.showShort(mActivity, "上传失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("上传文件" + response);
                            radishDialog.dismiss();
                            SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                            // If the reply parses to null, nothing happens after the dialog
                            // closes.
                            if (savePhotoBean != null) {
                                if (1 == savePhotoBean.getCode()) {
                                    // Keeps only the first https URL. mLoadData reads it right
                                    // after.
                                    videoUrl = savePhotoBean.getUrl().getHttps().get(0);
                                    mLoadData();
                                } else {
                                    // On any code other than 1, the numeric code itself is shown
                                    // as a long toast.
                                    ToastUtil.showLong(mActivity, savePhotoBean.getCode());
                                }
                            }

                        }
                    });
        } else {
            ToastUtil.showShort(mActivity, "请上传视频");
        }
    }

    /**
     * The second step, run only after a successful upload. describe and shareContent carry the
     * same text, the share title comes from the app config, and the request is authorised with the
     * stored access token.
     */
    private void mLoadData() {
        // 提交视频信息
        HashMap map = new HashMap();
        map.put("videoAddress", videoUrl);
        map.put("describe", mEditText.getText().toString());
        map.put("shareContent", mEditText.getText().toString());
        map.put("shareTitle", JGApplication.getConfigSystem().getData().getShareTitle());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/video/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(mActivity, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // "000" shows the review notice. Any other code shows the server's message
                        // and leaves the screen open.
                        if ("000".equals(baseBean.getCode())) {
                            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                            dialog.setTitleTxt("提示");
                            dialog.setContentTxt("您的视频已提交，请等待管理员审核。");
                            // Hides the second button, so the single confirm button is the only
                            // way to close the dialog.
                            dialog.setCure(View.GONE);
                            dialog.setYesTxt("确定");
                            // Confirming closes the dialog and finishes the activity.
                            dialog.setOnSureButtonClickListener((d) -> {
                                d.dismiss();
                                finish();
                            });
                            dialog.setOnCureButtonClickListener(Dialog::dismiss);
                            dialog.show();
                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }
}
