/*
 * Runs the form for posting a supply or demand listing: type, title, category, quantity and unit,
 * region, details, contact, up to six pictures and one short video. initView sets the type from
 * the intent, the contact fields from stored preferences and the region from the user profile, and
 * it starts the request for the unit list. On release the inputs are copied into fields and
 * validated. Then uploads run in a fixed chain of video, thumbnail and pictures, and mLoadData
 * sends the post, so each step uses the URLs stored by the steps before it. mPicList holds picture
 * paths and mPicFileList their compressed files; the image viewer can return an edited list that
 * rebuilds both.
 */
package com.tellalin.wastebattery.ui.activity.demand;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.ImagePickerAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.SupplyRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.ui.activity.circle.PlusImageActivity;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.utlis.ImgCompressImage;
import com.tellalin.wastebattery.utlis.SavePhotoUtils;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.BaseShowDialog;
import com.tellalin.wastebattery.view.dialog.ListBottomDialog;
import com.tellalin.wastebattery.view.dialog.SupplyDemandClassDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 废料供需    供需发布
 */
public class DemandReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    /**
     * Position that onItemClick receives for the add tile, as opposed to the index of an existing
     * picture.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * getInputContent overwrites this from the radio buttons before each submit, so the intent
     * value only picks the radio button checked at start.
     */
    String supplyType = "";//供应类型 2供应 4求购

    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mNumUnitTv;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mSelectCountyTv;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;

    /**
     * Sent as memberType in the post; setTabLayoutView sets it to a fixed value.
     */
    String memberType;

    private AreaUntil areaUntil;
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    /**
     * Local paths of the chosen pictures; the adapter shows them and the viewer receives them,
     * while mPicFileList collects their compressed files for upload.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private List<File> mPicFileList = new ArrayList<>();
    private ImagePickerAdapter adapter; // 添加、删除图片的适配器
    /**
     * mClassifyId is sent as categoryId; mJudgeData blanks it when the category label is 全部.
     */
    private String mClassifyId;
    private String mClassifyStr;  //分类
    private RadishDialog radishDialog;
    /**
     * videoFile is set once a video under the length limit is chosen; videoImageFile is its
     * compressed thumbnail, filled in by a callback.
     */
    private File videoFile, videoImageFile;
    /**
     * Choices for the unit dialog; the list starts with one entry and is replaced by the server
     * list when getUnit succeeds.
     */
    private String[] numUnit = {"吨"};
    private String mNumUnit = ""; //采购量单位
    /**
     * Picture URLs joined with commas by uploadPictures and sent as pic.
     */
    private StringBuffer thumbImgUrlS;
    /**
     * Remote URLs set by the upload chain; with no video they stay empty and are still sent as
     * empty params.
     */
    String videoUrl = "";
    String videoPic = "";
    private String remark, title, count, userName, userPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_release;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // "2" checks the supply button, and any other string checks the demand button.
        supplyType = getIntent().getStringExtra("supplyType");//2 供应    4求购
        if (supplyType.equals("2")) { //供应
            mRbSupply.setChecked(true);

        } else { //求购
            mRbDemand.setChecked(true);
        }

        // This activity receives the province, city and county choices through the
        // OnAreaClickListener methods at the end of the class.
        areaUntil = new AreaUntil(mActivity);
        areaUntil.setOnAreaClickListener(this);

        setTabLayoutView();
        //姓名
        mEtContacts.setText((String) SPUtils.get(JGApplication.context, "name", ""));
        //手机号
        mEtContactNumber.setText((String) SPUtils.get(JGApplication.context, "phone", ""));
        //省市区
        setDistrict();
        // The request is async, so until a response arrives the unit dialog offers the one default
        // entry.
        getUnit();

    }

    /**
     * 获取单位
     */
    private void getUnit() {
        Map<String, String> map = new HashMap<>();
        map.put("module", "6");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                // Only a "000" code replaces the unit list; an error or any other code keeps the
                // current one. For example, data "t,kg" becomes the two choices t and kg.
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    numUnit = data.split(",");

                }
            }
        });

    }

    //设置省市区
    private void setDistrict() {
        if (JGApplication.getUserTypeBean() != null) {
            // The profile district is one string split on "/", so "P/C/D" gives province P, city C
            // and county D.
            String[] split = JGApplication.getUserTypeBean().getData().getDistrict().split("/");
            // With fewer than three parts the index error is caught after the earlier parts were
            // set; "P/C" fills province and city and leaves the county for the user to pick.
            try {
                mTvProvince.setText(split[0]);
                mProviceName = split[0];
                mCityName = split[1];
                mTvCity.setText(split[1]);
                mCountyName = split[2];
                mSelectCountyTv.setText(split[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The unit is preset only when a profile exists; otherwise the user must pick one or
            // mJudgeData rejects the form.
            mNumUnit = "吨";
            mNumUnitTv.setText("吨");
        }
    }

    private void setTabLayoutView() {
        memberType = "616"; //默认会员类型616
    }

    @Override
    protected void initTitle() {
        // The back control of the title bar calls this activity's onClick.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布采购")
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The adapter gets the same mPicList instance and the number 6, the same count selectPic
        // subtracts from; taps arrive in onItemClick.
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Reached from the title bar back control; it closes the screen without saving.
        finish();
    }

    private void getVideo() {
        Album.video(this)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(1)
                .onResult(result -> {
                    // Only the first result is read, which matches selectCount(1).
                    String path = result.get(0).getPath();
                    if (StringUtils.isNotEmpty(path)) {
                        // The limit is 31 * 1000 in the units getVideoTime returns, so 30999 is
                        // accepted and 31000 is refused with a toast.
                        if (VideoUtlis.getVideoTime(path) < 31 * 1000) {
                            videoFile = new File(path);
                            Bitmap bitmap = VideoUtlis.getVideoThumbnail(path);
                            ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                            imgCompressImage.compressImage(bitmap);
                            // videoImageFile is filled by this callback; uploadVideoImage skips
                            // the thumbnail step while it is null.
                            imgCompressImage.setonItemBitmap(file -> videoImageFile = file);
                            mIvVideoUrl.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.showShort("视频时长太长，请选择小于30秒");
                        }

                    }
                })
                .start();
    }

    @OnClick({R.id.id_iv_video_url, R.id.id_btn_release, R.id.id_tv_classification, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_release_number_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // A rapid second tap is dropped, and a user who is not logged in stops here before
                // any input is read.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                getInputContent();
                // A new buffer on each tap means URLs from an earlier failed attempt are not sent
                // again.
                thumbImgUrlS = new StringBuffer();
                if (mJudgeData()) {
                    // The wait dialog must exist before uploadVideo runs, because the failure
                    // paths of the chain and the post's callbacks dismiss it.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布供求");
                    // The chain runs video, then thumbnail, then pictures, then the post. Each
                    // upload step continues only when it returns code 1; otherwise the wait dialog
                    // closes with a failure message.
                    uploadVideo();
                }
                break;
            case R.id.id_tv_classification: //选择分类
                SupplyDemandClassDialog supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
                // The callback parameters have the same names as the fields, so this. is needed to
                // store them.
                supplyDemandClassDialog.setOfferClassDialogClickListener((mClassifyId, mClassifyStr) -> {
                    this.mClassifyId = mClassifyId;
                    this.mClassifyStr = mClassifyStr;
                    mTvClassification.setText(mClassifyStr);
                });
                supplyDemandClassDialog.show();
                break;
            case R.id.id_tv_province: //选择省份
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city: //市区
                // The city list needs a chosen province and the county list needs a city, because
                // AreaUntil looks them up by the parent names.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district: //区县
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
            case R.id.id_tv_release_number_unit:    //选择采购量单位
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");
                // No item is preselected (-1); picking one stores it, shows it and closes the
                // dialog.
                builder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mNumUnitTv.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                builder.show();

                break;
            case R.id.id_iv_video_url:
                // With no video yet a tap opens the picker; otherwise a bottom menu offers delete
                // (item 0) or choose again (item 1).
                if (videoFile == null) {
                    getVideo(); //选择视频
                } else {
                    ArrayList<String> menuList = new ArrayList<>();
                    menuList.add("删除视频");
                    menuList.add("上传视频");
                    ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
                    listBottomDialog.setList(menuList);
                    listBottomDialog.setCallback(item -> {
                        switch (item) {
                            case 0:
                                // Delete clears both files and both URLs and restores the add
                                // image, so the next release skips the video steps.
                                videoFile = null;
                                videoImageFile = null;
                                videoPic = "";
                                videoUrl = "";
                                mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                                break;
                            case 1:
                                getVideo(); //选择视频
                                break;
                        }
                    });
                    listBottomDialog.show();
                }
                break;
        }
    }

    private void getInputContent() {
        remark = mEtSupplyDemandDetails.getText().toString();//供应求购详情
        title = mEtTitle.getText().toString(); //标题
        count = mEtNumber.getText().toString(); //供应量
        userName = mEtContacts.getText().toString(); //联系人
        userPhone = mEtContactNumber.getText().toString(); //手机号

        // The type is read from the radio state at submit time, so switching it after launch
        // changes what is posted.
        if (mRbSupply.isChecked()) {
            //供应
            supplyType = "2"; //供应 4求购
        } else {
            //求购
            supplyType = "4"; //4求购
        }
    }

    /**
     * 判断数据完整性
     */
    private boolean mJudgeData() {

        //判断标题
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            // Checks run in form order and stop at the first failure, so only one toast is shown
            // per attempt.
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }

        //分类
        if ("全部".equals(mClassifyStr)) {
            // The 全部 category is allowed and posts an empty categoryId; any other label needs both
            // an id and a name.
            mClassifyId = "";
        } else {
            if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }

        //判断供应量
        if (TextUtils.isEmpty(count) || "".equals(count)) {
            ToastUtil.showShort(mActivity, "请输入供求量！");
            return false;
        }
        // Only a value equal to zero is refused here; "0" and "000" both parse to 0.
        if (Long.parseLong(count) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入供求量！");
            return false;
        }

        //采购量单位
        if (TextUtils.isEmpty(mNumUnit) || "".equals(mNumUnit)) {
            ToastUtil.showShort(mActivity, "请选择采购量单位！");
            return false;
        }

        //供求详情
        if (TextUtils.isEmpty(remark) || "".equals(remark)) {
            ToastUtil.showShort(mActivity, "请输入供求详情！");
            return false;
        }

        //所在地区
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName)
                || TextUtils.isEmpty(mCityName) || "".equals(mCityName)
                || TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            // All three region parts must be non-empty; choosing a new province or city clears the
            // parts below it, so they must be picked again.
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }

        return true;

    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Without a video the chain goes straight to the thumbnail step, and videoUrl keeps its
        // current value.
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "video/StainlessSteelScrap/supply", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    // The first https URL in the upload result becomes the video address.
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "供应发布失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "video/StainlessSteelScrap/supply", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoPic = bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "供应发布失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * 保存图片
     */
    private void uploadPictures() {
        // With no picture files the post runs at once, and mLoadData then leaves out the pic param
        // because the buffer is empty.
        if (mPicFileList != null && mPicFileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "StainlessSteelScrap/supply", mPicFileList, bean -> {
                // The post runs only when this upload succeeds, so no picture is left out.
                if (bean != null && 1 == bean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = bean.getUrl();
                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
                        // URLs are joined with a comma after each one except the last, so u1, u2
                        // and u3 give "u1,u2,u3".
                        if (urlBean.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(urlBean.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(urlBean.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "供应发布失败");
                    return;
                }
                mLoadData();
            });
        } else {
            mLoadData();
        }
    }

    /**
     * 发布
     */
    private void mLoadData() {

        Map<String, String> params = new HashMap<>();

        // modelId and memberType are fixed values; title and remark are each sent twice, as the
        // listing text and as the share text.
        params.put("modelId", "1");//板块id
        params.put("memberType", memberType);//会员类型
        //图片
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());
        }

        params.put("supplyType", supplyType);//类型
        params.put("categoryId", mClassifyId);//分类
        params.put("title", title);//标题
        params.put("shareTitle", title);//分享标题
        params.put("remark", remark);//内容
        params.put("shareContent", remark);//分享内容
        params.put("count", count);//供应量
        params.put("unit", mNumUnit);//单位名称
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);
        // userId comes from stored preferences at post time, not from the form.
        params.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        params.put("userName", userName);//联系人
        params.put("userPhone", userPhone);//联系方式
        // district joins the three parts with "/", the same form that setDistrict splits.
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));

        LogUtils.i(params.toString());
        // The Authorization header is the stored access token appended to "bearer".
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .addHeader("Authorization", "bearer"+ SPUtils.get(JGApplication.context, "access_token", ""))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the wait dialog closes and the screen stays open,
                        // so the user can tap release again.
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog closes before parsing, so it is gone whatever the response
                        // holds.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            // Data "32" shows a one-button dialog and the screen closes when it is
                            // confirmed; any other data shows the server message and closes at
                            // once.
                            if ("32".equals(data)) {
                                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                generalDialog.setTitleTxt("发布成功");
                                generalDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                generalDialog.setCure(View.GONE);
                                generalDialog.setYesTxt("确定");
                                generalDialog.setOnSureButtonClickListener(clickedDialog -> {
                                    clickedDialog.dismiss();
                                    finish();
                                });
                                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                                generalDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }
                            // Every "000" response posts SupplyRefreshBus for subscribers; other
                            // codes leave the screen open.
                            EventBus.getDefault().post(new SupplyRefreshBus());//供应调用刷新
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile asks for the remaining slots, so with 2 pictures chosen selectPic gets 4.
        if (position == IMAGE_ITEM_ADD) {
            //添加图片
            selectPic(6 - mPicList.size());
        } else {
            //查看大图
            viewPluImg(position);
        }
    }

    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 matches the check in onActivityResult.
        startActivityForResult(intent, 10);
    }

    private void selectPic(int selectCount) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(selectCount)
                .onResult(result -> {
                    // Each path is added at once, while its compressed file is appended to
                    // mPicFileList only when the compressor calls back.
                    for (int i = 0; i < result.size(); i++) {
                        mPicList.add(result.get(i).getPath());
                        ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                        imgCompressImage.compressImage(new File(result.get(i).getPath()));
                        imgCompressImage.setonItemFile(file -> mPicFileList.add(file));
                        adapter.setImages(mPicList);
                    }
                })
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //查看大图页面返回的图片列表
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            mPicFileList.clear();
            for (int i = 0; i < mPicList.size(); i++) {
                ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                imgCompressImage.compressImage(new File(mPicList.get(i)));
                imgCompressImage.setonItemFile(file -> mPicFileList.add(file));
            }
            adapter.setImages(mPicList);
        }
    }

    @Override
    public void OnProvinceClickListener(String name, String id) {
        // A new province clears the city and county, so the old ones cannot be posted with it.
        mTvCity.setText("");
        mCityName = "";
        mSelectCountyTv.setText("");
        mCountyName = "";
        mTvProvince.setText(name);
        // The stored name is trimmed for later lookups and the post, while the label shows the
        // name as received.
        mProviceName = name.trim();
    }

    @Override
    public void OnCityClickListener(String name, String id) {
        // A new city clears the county, so it must be chosen again before validation passes.
        mSelectCountyTv.setText("");
        mCountyName = "";
        mCityName = name.trim();
        mTvCity.setText(name);
    }

    @Override
    public void OnCountyClickListener(String name, String id) {
        mCountyName = name.trim();
        mSelectCountyTv.setText(name);
    }

}
