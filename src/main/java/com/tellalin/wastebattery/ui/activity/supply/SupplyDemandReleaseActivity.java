/*
 * Builds a form for posting a supply or demand listing: it prefills contact and region from stored
 * user data, fetches the unit list from the server, and lets the user pick a region through
 * AreaUntil callbacks, a category through a dialog, a unit, up to six pictures and one video. On
 * release it reads the inputs, validates them in a fixed order, shows a wait dialog, then chains
 * the uploads (video, thumbnail, pictures) before posting the form with the collected addresses.
 * State passes between steps through shared fields: the picture path list and its compressed-file
 * list, the video files, and the uploaded address strings. A successful post sends an EventBus
 * event so listings can refresh.
 */
package com.tellalin.wastebattery.ui.activity.supply;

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
 * 发布供应/求购
 */
public class SupplyDemandReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mSelectCountyTv;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mNumUnitTv;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the intent extra at start, where "2" checks the first radio button and any other value
     * the second; on release getInputContent overwrites it with "2" or "4" from whichever button
     * is checked.
     */
    String supplyType = "";
    /**
     * videoUrl and videoPic start empty and are sent as empty strings when no video was chosen;
     * the upload chain fills each with the first returned address, and deleting the video resets
     * both.
     */
    String videoUrl = "";
    String videoPic = "";
    /**
     * Set once by setTabLayoutView to a fixed value and sent as memberType with each post.
     */
    String memberType;
    /**
     * Marks whether a video is attached: tapping the video area while it is set offers delete or
     * replace, and uploadVideo skips the video upload when it is null.
     */
    private File videoFile;
    /**
     * Filled by the compressor callback for the video thumbnail; if it is still null when release
     * runs, the thumbnail upload is skipped.
     */
    private File videoImageFile;
    /**
     * Wait dialog created on release; each failure branch of the upload chain and both outcomes of
     * the post dismiss it.
     */
    private RadishDialog radishDialog;
    /**
     * Position value the image adapter reports for the add tile, compared in onItemClick.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter adapter;
    private String remark;
    private String title;
    private String userName;
    private String userPhone;
    private String count;
    /**
     * Preset to the first unit when stored district data exists; validation rejects an empty unit.
     */
    private String mNumUnit = "";
    private String mClassifyId;
    private String mClassifyStr;
    /**
     * Holds one entry until getUnit replaces it with the comma-split server list, and supplies the
     * choices in the unit dialog.
     */
    private String[] numUnit = {"吨"};
    /**
     * Recreated empty on each release tap, so addresses from an earlier attempt are not joined
     * again.
     */
    private StringBuffer thumbImgUrlS;
    /**
     * 图片地址
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * 保存图片的list
     */
    private List<File> mPicFileList = new ArrayList<>();
    /**
     * These names drive the city and county pickers and form the district parameter; each picker
     * callback clears the levels below it.
     */
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    /**
     * Fetches area lists and calls back into the three On...ClickListener methods of this
     * activity.
     */
    private AreaUntil areaUntil;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_release;
    }

    @Override
    protected void initView() {
        // The extra picks which radio button starts checked; "2" selects the first, any other
        // value the second.
        supplyType = getIntent().getStringExtra("supplyType");
        if(supplyType.equals("2")){
            mRbSupply.setChecked(true);
        }else {
            mRbDemand.setChecked(true);
        }
        // The listener is registered before any area view can be tapped, so picks reach the
        // callbacks at the end of the class.
        areaUntil = new AreaUntil(mActivity);
        areaUntil.setOnAreaClickListener(this);
        setTabLayoutView();
        // Contact fields default to the name and phone stored in preferences, or an empty string
        // when absent.
        mEtContacts.setText((String) SPUtils.get(JGApplication.context, "name", ""));
        mEtContactNumber.setText((String) SPUtils.get(JGApplication.context, "phone", ""));
        // setDistrict fills the bound area views and unit; getUnit runs last and its result
        // arrives later, replacing numUnit.
        setDistrict();
        getUnit();
    }

    /**
     * 获取计量单位
     */
    private void getUnit() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("module", "6");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(mapParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        final BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        // Only a "000" code replaces the unit list; the data string is split on
                        // commas, so "a,b" yields two choices. On error or any other code the
                        // one-entry default stays.
                        if ("000".equals(baseBean.getCode())) {
                            String unitStr = baseBean.getData();
                            numUnit = unitStr.split(",");
                        }
                    }
                });
    }

    /**
     * 有默认的地址则设置默认地址
     */
    private void setDistrict() {
        // Without user type data nothing here is prefilled, and the unit also stays empty until
        // the user picks one.
        if(JGApplication.getUserTypeBean() != null) {
            String account_district = JGApplication.getUserTypeBean().getData().getDistrict();
            // The stored district is split on slashes into province, city and county; "A/B/C"
            // fills all three. With fewer parts the index access throws, the catch swallows it,
            // and only the levels set before that remain.
            String[] place = account_district.split("/");

            try {
                mTvProvince.setText(place[0]);
                mProviceName = place[0];
                mCityName = place[1];
                mTvCity.setText(place[1]);
                mCountyName = place[2];
                mSelectCountyTv.setText(place[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The unit default is set whether or not the district split succeeded.
            mNumUnit = "吨";
            mNumUnitTv.setText(mNumUnit);

        }
    }

    private void setTabLayoutView() {
        memberType = "616";
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {
        // The back arrow is wired to this activity's onClick, which closes the screen.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布供应")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is given mPicList and a limit of six; the grid shows three pictures per row.
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The title bar's left control is the one place shown that registers this listener, so a
        // click here finishes the activity.
        finish();
    }

    private void getVideo() {
        // Opens the album in video mode with camera allowed and a limit of one pick; only the
        // first result is used.
        Album.video(this)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(1)
                .onResult(list -> {
                    String filePath = list.get(0).getPath();
                    if (StringUtils.isNotEmpty(filePath)) {
                        // Duration is compared in milliseconds: below 31000 counts as within
                        // thirty seconds, so a 30.9 s clip passes and a 31 s clip is refused with
                        // a toast.
                        long videoTime = VideoUtlis.getVideoTime(filePath);
                        //限制视频时长在30秒以内
                        if (videoTime < 31000) {
                            videoFile = new File(filePath);
                            Bitmap videoBitmap = VideoUtlis.getVideoThumbnail(filePath);
                            ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                            // The thumbnail bitmap is shown right away, while the callback
                            // registered on the compressor stores the compressed file in
                            // videoImageFile for the later upload.
                            imgCompressImage.compressImage(videoBitmap);
                            imgCompressImage.setonItemBitmap(ImageFile -> videoImageFile = ImageFile);
                            mIvVideoUrl.setImageBitmap(videoBitmap);
                        } else {
                            ToastUtil.showShort("视频时长太长，请选择小于30秒");
                        }

                    }
                })
                .start();
    }


    @OnClick({R.id.id_btn_release, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_classification, R.id.id_iv_video_url, R.id.id_tv_release_number_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // A tap that isDoubleClick flags returns at once, before the login check, so
                // repeated taps do not start a second release chain.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    break;
                }
                // Inputs are copied into fields first because mJudgeData and mLoadData read those
                // copies, not the views.
                getInputContent();
                thumbImgUrlS = new StringBuffer();

                // Uploading starts only when every check passes; the dialog is created first
                // because each branch of the chain dismisses it.
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布供求");
                    uploadVideo();
                }
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // The city list needs a province name; an empty name or the placeholder text
                // blocks it with a toast.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                } else {
                    areaUntil.getCityDatasName(mProviceName);
                }
                break;
            case R.id.id_tv_district:
                // The county list needs a city name, checked the same way, and is fetched with
                // both province and city.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                } else {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                }
                break;
            case R.id.id_tv_classification:
                // The category dialog reports an id and a label; both are stored because
                // validation uses the label to decide whether an id is required.
                SupplyDemandClassDialog supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
                supplyDemandClassDialog.setOfferClassDialogClickListener(new SupplyDemandClassDialog.OfferClassDialogClickListener() {
                    @Override
                    public void OnItemClickListener(String classifyId, String classifyStr) {
                        mClassifyId = classifyId;
                        mClassifyStr = classifyStr;
                        mTvClassification.setText(classifyStr);
                    }
                });
                supplyDemandClassDialog.show();
                break;
            case R.id.id_iv_video_url:
                // With a video attached, a two-item sheet offers delete at position 0 or picking
                // again at position 1; without one, the picker opens directly.
                if (videoFile != null) {
                    ArrayList<String> listStr = new ArrayList<>();
                    listStr.add("删除视频");
                    listStr.add("上传视频");

                    ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
                    listBottomDialog.setList(listStr);
                    listBottomDialog.setCallback(position -> {
                        switch (position) {
                            case 0:
                                // Delete clears both files and both addresses and restores the add
                                // image, so the next release sends empty video fields.
                                videoFile = null;
                                videoImageFile = null;
                                videoPic = "";
                                videoUrl = "";
                                mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                                break;
                            case 1:
                                getVideo();
                                break;
                        }
                    });
                    listBottomDialog.show();
                } else {
                    getVideo();
                }
                break;
            case R.id.id_tv_release_number_unit:

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");
                // No item starts selected; the chosen index maps straight into numUnit, which is
                // the server list if getUnit has already returned.
                builder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mNumUnitTv.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * 获取输入框的内容
     */
    private void getInputContent() {
        // Snapshots the text of each input into the fields used by validation and the post.
        remark = mEtSupplyDemandDetails.getText().toString();
        title = mEtTitle.getText().toString();
        count = mEtNumber.getText().toString();
        userName = mEtContacts.getText().toString();
        userPhone = mEtContactNumber.getText().toString();
        // The checked radio button decides the type sent: the first gives "2", otherwise "4".
        if (mRbSupply.isChecked()) {
            supplyType = "2";
        } else {
            supplyType = "4";
        }

    }

    /**
     * 判断用户输入的数据
     */
    private boolean mJudgeData() {
        // Checks run top-down and stop at the first problem with one toast: title, category,
        // count, unit, details, then all three area levels; only when all pass does it return
        // true.
        if (TextUtils.isEmpty(title) || "".equals(title)) {
            ToastUtil.showShort(mActivity, "请输入标题！");

        } else {
            // A category label of "全部" is accepted with its id set to empty; any other case needs
            // both an id and a label.
            if ("全部".equals(mClassifyStr)) {
                mClassifyId = "";
            } else {
                if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                    ToastUtil.showShort(mActivity, "请选择分类！");
                    return false;
                }
            }
            if (TextUtils.isEmpty(count) || "".equals(count)) {
                ToastUtil.showShort(mActivity, "请输入供求量！");

            } else {
                // A count that parses to zero is refused; "0" and "00" both give 0.
                if (Long.parseLong(count) == 0) {
                    ToastUtil.showShort(mActivity, "请重新输入供求量！");
                    return false;
                }
                if (TextUtils.isEmpty(mNumUnit) || "".equals(mNumUnit)) {
                    ToastUtil.showShort(mActivity, "请选择采购量单位！");
                } else {
                    if (TextUtils.isEmpty(remark) || "".equals(remark)) {
                        ToastUtil.showShort(mActivity, "请输入供求详情！");
                    } else {
                        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName)
                                || TextUtils.isEmpty(mCityName) || "".equals(mCityName)
                                || TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
                            ToastUtil.showShort(mActivity, "请选择所在地区！");
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Release runs as a chain: video, then video thumbnail, then pictures, then the form post.
     * Each step starts the next only when its upload result has code 1; otherwise the wait dialog
     * closes with a failure message. With no video file it goes straight to the thumbnail step.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "video/StainlessSteelScrap/supply", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    // Only the first returned address is kept as the video address before the
                    // thumbnail step runs.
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
        // The thumbnail goes to the same folder path as the video; success stores the first
        // returned address in videoPic and moves on to the pictures.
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
     * 图片上传
     */
    private void uploadPictures() {
        //有图片
        if (mPicFileList != null && mPicFileList.size() > 0) {
            //上传图片
            SavePhotoUtils.savePhotoMore(mActivity, "StainlessSteelScrap/supply", mPicFileList, bean -> {
                // The pictures come back as a list of addresses and are joined with commas, e.g.
                // three results give "u1,u2,u3" with no trailing comma. The form post follows
                // only when this upload reported code 1.
                if (bean != null && 1 == bean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = bean.getUrl();

                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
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
                // Reached only after a successful picture upload, since the failure branch returns
                // before this.
                mLoadData();
            });
        } else {
            // Without pictures the post goes out directly, and thumbImgUrlS stays empty so no pic
            // parameter is sent.
            mLoadData();
        }

    }

    private void mLoadData() {
        // Assembles all form values into one parameter map; title and remark are each sent twice,
        // once as the listing text and once as the share text.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("modelId", "1");
        mapParams.put("memberType", memberType);
        // pic is included only when at least one picture address was joined.
        if (thumbImgUrlS.length() > 0) {
            mapParams.put("pic", thumbImgUrlS.toString());
        }
        mapParams.put("supplyType", supplyType);
        // categoryId is empty when the category label was the all option accepted in validation.
        mapParams.put("categoryId", mClassifyId);
        mapParams.put("title", title);
        mapParams.put("shareTitle", title);
        mapParams.put("remark", remark);
        mapParams.put("shareContent", remark);
        mapParams.put("count", count);
        mapParams.put("unit", mNumUnit);
        mapParams.put("videoUrl", videoUrl);
        mapParams.put("videoPic", videoPic);

        mapParams.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        mapParams.put("userName", userName);
        mapParams.put("userPhone", userPhone);

        // District is rebuilt from the three names joined by slashes, the same shape setDistrict
        // splits.
        mapParams.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));


        LogUtils.i(mapParams.toString());
        // The token from preferences goes in the Authorization header, appended directly after the
        // scheme word with no separator.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .addHeader("Authorization", "bearer" + (String) SPUtils.get(JGApplication.context, "access_token", ""))
                .params(mapParams)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows a long toast and closes the dialog, leaving the
                        // form filled so the user can tap release again.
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
                        final BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        // Only a "000" code counts as success; any other code leaves the screen
                        // open with no message.
                        if ("000".equals(baseBean.getCode())) {
                            // When the data equals "32" a confirmation dialog keeps the screen
                            // open until its button is pressed; otherwise the server message is
                            // toasted and the screen closes at once. Both success branches then
                            // post a SupplyRefreshBus event.
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog callDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                callDialog.setTitleTxt("发布成功");
                                callDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                callDialog.setCure(View.GONE);
                                callDialog.setYesTxt("确定");
                                callDialog.setOnSureButtonClickListener(dialog -> {
                                    dialog.dismiss();
                                    finish();
                                });
                                callDialog.setOnCureButtonClickListener(Dialog::dismiss);
                                callDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }
                            //刷新供求
                            EventBus.getDefault().post(new SupplyRefreshBus());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile opens the picker for the remaining slots, so with two pictures held 6 - 2 =
        // 4 more may be picked; any other position opens the viewer at that index.
        if (position == IMAGE_ITEM_ADD) {
            selectPic(6 - mPicList.size());
        } else {
            viewPluImg(position);
        }
    }

    /**
     * 查看图片
     */
    private void viewPluImg(int position) {
        Intent intentPlus = new Intent(mActivity, PlusImageActivity.class);
        // The viewer gets the current path list and is started with request code 10, which
        // onActivityResult matches.
        intentPlus.putStringArrayListExtra("img_list", mPicList);
        intentPlus.putExtra("position", position);
        startActivityForResult(intentPlus, 10);
    }

    private void selectPic(int selectNum) {
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(selectNum)
                .onResult(list -> {
                    // Each picked path is added for display at once, while its compressed file is
                    // appended to mPicFileList when compression calls back, so the two lists are
                    // filled by separate steps.
                    for (int i = 0; i < list.size(); i++) {
                        mPicList.add(list.get(i).getPath());

                        //图片压缩
                        final ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                        imgCompressImage.compressImage(new File(list.get(i).getPath()));
                        imgCompressImage.setonItemFile(compressedFile -> mPicFileList.add(compressedFile));
                        adapter.setImages(mPicList);
                    }
                })
                .start();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10 with result code 11 means the viewer returned an edited list; both lists are
        // rebuilt from it and each remaining picture is compressed again.
        if (requestCode == 10 && resultCode == 11) {
            //删除选择的图片
            ArrayList<String> listStr = data.getStringArrayListExtra("img_list");

            // The path list is cleared and refilled from the returned list, then adapter.setImages
            // passes it on for display.
            mPicList.clear();
            mPicList.addAll(listStr);

            // Compressed files are cleared and refilled by one compressor callback per remaining
            // path.
            mPicFileList.clear();
            for (int i = 0; i < mPicList.size(); i++) {
                final ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                imgCompressImage.compressImage(new File(mPicList.get(i)));
                imgCompressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                    @Override
                    public void getItemFile(File compressedFile) {
                        mPicFileList.add(compressedFile);
                    }
                });

            }
            adapter.setImages(mPicList);
        }
    }

    /**
     * Picking a province clears city and county, so a lower level never belongs to a different
     * parent. The shown text is the name argument, and the stored name is its trimmed form.
     */
    @Override
    public void OnProvinceClickListener(String name, String id) {
        mTvCity.setText("");
        mCityName = "";
        mSelectCountyTv.setText("");
        mCountyName = "";

        mTvProvince.setText(name);
        mProviceName = name.trim();
    }

    /**
     * Choosing a city clears the county so it cannot belong to another city; the stored name is
     * trimmed while the view shows it as given.
     */
    @Override
    public void OnCityClickListener(String name, String id) {
        mSelectCountyTv.setText("");
        mCountyName = "";

        mCityName = name.trim();
        mTvCity.setText(name);
    }

    /**
     * The county is the lowest level, so nothing else is cleared; the name is trimmed for storage
     * and shown as given.
     */
    @Override
    public void OnCountyClickListener(String name, String id) {
        mCountyName = name.trim();
        mSelectCountyTv.setText(name);
    }
}
