/*
 * Shows and edits the logged-in user's profile: name, identity (user type), company, demand and
 * supply info, main business, phone, avatar and a province/city/district address. On start it
 * sends two independent requests, one loading the profile into fields and views and one loading
 * the user-type list that the identity picker needs. Saving reads the inputs back into the same
 * fields, uploads a newly picked avatar first if there is one, then posts every field to the
 * update endpoint. On success it stores the values in SharedPreferences through SPUtils, posts a
 * LoginInBus event and closes. HeadFile and imgUrl together track the avatar state between
 * picking, deleting and saving.
 */
package com.tellalin.wastebattery.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.GlideUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.yanzhenjie.album.Album;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.LoginInBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.user.UserDetailsBean;
import com.tellalin.wastebattery.entity.user.UserType;
import com.tellalin.wastebattery.entity.user.UserTypeBean;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.utlis.ImgCompressImage;
import com.tellalin.wastebattery.utlis.SavePhotoUtils;
import com.tellalin.wastebattery.view.ClearWriteEditText;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.BaseShowDialog;
import com.tellalin.wastebattery.view.dialog.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {

    @BindView(R.id.id_ll_head_portrait)
    LinearLayout mLlHeadPortrait;
    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_ll_identity)
    LinearLayout mLlIdentity;
    @BindView(R.id.id_et_corporate_name)
    ClearWriteEditText mEtCorporateName;
    @BindView(R.id.id_et_demand_information)
    ClearWriteEditText mEtDemandInformation;
    @BindView(R.id.id_et_supply_information)
    ClearWriteEditText mEtSupplyInformation;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_et_telephone)
    ClearWriteEditText mEtTelephone;
    @BindView(R.id.etProduct)
    ClearWriteEditText etProduct;
    /**
     * Read from the intent in initView but not used anywhere below.
     */
    String title;
    /**
     * Names of the chosen area levels. They are joined as "province/city/district" on save and
     * also gate the city and district pickers.
     */
    private String mCityName = "";
    private String mProviceName = "";
    private String mDistrictName = "";
    /**
     * Ids received from the area picker callbacks; the save request sends the names, not these
     * ids.
     */
    private String cityId = "";
    private String provinceId = "";
    private String districtId = "";

    private TitleBuilderView titleBuilderView;
    private AreaUntil areaUntil;


    /**
     * Display names of the user types, in the same order as userTyList, so a picker position
     * indexes both lists.
     */
    private List<String> identitList = new ArrayList<>();
    private int userType;
    private String userTypeStr = "";

    /**
     * Null until the user-type request succeeds; setIdentity does nothing while it is null.
     */
    private List<UserType> userTyList;
    private UserDetailsBean.DataBean data;
    private RadishDialog radishDialog;

    /**
     * Working copies of the profile fields. loadData fills them from the server, getInputContent
     * overwrites them from the inputs, and saveInfo sends them.
     */
    private String mStrCompanyName = "";
    private String mStrIdentity = "";
    private String mStrDemandInfo = "";
    private String mStrSupplyInfo = "";
    private String mStrName = "";
    private String telephone = "";
    private String imgUrl = "";
    private String mDistrictStr = "";
    /**
     * Compressed local avatar picked by the user and not uploaded yet. When it is non-null, saving
     * uploads it first and replaces imgUrl with the uploaded address.
     */
    private File HeadFile;
    String mainBusiness = "";

    @Override
    protected void initView() {

        title = getIntent().getStringExtra("title");
        // AreaUntil is created here because initListener registers this activity as its area
        // listener.
        areaUntil = new AreaUntil(this);

    }

    @Override
    protected void initTitle() {
        titleBuilderView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的资料")
                .setLeftTextOrImageListener(this);


    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // Replaces the list created at field declaration; the user-type callback below fills this
        // instance.
        identitList = new ArrayList<>();
        loadData();

    }

    private void loadData() {

        // Fetches the profile. Only the response code "000" counts as success, and then
        // setUserInformation fills the views. Any other code or a network error leaves the screen
        // empty apart from logging.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean detailsBean=JSON.parseObject(response,UserDetailsBean.class);
                        if ("000".equals(detailsBean.getCode())){
                            data=detailsBean.getData();
                            mStrName=data.getName();
                            mDistrictStr=data.getDistrict();
                            telephone=data.getPhone();
                            mStrCompanyName=data.getCompanyName();
                            imgUrl=data.getAvatarUrl();
                            mStrIdentity=data.getUserType();
                            mStrDemandInfo=data.getDemandInfo();
                            mStrSupplyInfo=data.getSupplyInfo();
                            mainBusiness=data.getMainBusiness();
                            setUserInformation();
                        }

                    }
                });

        // Second request, sent without waiting for the first. It fills userTyList and identitList
        // for the identity picker.
        Map<String,String> params=new HashMap<>();
        params.put("page","0");
        params.put("size","2147483647");
        LogUtils.i("/user/userType/getList");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserTypeBean userTypeBean=JSON.parseObject(response,UserTypeBean.class);
                        if ("000".equals(userTypeBean.getCode())){
                            userTyList=userTypeBean.getData().getContent();
                            // Clearing first keeps identitList aligned index by index with
                            // userTyList.
                            identitList.clear();
                            for (UserType userType: userTyList) {
                                identitList.add(userType.getName());
                            }
                        }

                    }
                });

    }

    /**
     * Copies the loaded profile into the views. This runs only after a successful profile
     * response, so data is set.
     */
    private void setUserInformation() {

        // With an empty avatar URL the image view keeps whatever the layout shows.
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 250);
        }
        mEtMemberName.setText(data.getName());
        mEtDemandInformation.setText(mStrDemandInfo);
        mEtSupplyInformation.setText(mStrSupplyInfo);
        mEtCorporateName.setText(data.getCompanyName());
        mTvIdentity.setText(mStrIdentity);
        etProduct.setText(mainBusiness);
        // Falls back to the "username" value stored in SPUtils when the profile has no phone.
        if (StringUtils.isNotEmpty(telephone)) {
            mEtTelephone.setText(telephone);
        } else {
            mEtTelephone.setText((String) SPUtils.get(mActivity, "username", ""));
        }

        if (StringUtils.isNotEmpty(mDistrictStr)) {
            // Splits the stored address on "/". For "A/B/C" the province is A, the city is B and
            // the district is C. For "A/B", index 2 throws, the exception is caught, and province
            // and city stay set while the district stays blank.
            String[] districts = mDistrictStr.split("/");
            try {
                mTvProvince.setText(districts[0]);
                mProviceName = districts[0];
                mTvCity.setText(districts[1]);
                mCityName = districts[1];
                mTvDistrict.setText(districts[2]);
                mDistrictName = districts[2];
            } catch (Exception e) {

            }
        }


    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
        // The province picker can always open; the city and district pickers need the level above
        // to be chosen.
        findViewById(R.id.id_tv_province).setOnClickListener(view -> {
            areaUntil.getProvinceDatas();
        });     //省选择
        findViewById(R.id.id_tv_city).setOnClickListener(view -> {
            // "请选择" is treated like an empty value, so that placeholder text does not count as a
            // chosen province.
            if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName
            ) && !"".equals(mProviceName)) {
                areaUntil.getCityDatasName(mProviceName);
            } else {
                ToastUtil.showShort(mActivity, "请先选择省份");
            }
        });       //市选择
        findViewById(R.id.id_tv_district).setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName
            ) && !"".equals(mCityName)) {
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
            } else {
                ToastUtil.showShort(mActivity, "请先选择市区");
            }
        });     //区/县选择

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    /**
     * ButterKnife routes these five ids here. The header row and the image share one branch, and
     * the identity row and its text share another.
     */
    @OnClick({R.id.id_btn_preservation, R.id.id_ll_head_portrait, R.id.id_iv_head_portrait, R.id.id_ll_identity, R.id.id_tv_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_preservation:
                preservation();
                break;
            case R.id.id_ll_head_portrait:
            case R.id.id_iv_head_portrait: //修改头像
                if (NoDoubleClickUtils.isDoubleClick()) {
                    // 防止重复点击
                    return;
                }
                // With an existing avatar (remote URL or picked file), a bottom list offers delete
                // (position 0) or update (position 1); with none, the picker opens directly.
                if (StringUtils.isNotEmpty(imgUrl) || HeadFile != null) {
                    ArrayList<String> iamgeList = new ArrayList<>();
                    iamgeList.add("删除头像");
                    iamgeList.add("更新头像");
                    ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
                    listBottomDialog.setList(iamgeList);
                    listBottomDialog.setCallback(position -> {
                        switch (position) {
                            case 0:
                                // Deleting clears both avatar sources, so the save sends an empty
                                // avatarUrl and nothing is uploaded.
                                HeadFile = null;
                                imgUrl = "";
                                ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
                                break;
                            case 1:
                                selectPic();
                                break;

                        }
                    });
                    listBottomDialog.show();
                } else {
                    selectPic();
                }

                break;
            case R.id.id_ll_identity:
            case R.id.id_tv_identity:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    // 防止重复点击
                    return;
                }
                setIdentity();
                break;
        }
    }
    private void selectPic() {
        // Album picker with the camera enabled and a limit of one image, so the loop below
        // normally runs once.
        Album.image(this) // 选择图片。
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        // Compression reports its result through the setonItemFile callback, and
                        // the preview and HeadFile are updated only there.
                        ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                        File file = new File(result.get(i).getPath());
                        imgCompressImage.compressImage(file);
                        imgCompressImage.setonItemFile(compressedFile -> {
                            GlideUtils.loadCircularImg(mActivity, compressedFile, mIvHeadPortrait);
                            HeadFile = compressedFile;
                            // Clearing imgUrl makes the local file the only avatar source until
                            // preservation uploads it.
                            imgUrl = "";
                        });
                    }
                })
                .start();
    }
    // 设置省市县信息
    @Override
    public void OnProvinceClickListener(String addressName, String addressId) {
        // Choosing a province clears the city and district names, ids and labels, so a stale lower
        // level from another province cannot be saved.
        mTvCity.setText("");
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = "";
        mCityName = "";
        this.provinceId = addressId;
        mTvProvince.setText(addressName);
        mProviceName = addressName;
    }

    @Override
    public void OnCityClickListener(String addressName, String addressId) {
        // Choosing a city clears only the district, keeping the province.
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        this.cityId = addressId;
        mCityName = addressName;
        mTvCity.setText(addressName);
    }

    @Override
    public void OnCountyClickListener(String addressName, String addressId) {
        this.districtId = addressId;
        mDistrictName = addressName;
        mTvDistrict.setText(addressName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview://返回
                finish();
                break;
            default:
                break;
        }
    }
    private void setIdentity() { //设置身份
        // The user-type list may not have arrived yet; in that case the tap does nothing.
        if (userTyList == null) {
            return;
        }

        ListBottomDialog listBottomDialog = new ListBottomDialog(this);
        listBottomDialog.setList(identitList);
        listBottomDialog.setCallback(postion -> {
            // The same position picks the display name and the UserType, which relies on both
            // lists sharing one order.
            mTvIdentity.setText(identitList.get(postion));
            userType = userTyList.get(postion).getId();
            userTypeStr = userTyList.get(postion).getName();

        });
        listBottomDialog.show();
    }
    /**
     * Save flow: ignore double taps, require a valid login, read the inputs, show a wait dialog,
     * then upload the avatar if one is pending and call saveInfo.
     */
    private void preservation() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            // 防止重复点击
            return;
        }
        boolean isLogin = CheckLoginDialog.againJudgeLogin(this);
        if (!isLogin) {
            return;
        }

        // Inputs must be read before any request is built, because saveInfo sends the fields and
        // not the views.
        getInputContent();

        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");
        if (HeadFile != null) {
            SavePhotoUtils.savePhoto(HeadFile, "StainlessSteelScrap/avater", savePhotoBean -> {
                // The upload counts as successful only with code 1. The first https URL returned
                // becomes the avatar URL sent to the profile update.
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {

                    imgUrl = savePhotoBean.getUrl().getHttps().get(0);

                    saveInfo();
                } else {
                    // If the upload fails, the profile is not saved and the wait dialog is closed
                    // here, since saveInfo never runs.
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                }
            });

        } else {
            saveInfo();
        }
    }

    private void saveInfo() {
        Map<String, String> Params = new HashMap<>();
        Params.put("addCard", "true");
        Params.put("companyName", mStrCompanyName);
        // Joins the names back into the "province/city/district" form that setUserInformation
        // splits. Unchosen levels stay empty, so "A" with no city gives "A//".
        Params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName
        ));
        Params.put("name", mStrName);
        // The password comes from SPUtils storage, not from this screen.
        Params.put("password", (String) SPUtils.get(mActivity, "password", ""));
        Params.put("phone", telephone);
        Params.put("userType", mStrIdentity);
        Params.put("avatarUrl", imgUrl);
        Params.put("demandInfo", mStrDemandInfo);
        Params.put("supplyInfo", mStrSupplyInfo);
        Params.put("mainBusiness",mainBusiness);

        // 日志中不输出密码
        Map<String, String> logParams = new HashMap<>(Params);
        logParams.remove("password");
        LogUtils.i(logParams.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(Params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(mActivity, "修改失败");
                        radishDialog.dismiss();
                        LogUtils.i("修改失败" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed on any response. A code other than "000" leaves the
                        // screen open with no message.
                        radishDialog.dismiss();
                        LogUtils.i("修改成功" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());

                            // Stores the saved values locally so other screens reading SPUtils see
                            // them. LoginInBus(3) is then posted on the default EventBus before
                            // the screen closes.
                            SPUtils.put(mActivity, "name", mStrName);
                            SPUtils.put(mActivity, "avatarUrl", imgUrl);
                            SPUtils.put(mActivity, "userType", mStrIdentity);
                            SPUtils.put(mActivity, "district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName
                            ));
                            SPUtils.put(mActivity, "phone", telephone);
                            EventBus.getDefault().post(new LoginInBus(3));
                            finish();

                        }


                    }
                });

    }
    /**
     * Trims every input. The identity comes from the label text, which the picker or the loaded
     * profile set.
     */
    private void getInputContent() { //获取输入框内容
        mStrName = mEtMemberName.getText().toString().trim();
        mStrIdentity = mTvIdentity.getText().toString().trim();
        mStrCompanyName = mEtCorporateName.getText().toString().trim();
        mStrSupplyInfo = mEtSupplyInformation.getText().toString().trim();
        mStrDemandInfo = mEtDemandInformation.getText().toString().trim();
        telephone = mEtTelephone.getText().toString().trim();
        telephone = mEtTelephone.getText().toString().trim();
        mainBusiness = etProduct.getText().toString().trim();
    }
}
