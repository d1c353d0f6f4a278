/*
 * Lets the user write a short circle post, attach up to six pictures and one video, and publish
 * it. Picked pictures are compressed into mPicFileList while their paths in mPicList drive the
 * grid. A picked video yields a source file plus a compressed thumbnail file. Tapping release
 * reads and checks the text, opens a wait dialog and starts a callback chain: the video file, then
 * its thumbnail, then all pictures, each upload starting the next. mLoadData then posts the form
 * with the returned URLs. The wait dialog is closed on every exit from the chain.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.VideoUtlis;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.yanzhenjie.album.Album;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.ImagePickerAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.CircleRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.utlis.ImgCompressImage;
import com.tellalin.wastebattery.utlis.MapParamsUtils;
import com.tellalin.wastebattery.utlis.SavePhotoUtils;
import com.tellalin.wastebattery.view.CusNumEditText;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.BaseShowDialog;
import com.tellalin.wastebattery.view.dialog.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子发布
 */
public class CircleReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.circle_release_content_et)
    CusNumEditText mContentEt;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ImagePickerAdapter adapter;
    /**
     * onItemClick treats this position as the add tile and any other position as an index into
     * mPicList.
     */
    public static final int IMAGE_ITEM_ADD = -1;                             //添加图片

    private String content;                                                  //发布内容

    private RadishDialog radishDialog;                                       //等待

    /**
     * Comma-joined URLs of the uploaded pictures, sent as "pic"; a new buffer is made on each
     * release tap and filled in uploadPictures.
     */
    private StringBuffer thumbImgUrlS;

    /**
     * videoUrl and videoPic stay empty until their uploads succeed, and both are always put into
     * the post, filled or empty.
     */
    String videoUrl = "";
    String videoPic = "";

    private File videoFile;//上传的视频文件
    private File videoImageFile;
    @BindView(R.id.location_switch)
    SwitchCompat location_switch;

    private String longitude = "";
    private String latitude = "";

    /**
     * Paths shown in the grid and handed to PlusImageActivity; mPicFileList holds the compressed
     * files that are actually uploaded.
     */
    private ArrayList<String> mPicList = new ArrayList<>();  //拍摄或选择的所有图片集合
    private List<File> mPicFileList = new ArrayList<>();     //压缩后图片集合

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_release;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子发布")
                .setLeftTextOrImageListener(this);
        // Caps the post text at 150 characters and clears it, so each visit starts with an empty
        // box.
        mContentEt.setMaxLength(150);
        mContentEt.getmEdText().setText("");
        mContentEt.getmEdText().setHint("说点什么......");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        //图片
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击拍图片，选择图片
     */
    @Override
    public void onItemClick(View view, int postion) {

        if (postion == IMAGE_ITEM_ADD) {
            // Asks only for the remaining slots: with 2 pictures already chosen, at most 4 more
            // can be picked.
            selectPic(6 - mPicList.size());
        } else {
            viewPluImg(postion);
        }
    }

    /**
     * 选择图片
     */
    private void selectPic(int num) {
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(num)
                .onResult(list -> {
                    // Each picked path is added to the grid list at once, and its compressed file
                    // is added to mPicFileList when the compressor reports it.
                    for (int j = 0; j < list.size(); j++) {
                        mPicList.add(list.get(j).getPath());
                        ImgCompressImage image = new ImgCompressImage(mActivity);
                        image.compressImage(new File(list.get(j).getPath()));
                        image.setonItemFile(file -> {
                            mPicFileList.add(file);
                        });
                        adapter.setImages(mPicList);
                    }
                })
                .start();
    }

    /**
     * 查看图片
     */
    private void viewPluImg(int postion) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", postion);
        // Request code 10 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 10);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 from the viewer replaces the pictures; any other result leaves both
        // lists as they were.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            // The compressed files are rebuilt from scratch so they follow the edited path list,
            // e.g. after a picture was removed in the viewer.
            mPicFileList.clear();
            for (int j = 0; j < mPicList.size(); j++) {
                ImgCompressImage image = new ImgCompressImage(mActivity);
                image.compressImage(new File(mPicList.get(j)));
                image.setonItemFile(file -> {
                    mPicFileList.add(file);
                });
            }
            adapter.setImages(mPicList);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    @OnClick({R.id.id_iv_video_url, R.id.id_btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_video_url:
                //选择视频
                if (videoFile != null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("删除视频");
                    list.add("上传视频");
                    ListBottomDialog dialog = new ListBottomDialog(mActivity);
                    dialog.setList(list);
                    dialog.setCallback(postion -> {
                        switch (postion) {
                            case 0: {
                                videoFile = null;
                                videoImageFile = null;
                                videoPic = "";
                                videoUrl = "";
                                // Resets every video field and puts back the add placeholder, so
                                // uploadVideo and uploadVideoImage skip their uploads.
                                mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                                break;
                            }
                            case 1: {
                                getVideo();
                                break;
                            }
                        }
                    });
                    dialog.show();
                } else {
                    getVideo();
                }
                break;
            case R.id.id_btn_release:
                //发布
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                if (mJudgeData()) { //判断数据是否符合规则
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
                    // A fresh buffer keeps picture URLs from an earlier, failed attempt out of
                    // this post.
                    thumbImgUrlS = new StringBuffer();
                    uploadVideo();//开始上传图片和视频
                }
                break;
            default:
                break;
        }
    }

    /**
     * Upload chain: video, then thumbnail, then pictures, then the post. A null result or a code
     * other than 1 in any upload step ends the chain: the wait dialog closes and the failure is
     * shown.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "video/StainlessSteelScrap/circle", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    // Only the first HTTPS URL returned is kept as the video address.
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "圈子发布失败");
                }

            });
        } else {
            uploadVideoImage();
        }
    }

    private void uploadVideoImage() {
        if (videoImageFile != null) {
            // The thumbnail goes through savePhoto rather than saveFile, under its own folder.
            SavePhotoUtils.savePhoto(videoImageFile, "video/StainlessSteelScrap/supply", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoPic = bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "圈子发布失败");
                }

            });
        } else {
            uploadPictures();
        }
    }

    private void uploadPictures() {
        if (mPicFileList != null && mPicFileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "StainlessSteelScrap/circle", mPicFileList, bean -> {
                // As in the video steps, the post is made only when the picture upload succeeds.
                if (bean != null && 1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    // Joins URLs with commas and none after the last: for a, b and c the buffer
                    // becomes "a,b,c".
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if ((url.getHttps().size() - 1) != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "圈子发布失败");
                    return;
                }
                mLoadData();
            });
        } else {
            mLoadData();
        }
    }

    private void mLoadData() {
        // Starts from the shared parameters of MapParamsUtils and adds the post fields on top; the
        // fixed category, model and member type values go with every post.
        HashMap params = new HashMap<>();
        params.putAll(MapParamsUtils.getMap());
        params.put("categoryId", "1");
        params.put("modelId", "1");
        params.put("memberType", "516");
        // The district, taken from the stored user data, is sent only when the location switch is
        // on.
        if (location_switch.isChecked()) {
            params.put("district", JGApplication.getUserTypeBean().getData().getDistrict());
        }
        // "pic" is left out entirely when no picture was uploaded.
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("title", content);
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        // Without a loaded system config the share title falls back to a string resource.
        if (configSystem != null) {
            params.put("shareTitle", configSystem.getData().getShareTitle());
        } else {
            params.put("shareTitle", getString(R.string.txt_shareTitle));
        }
        params.put("shareContent", content);
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);
        // User id, name and phone come from SPUtils with empty-string defaults when not stored.
        params.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        params.put("userName", (String) SPUtils.get(JGApplication.context, "name", ""));
        params.put("userPhone", (String) SPUtils.get(JGApplication.context, "phone", ""));

        LogUtils.i(params.toString());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/circle/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "圈子发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The wait dialog is closed before the response is parsed, on success and
                        // failure alike.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Code "000" is success; data "32" shows a review notice that closes the
                        // page when confirmed, while any other data shows the server message and
                        // closes at once. Both post a CircleRefreshBus so other screens can
                        // reload; any other code shows the message and keeps the form for another
                        // try.
                        if ("000".equals(baseBean.getCode())) {
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                dialog.setTitleTxt("发布成功");
                                dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                // Hides the second button, so confirming is the only way the
                                // dialog closes the page.
                                dialog.setCure(View.GONE);
                                dialog.setYesTxt("确定");
                                dialog.setOnSureButtonClickListener(d -> {
                                    d.dismiss();
                                    finish();
                                });
                                dialog.setOnCureButtonClickListener(d -> {
                                    d.dismiss();
                                });
                                dialog.show();
                                EventBus.getDefault().post(new CircleRefreshBus(1, ""));

                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                                EventBus.getDefault().post(new CircleRefreshBus(1, ""));

                            }
                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    private void getVideo() {
        Album.video(this) // Video selection.
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(1)
                .onResult(result -> {
                    // Only one video can be picked, so the first result is the choice.
                    String url = result.get(0).getPath();
                    if (StringUtils.isNotEmpty(url)) {
                        long videoTime = VideoUtlis.getVideoTime(url);
                        // A video is accepted only when getVideoTime returns less than 31000;
                        // otherwise the current video, if any, is kept and a toast is shown.
                        if (videoTime < 31000) {
                            videoFile = new File(url);
                            Bitmap videoThumbnail = VideoUtlis.getVideoThumbnail(url);
                            ImgCompressImage image = new ImgCompressImage(mActivity);
                            // The shown thumbnail is the uncompressed bitmap, while the compressed
                            // copy is stored as videoImageFile for upload.
                            image.compressImage(videoThumbnail);
                            image.setonItemBitmap(file -> {
                                videoImageFile = file;
                            });
                            mIvVideoUrl.setImageBitmap(videoThumbnail);
                        } else {
                            ToastUtil.showShort("视频时长太长，请选择小于30秒");
                        }
                    }
                })
                .start();
    }

    /**
     * 获取圈子输入信息
     */
    private void getInputContent() {
        // The text is taken untrimmed, so mJudgeData sees exactly what was typed.
        content = mContentEt.getmEdText().getText().toString();           //获取长文本信息
    }

    /**
     * 判断数据是否符合规则
     */
    private boolean mJudgeData() {
        // Only the text is required; pictures and video are optional.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        } else {
            return true;
        }

    }
}
