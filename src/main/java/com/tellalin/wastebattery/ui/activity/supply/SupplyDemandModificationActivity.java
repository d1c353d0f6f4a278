/*
 * Edits an existing supply or demand listing, which arrives in the intent under "entity". initView
 * fills the form and picture grid from that listing and asks the server for the unit choices in
 * the background. The user can change the video, pictures, category, province and city, and unit.
 * The shared lists mPicList, mPicFileList and thumbImgUrlS are rebuilt after every picture pick or
 * preview result. The release button reads the fields, checks them, uploads any new video,
 * thumbnail and pictures in turn, then posts the update; on success it posts a refresh event and
 * finishes.
 */
package com.tellalin.wastebattery.ui.activity.supply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.yanzhenjie.album.Album;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.ImagePickerAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.SupplyDemandRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandDetailsBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 供求修改
 */
public class SupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.id_tv_province)
    TextView mTvProvince; //省
    @BindView(R.id.id_tv_city)
    TextView mTvCity;   //市
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification; //分类
    @BindView(R.id.id_rb_supply)
    TextView mRbSupply;
    @BindView(R.id.id_rb_demand)
    TextView mRbDemand;

    @BindView(R.id.id_et_title)
    EditText mEtTitle;  //标题
    @BindView(R.id.id_et_number)
    EditText mEtNumber;  //供应量
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvNumUnit;  //单位
    @BindView(R.id.id_et_grade)
    EditText mEtGrade;  //品位
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;  //联系电话
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;  //供应详情
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;  //联系人

    /**
     * Set only by getVideo when the chosen clip is shorter than 31000 ms; while it is non-null,
     * uploadVideo uploads it before anything else.
     */
    private File videoFile; //视频文件
    /**
     * Filled later by the compression callback started in getVideo; while it is null,
     * uploadVideoImage skips the upload and the current videoPic is sent unchanged.
     */
    private File videoImageFile;  //视频截图文件
    /**
     * Wait dialog shown when release starts; each upload failure branch and both mLoadData
     * callbacks dismiss it.
     */
    private RadishDialog radishDialog;

    /**
     * Copied from the entity in setSupplyDetailsView and sent unchanged; no handler in this class
     * changes it afterwards.
     */
    String supplyType;
    String memberType;
    /**
     * Both start from the entity's values, are replaced by upload results or cleared by the
     * delete-video choice, and are sent as they stand.
     */
    String videoUrl = "";
    String videoPic = "";
    private SupplyDemandDetailsBean.DataBean entity;

    /**
     * Holds remote URLs (containing "http") and local file paths side by side; the adapter shows
     * this list, and the grid allows at most 6 entries.
     */
    private ArrayList<String> mPicList = new ArrayList<>();  //图片
    /**
     * Position the adapter reports for the add tile; onItemClick opens the picker for it instead
     * of the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter adapter;

    /**
     * Compressed copies of the local paths in mPicList; compression callbacks add to it, and
     * uploadPictures sends whatever it holds.
     */
    private List<File> mPicFileList = new ArrayList<>();  //图片File数据
    /**
     * Comma-joined URLs sent as "pic": each existing URL is followed by a comma, uploaded URLs get
     * commas only between them, so existing "a" plus uploaded "b" and "c" gives "a,b,c".
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();

    private String mClassifyId;   //分类ID
    private String mClassifyStr;   //分类名称
    /**
     * Choices for the unit dialog; this single default stays until getUnit succeeds and replaces
     * it with the server's list.
     */
    private String[] numUnit = {"吨"};

    private AreaUntil areaUntil;

    private String mProviceName; //省名称
    private String mCityName; //市名称
    private String mNumUnit = "";//采购量单位

    /**
     * Snapshot of the text fields taken by getInputContent; mJudgeData and mLoadData both read
     * these rather than the views.
     */
    private String remark;
    private String title;
    private String count;
    private String grade;
    private String userName;
    private String userPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_modification;
    }

    /**
     * memberType is fixed here and sent with every update; the entity extra must be present, since
     * setSupplyDetailsView reads it without a null check.
     */
    @Override
    protected void initView() {
        memberType = "616";
        areaUntil = new AreaUntil(mActivity);
        areaUntil.setOnAreaClickListener(this);
        entity = (SupplyDemandDetailsBean.DataBean) getIntent().getSerializableExtra("entity");
        getUnit();
        setSupplyDetailsView();
    }

    /**
     * GET with module "6"; when the reply code is "000" its data is split on commas, so "a,b"
     * gives two unit choices. Errors are ignored and the previous choices remain.
     */
    private void getUnit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "6");
        String url = InterfaceUrl.getInterfaceUrl("/supply/getUnit");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    numUnit = data.split(",");
                }
            }
        });
    }

    /**
     * Copies the listing into the fields and views, so an unchanged form can pass validation and
     * be resent as is.
     */
    private void setSupplyDetailsView() {
        videoUrl = entity.getVideoUrl();
        videoPic = entity.getVideoPic();
        //视频
        if (StringUtils.isNotEmpty(videoUrl)) {
            ImageLoaderManager.loadImage(mActivity, entity.getVideoUrl(), mIvVideoUrl);
        }

        // The category id and name are taken from the entity, so mJudgeData passes without the
        // category dialog being reopened.
        mClassifyId=String.valueOf(entity.getCategory());
        mClassifyStr=entity.getCategoryDesc();
        mTvClassification.setText(entity.getCategoryDesc());

        //图片
        String pic = entity.getPic();
        // Empty pieces are skipped, so "a,,b" adds two pictures; each kept URL is also written
        // into thumbImgUrlS with a trailing comma.
        if (StringUtils.isNotEmpty(pic)) {
            String[] split = pic.split(",");
            try {
                for (String picture : split) {
                    if (StringUtils.isNotEmpty(picture)) {
                        mPicList.add(picture);
                        thumbImgUrlS.append(picture).append(",");
                    }
                }
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //地址
        String district = entity.getDistrict();
        // District is stored as "province/city". Without a slash, split[1] throws after the
        // province text is shown, and both names stay unset, so validation asks for a region.
        if (StringUtils.isNotEmpty(district)) {
            String[] split = district.split("/");
            try {
                mTvProvince.setText(split[0]);
                mTvCity.setText(split[1]);
                mProviceName = split[0];
                mCityName = split[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //供求类型
        supplyType = String.valueOf(entity.getSupplyType());
        // For "2" the supply button gets the type1 background with white text and demand gets
        // type2 with black; any other value swaps the two.
        if ("2".equals(supplyType)) {
            mRbSupply.setBackground(getResources().getDrawable(R.drawable.sel_add_circle_type1));
            mRbSupply.setTextColor(Color.parseColor("#FFFFFF"));
            mRbDemand.setBackground(getResources().getDrawable(R.drawable.sel_add_circle_type2));
            mRbDemand.setTextColor(Color.parseColor("#000000"));
        } else {
            mRbSupply.setBackground(getResources().getDrawable(R.drawable.sel_add_circle_type2));
            mRbSupply.setTextColor(Color.parseColor("#000000"));
            mRbDemand.setBackground(getResources().getDrawable(R.drawable.sel_add_circle_type1));
            mRbDemand.setTextColor(Color.parseColor("#FFFFFF"));
        }

        //标题
        mEtTitle.setText(entity.getTitle());
        //品位
        mEtGrade.setText(entity.getGrade());
        //供应量
        mEtNumber.setText(entity.getCount());
        //联系人电话
        mEtContactNumber.setText(JGApplication.getUserTypeBean().getData().getPhone());
        //供应详情
        mEtSupplyDemandDetails.setText(entity.getRemark());
        //联系人
        mEtContacts.setText(entity.getUserName());
        //单位
        mNumUnit = entity.getUnit();
        // The unit is taken from the entity; if it is empty, mJudgeData stops until one is chosen
        // from the unit dialog.
        mTvNumUnit.setText(mNumUnit);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        // The back image uses this activity as its listener, which is why onClick only finishes.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改供求")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is capped at 6 pictures, and the grid shows them three per row.
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Only the title bar's back control is registered with this listener, so any call closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * 选择视频
     */
    private void getVideo() {
        // Single video pick with camera allowed. A clip of 30500 ms passes the 31 * 1000 check;
        // 31000 ms or more only shows a toast. The thumbnail is shown at once, and its compressed
        // file arrives later through the callback.
        Album.video(this)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(1)
                .onResult(result -> {
                    // selectCount(1) means the first result is the only one.
                    String path = result.get(0).getPath();
                    if (StringUtils.isNotEmpty(path)) {
                        long videoTime = VideoUtlis.getVideoTime(path);
                        if (videoTime < 31 * 1000) {
                            videoFile = new File(path);
                            Bitmap videoThumbnail = VideoUtlis.getVideoThumbnail(path);
                            ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                            imgCompressImage.compressImage(videoThumbnail);
                            imgCompressImage.setonItemBitmap(videoImageFile -> {
                                SupplyDemandModificationActivity.this.videoImageFile = videoImageFile;
                            });
                            mIvVideoUrl.setImageBitmap(videoThumbnail);
                        } else {
                            ToastUtil.showShort("视频时长太长，请选择小于30秒");
                        }
                    }

                })
                .start();
    }

    @OnClick({R.id.id_iv_video_url, R.id.id_tv_classification, R.id.id_btn_release,
            R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_release_number_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // A quick repeat tap is dropped, so a second upload chain is not started while the
                // first runs.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //校验是否登录
                boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity);
                if (!isLogin) {
                    return;
                }
                // Fields must be read first, because mJudgeData and the upload chain use the
                // stored strings.
                getInputContent();
                // Each attempt starts again from the remote pictures still shown, so the URLs
                // uploaded by an earlier failed attempt are not sent twice.
                thumbImgUrlS = new StringBuffer();
                for (String string : mPicList) {
                    if (string.indexOf("http") != -1) {
                        thumbImgUrlS.append(string).append(",");
                    }
                }
                boolean judgeData = mJudgeData();
                if (judgeData) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改供求");
                    // Uploads run as a chain: video, then thumbnail, then pictures, then the
                    // update request. Each step writes the URL field that mLoadData sends, so the
                    // order must stay. The wait dialog is dismissed when an upload fails or in
                    // mLoadData's callbacks.
                    uploadVideo();
                }
                break;
            case R.id.id_iv_video_url:
                //判断有无视频
                String videoUrl = entity.getVideoUrl();
                if (StringUtils.isNotEmpty(videoUrl)) {
                    //有视频
                    ArrayList<String> list = new ArrayList<>();
                    list.add("删除视频");
                    list.add("上传视频");
                    ListBottomDialog dialog = new ListBottomDialog(mActivity);
                    dialog.setList(list);
                    dialog.setCallback(position -> {
                        switch (position) {
                            case 0://删除视频
                                // Clearing both fields and both files makes the update send empty
                                // videoUrl and videoPic. Choosing a new video afterwards sets them
                                // again during upload.
                                SupplyDemandModificationActivity.this.videoUrl = "";
                                videoPic = "";
                                videoFile = null;
                                videoImageFile = null;
                                mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                                break;
                            case 1://上传视频
                                getVideo();
                                break;
                        }
                    });
                    dialog.show();
                } else {
                    //没视频
                    getVideo();
                }
                break;
            case R.id.id_tv_classification://分类
                // The chosen id and name replace the entity's category; both are then checked by
                // mJudgeData.
                SupplyDemandClassDialog dialog = new SupplyDemandClassDialog(mActivity);
                dialog.setOfferClassDialogClickListener((id, name) -> {
                    mClassifyId = id;
                    mClassifyStr = name;
                    mTvClassification.setText(name);
                });
                dialog.show();
                break;
            case R.id.id_tv_province:  //省
                // AreaUntil shows the provinces and reports the pick through
                // OnProvinceClickListener.
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:  //市
                // The placeholder "请选择" counts as no province, as do null and empty, so city lists
                // are only requested for a real province name.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                // Cities are looked up by the stored, trimmed province name, and the pick comes
                // back through OnCityClickListener.
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_release_number_unit://采购量单位
                // Lists the current numUnit array with nothing preselected (-1); a pick sets
                // mNumUnit and the label, then closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");
                //    指定下拉列表的显示数据
                // 设置一个下拉的列表选择项
                builder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mNumUnit = numUnit[i];
                        mTvNumUnit.setText(mNumUnit);
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * 获取输入的内容
     */
    private void getInputContent() {
        // Text is taken as typed, without trimming, so a title of spaces passes the emptiness
        // check.
        remark = mEtSupplyDemandDetails.getText().toString();
        title = mEtTitle.getText().toString();
        count = mEtNumber.getText().toString();
        userName = mEtContacts.getText().toString();
        userPhone = mEtContactNumber.getText().toString();
        grade = mEtGrade.getText().toString();
    }

    /**
     * 校验数据
     */
    private boolean mJudgeData() {
        // Checks run in order: title, category, amount, unit, details, region. The first failure
        // shows a toast and returns false, so only one message appears.
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }

        // The "全部" category passes with an empty id; any other name needs both an id and a name.
        if ("全部".equals(mClassifyStr)) {
            mClassifyId="";
        } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }

        if (TextUtils.isEmpty(count) || "".equals(count)) {
            ToastUtil.showShort(mActivity, "请输入供求量！");
            return false;
        }

        // Parsed with Long.parseLong, so "0" and "00" both count as zero and are rejected.
        if (Long.parseLong(count) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入供求量！");
            return false;
        }

        if (TextUtils.isEmpty(mNumUnit) || "".equals(mNumUnit)) {
            ToastUtil.showShort(mActivity, "请选择采购量单位！");
            return false;
        }

        if (TextUtils.isEmpty(remark) || "".equals(remark)) {
            ToastUtil.showShort(mActivity, "请输入供求详情！");
            return false;
        }

        // Both names must be set; OnProvinceClickListener clears the city, so a fresh province
        // needs a fresh city.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) || TextUtils.isEmpty(mCityName) || "".equals(mCityName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }

        return true;
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Without a new video file, the current videoUrl is kept and the chain moves on.
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "video/StainlessSteelScrap/supply", bean -> {
                // The chain continues only when the upload returns code 1. Otherwise the later
                // steps and the request do not run, and the wait dialog closes with a message.
                if (bean != null && 1 == bean.getCode()) {
                    // Only the first returned URL is used, since one file was uploaded.
                    List<String> https = bean.getUrl().getHttps();
                    videoUrl = https.get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "供应修改失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * 上传视频截图
     */
    private void uploadVideoImage() {
        // The thumbnail goes through savePhoto into the same folder as the video, and videoPic
        // takes the first URL returned.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "video/StainlessSteelScrap/supply", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    List<String> https = bean.getUrl().getHttps();
                    videoPic = https.get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "供应修改失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // New URLs are appended after the existing ones already in thumbImgUrlS, so with "a,"
        // existing and uploads b and c, "pic" becomes "a,b,c".
        if (mPicFileList != null && mPicFileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity,
                    "StainlessSteelScrap/supply",
                    mPicFileList, bean -> {
                        //上传图片
                        if (bean != null && 1 == bean.getCode()) {
                            SavePhotoBean.UrlBean url = bean.getUrl();
                            for (int i = 0; i < url.getHttps().size(); i++) {
                                if (url.getHttps().size() - 1 != i) {
                                    thumbImgUrlS.append(url.getHttps().get(i)).append(",");
                                } else {
                                    thumbImgUrlS.append(url.getHttps().get(i));
                                }
                            }
                        } else {
                            // The request is not sent without the new pictures.
                            radishDialog.dismiss();
                            ToastUtil.showShort(mActivity, "供应修改失败");
                            return;
                        }
                        mLoadData();
                    });
        } else {
            mLoadData();
        }
    }

    /**
     * 加载网络请求
     */
    private void mLoadData() {
        // Builds the form for the update POST. Keys written twice, such as categoryId and
        // supplyType, keep the later value because HashMap.put replaces.
        HashMap<String, String> map = new HashMap<>();
        //会员类型标识
        map.put("memberType", memberType);
        //分类
        map.put("categoryId", "");
        //供应id
        map.put("supplyId", entity.getId() + "");
        //类型
        map.put("supplyType", supplyType);

        // With no pictures left, the "pic" key is omitted entirely rather than sent empty.
        if (thumbImgUrlS.length() > 0) {
            //照片
            map.put("pic", thumbImgUrlS.toString());
        }
        //类型
        map.put("supplyType", supplyType);
        map.put("categoryId",mClassifyId);
        //标题
        map.put("title", title);
        //分享标题
        map.put("shareTitle", title);
        //内容
        map.put("remark", remark);
        //分享内容
        map.put("shareContent", remark);
        //供求量
        map.put("count", count);
        //单位
        map.put("unit", mNumUnit);
        //品位
        map.put("grade", grade);
        //视频
        map.put("videoUrl", videoUrl);
        //视频截图
        map.put("videoPic", videoPic);
        //用户id
        map.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        //用户姓名
        map.put("userName", userName);
        //用户电话
        map.put("userPhone", userPhone);
        //地区
        map.put("district", StringUtils.appand(mProviceName, "/", mCityName));
        LogUtils.i(map.toString());
        String url = InterfaceUrl.getInterfaceUrl("/supply/update");
        // The header value is "bearer" followed directly by the stored access token.
        OkHttpUtils.post().url(url)
                .addHeader("Authorization", "bearer" + SPUtils.get(JGApplication.context, "access_token", ""))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "供应修改失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    /**
     * The add tile asks for the remaining slots, so with 4 pictures shown the picker allows 2
     * more.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            selectPic(6 - mPicList.size());
        } else {
            viewPluImg(position);
        }
    }

    /**
     * 预览图片删除图片
     */
    private void viewPluImg(int position) {
        // The preview screen gets the whole list and the tapped position; with request code 10 and
        // result code 11 it returns an edited list to onActivityResult.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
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
                .onResult(result -> {
                    // New paths are added after the existing ones, so the grid order matches the
                    // pick order.
                    for (int i = 0; i < result.size(); i++) {
                        mPicList.add(result.get(i).getPath());
                    }
                    // mPicFileList and thumbImgUrlS are rebuilt once from the whole mPicList after
                    // the picks are added. Paths without "http" are local files to compress and
                    // upload. Entries with "http" are kept as existing URLs, each followed by a comma.
                    mPicFileList.clear();
                    thumbImgUrlS = new StringBuffer();
                    for (String string : mPicList) {
                        if (string.indexOf("http") == -1) {
                            ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                            imgCompressImage.compressImage(new File(string));
                            // Files arrive through the callback, so mPicFileList holds only the
                            // files whose compression has finished when release is pressed.
                            imgCompressImage.setonItemFile(file -> {
                                mPicFileList.add(file);
                            });
                        } else {
                            thumbImgUrlS.append(string).append(",");
                        }
                    }
                    adapter.setImages(mPicList);
                })
                .start();
    }

    /**
     * Result 11 from the preview replaces mPicList with the returned list and rebuilds the file
     * list and URL string, as selectPic does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (resultCode == 11) {
                    ArrayList<String> img_list = data.getStringArrayListExtra("img_list");
                    mPicList.clear();
                    mPicList.addAll(img_list);
                    mPicFileList.clear();
                    thumbImgUrlS = new StringBuffer();
                    for (String string : mPicList) {
                        if (string.indexOf("http") == -1) {
                            ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                            imgCompressImage.compressImage(new File(string));
                            imgCompressImage.setonItemFile(file -> {
                                mPicFileList.add(file);
                            });
                        } else {
                            thumbImgUrlS.append(string).append(",");
                        }
                    }
                    adapter.setImages(mPicList);
                }
                break;
        }
    }

    /**
     * A new province clears the city name and label, so a city from the earlier province is not
     * kept; the stored name is trimmed.
     */
    @Override
    public void OnProvinceClickListener(String text, String id) {
        mCityName = "";
        mTvCity.setText("");
        mCityName = "";
        mTvProvince.setText(text);
        this.mProviceName = text.trim();
    }

    @Override
    public void OnCityClickListener(String text, String id) {
        // The trimmed name is stored for validation and the district value, while the label shows
        // the text as received.
        this.mCityName = text.trim();
        mTvCity.setText(text);
    }

    /**
     * County picks are ignored; only province and city are used.
     */
    @Override
    public void OnCountyClickListener(String text, String id) {

    }
}
