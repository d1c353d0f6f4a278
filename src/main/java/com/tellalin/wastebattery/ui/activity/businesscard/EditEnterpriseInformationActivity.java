/*
 * Lets a signed-in user view and edit their enterprise card: name, phone, identity, supply and
 * demand text, company text, a province/city/district path, four single pictures and three picture
 * galleries. At start-up, loadData sends two independent requests. One fetches the profile, which
 * setUserInformation copies into the string fields, the gallery lists and the views. The other
 * fetches the identity choices used by setIdentity. On save, getInputContent copies the text
 * fields and the required fields are checked. Then a chain runs: preservation, uploadFactoryPic,
 * uploadFactoryLogo, uploadCompanyPi and the three gallery uploads, each calling the next, ending
 * in saveInfo and then powerfulEnterpriseApply. A picture field holds a server URL or a local
 * path, and a non-null File field marks a compressed picture that still has to be uploaded.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.yanzhenjie.album.Album;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.ImagePickerAdapter1;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.LoginInBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.entity.user.UserDetailsBean;
import com.tellalin.wastebattery.entity.user.UserType;
import com.tellalin.wastebattery.entity.user.UserTypeBean;
import com.tellalin.wastebattery.ui.activity.circle.PlusImageActivity;
import com.tellalin.wastebattery.utlis.ImgCompressImage;
import com.tellalin.wastebattery.utlis.SavePhotoUtils;
import com.tellalin.wastebattery.view.ClearWriteEditText;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.BaseShowDialog;
import com.tellalin.wastebattery.view.dialog.ListBottomDialog;
import com.tellalin.wastebattery.view.dialog.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class EditEnterpriseInformationActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {


    @BindView(R.id.etPhone)
    ClearWriteEditText etPhone;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_ll_head_portrait)
    LinearLayout mLlHeadPortrait;
    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_et_supply_information)
    ClearWriteEditText mEtSupplyInformation;
    @BindView(R.id.id_et_demand_information)
    ClearWriteEditText mEtDemandInformation;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_iv_factory_logo)
    ImageView mIvFactoryLogo;
    @BindView(R.id.id_iv_company_map)
    ImageView mIvCompanyMap;
    @BindView(R.id.id_iv_top_poster)
    ImageView mIvTopPoster;
    @BindView(R.id.recyclerView_main_publicity_map)
    RecyclerView mRecyclerViewMainPublicityMap;
    @BindView(R.id.recyclerView_company_product_diagram)
    RecyclerView mRecyclerViewCompanyProductDiagram;
    @BindView(R.id.id_et_product_pic_introduce)
    ClearWriteEditText mEtProductPicIntroduce;
    @BindView(R.id.recyclerView_raw_material)
    RecyclerView mRecyclerViewRawMaterial;
    @BindView(R.id.id_et_raw_material)
    ClearWriteEditText mEtRawMaterial;
    @BindView(R.id.id_et_corporate_name)
    ClearWriteEditText mEtCorporateName;
    @BindView(R.id.id_et_enterprise_introduction)
    ClearWriteEditText mEtEnterpriseIntroduction;
    @BindView(R.id.id_et_main_business)
    ClearWriteEditText mEtMainBusiness;
    @BindView(R.id.id_ll_identity)
    LinearLayout mLlIdentity;
    /**
     * Raw district path from the profile, such as "A/B/C"; setUserInformation splits it on "/"
     * into the three name fields below.
     */
    private String mDistrictStr;
    /**
     * The three name fields are what saveInfo and powerfulEnterpriseApply join into the district
     * path. The id fields are only set by the area callbacks and are never sent.
     */
    private String mCityName = "";
    private String mProviceName = "";
    private String mDistrictName = "";
    private String cityId = "";
    private String provinceId = "";
    private String districtId = "";
    /**
     * Profile object from the last successful load; setUserInformation reads name and phone
     * straight from it, so it must be set before that method runs.
     */
    private UserDetailsBean.DataBean data;
    private AreaUntil areaUntil;
    private TitleBuilderView titleBuilderView;
    /**
     * Adapter position for the add tile: an item click reporting this value opens the picker
     * instead of the preview screen.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    private RadishDialog radishDialog;
    private int maxImgCount = 1;
    private int maxImgListCount = 3;
    private ImagePickerAdapter1 adapterMainPublicityMap, adapterCompanyProductDiagram, adapterRawMaterial;
    /**
     * Compressed avatar waiting for upload. When it is non-null, preservation uploads it first and
     * replaces imgUrl with the returned URL.
     */
    private File HeadFile;
    String title;
    /**
     * Identity types from the server, kept index-aligned with identitList because both are filled
     * in the same loop; setIdentity maps a dialog position to both by that index.
     */
    private List<UserType> userTyList;
    private List<String> identitList = new ArrayList<>();
    /**
     * The text fields below start from the server profile and are overwritten by getInputContent
     * on each save, so saveInfo always sends what is on screen.
     */
    private String mStrIdentity = "";
    private String mStrDemandInfo = "";
    private String mStrCompanyName = "";
    private String mStrSupplyInfo = "";
    private String mStrName = "";
    private String companyDetails = "";
    private String mainBusiness = "";
    /**
     * factoryLogo, factoryPic and companyPic hold a server URL, or a local path right after
     * picking; the save check only looks at these strings, not at the File fields.
     */
    private String factoryLogo = "";
    private String factoryPic = "";
    private String companyPic = "";
    private String adPic = "";
    private String productPic = "";
    private String productPicIntroduce = "";
    private String enterpriseAlbum = "";
    private String enterpriseAlbumIntroduce = "";
    private int userType;
    private String userTypeStr;
    private String phone;
    /**
     * Compressed single pictures waiting for upload, one per picture field. They are not cleared
     * after a successful upload, so a later save uploads them again.
     */
    File factoryLogoFile, factoryPicFile, companyPicFile;
    /**
     * Avatar URL sent as avatarUrl; an empty value means no avatar, and setHeadPortrait clears it
     * so the old server avatar is replaced by the next upload.
     */
    private String imgUrl = "";

    @Override
    protected void initView() {
        // Each of the three galleries is a three-column grid.
        mRecyclerViewMainPublicityMap.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewMainPublicityMap.setHasFixedSize(true);

        mRecyclerViewCompanyProductDiagram.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewCompanyProductDiagram.setHasFixedSize(true);

        mRecyclerViewRawMaterial.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewRawMaterial.setHasFixedSize(true);

        // Binds adapters over the still-empty gallery lists; setUserInformation calls this again
        // once the profile has filled them.
        setImagePickerAdapter();
        title = getIntent().getStringExtra("title");

        // areaUntil is used by initListener and by the province, city and district clicks, so it
        // has to exist before any of them run.
        areaUntil = new AreaUntil(this);

    }

    /**
     * Opens the picker for a single avatar image. Each result is compressed, and the compressed
     * file is shown, kept in HeadFile for the save chain, and imgUrl is emptied so the previous
     * server URL is dropped.
     */
    private void setHeadPortrait() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        ImgCompressImage   mImgCompressImage = new ImgCompressImage(mActivity);
                        mImgCompressImage.compressImage(new File(result.get(i).getPath()));
                        mImgCompressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                            @Override
                            public void getItemFile(File file) {
                                ImageLoaderManager.loadImage(mActivity, file, mIvHeadPortrait);
                                HeadFile = file;
                                imgUrl = "";
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * Picks the company promotion picture. factoryPic takes the raw path at once, so the
     * required-field check passes before compression ends; factoryPicFile is set only when the
     * compressed file arrives and is what uploadFactoryPic sends.
     */
    private void setCompanyMap() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        // A local path stored here is later swapped for the uploaded URL by
                        // uploadFactoryPic.
                        factoryPic = result.get(i).getPath();
                        ImgCompressImage   mImgCompressImage = new ImgCompressImage(mActivity);
                        mImgCompressImage.compressImage(new File(result.get(i).getPath()));

                        mImgCompressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                            @Override
                            public void getItemFile(File file) {
                                ImageLoaderManager.loadImage(mActivity, file, mIvCompanyMap);
                                factoryPicFile = file;
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * Picks the factory logo the same way as setCompanyMap: factoryLogo takes the raw path at
     * once, and factoryLogoFile takes the compressed file that uploadFactoryLogo sends.
     */
    private void setFactoryLogo() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        factoryLogo = result.get(i).getPath();
                        ImgCompressImage   mImgCompressImage = new ImgCompressImage(mActivity);
                        mImgCompressImage.compressImage(new File(result.get(i).getPath()));

                        mImgCompressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                            @Override
                            public void getItemFile(File file) {
                                ImageLoaderManager.loadImage(mActivity, file, mIvFactoryLogo);
                                factoryLogoFile = file;
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * Picks the top poster: companyPic takes the raw path so the save check sees a value, and
     * companyPicFile takes the compressed file that uploadCompanyPi uploads.
     */
    private void setTopPoster() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        ImgCompressImage   mImgCompressImage = new ImgCompressImage(mActivity);
                        mImgCompressImage.compressImage(new File(result.get(i).getPath()));
                        companyPic = result.get(i).getPath();
                        mImgCompressImage.setonItemFile(new ImgCompressImage.onItemFile() {
                            @Override
                            public void getItemFile(File file) {
                                ImageLoaderManager.loadImage(mActivity, file, mIvTopPoster);
                                companyPicFile = file;
                            }
                        });
                    }
                })
                .start();
    }

    @Override
    protected void initTitle() {
        // The back image reports to this activity's onClick, which finishes the screen.
        titleBuilderView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("编辑资料")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // Recreated before loading so the identity names come only from this load's type list.
        identitList = new ArrayList<>();
        loadData();
    }

    /**
     * Creates one adapter per gallery over the shared final lists, with caps of 3, 6 and 6
     * pictures. The add tile asks the picker for the free slots only; for example, with 1 picture
     * in the 3-picture main gallery the picker allows 2 more. Tapping an existing picture opens
     * PlusImageActivity with the list and position, and request codes 12, 13 and 14 tell
     * onActivityResult which gallery to replace. Calling this again replaces the adapters and
     * their listeners.
     */
    private void setImagePickerAdapter() {
        adapterMainPublicityMap = new ImagePickerAdapter1(this, mMainPublicityMapList, 3);
        adapterMainPublicityMap.setOnItemClickListener((view, position) -> {
            if (position == IMAGE_ITEM_ADD) {
                selectMainPublicityMap(3 - mMainPublicityMapList.size());
            } else {
                Intent intent = new Intent(mActivity, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mMainPublicityMapList);
                intent.putExtra("position", position);
                startActivityForResult(intent, 12);
            }
        });
        mRecyclerViewMainPublicityMap.setAdapter(adapterMainPublicityMap);

        adapterCompanyProductDiagram = new ImagePickerAdapter1(this, mCompanyProductDiagramList, 6);
        adapterCompanyProductDiagram.setOnItemClickListener((view, position) -> {
            if (position == IMAGE_ITEM_ADD) {
                selectCompanyProductDiagram(6 - mCompanyProductDiagramList.size());
            } else {
                Intent intent = new Intent(mActivity, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mCompanyProductDiagramList);
                intent.putExtra("position", position);
                startActivityForResult(intent, 13);
            }
        });
        mRecyclerViewCompanyProductDiagram.setAdapter(adapterCompanyProductDiagram);

        adapterRawMaterial = new ImagePickerAdapter1(this, mRawMaterialList, 6);
        adapterRawMaterial.setOnItemClickListener((view, position) -> {
            if (position == IMAGE_ITEM_ADD) {
                selectRawMaterial(6 - mRawMaterialList.size());
            } else {
                Intent intent = new Intent(mActivity, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mRawMaterialList);
                intent.putExtra("position", position);
                startActivityForResult(intent, 14);
            }
        });
        mRecyclerViewRawMaterial.setAdapter(adapterRawMaterial);
    }

    /**
     * Takes the edited list back from PlusImageActivity only when it returns result code 11 to one
     * of the gallery request codes. Each list is cleared and refilled in place, so the final
     * fields and the adapters keep the same list object.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == 11) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mMainPublicityMapList.clear();
            mMainPublicityMapList.addAll(list);
            adapterMainPublicityMap.setImages(mMainPublicityMapList);
        } else if (requestCode == 13 && resultCode == 11) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mCompanyProductDiagramList.clear();
            mCompanyProductDiagramList.addAll(list);
            adapterCompanyProductDiagram.setImages(mCompanyProductDiagramList);
        } else if (requestCode == 14 && resultCode == 11) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mRawMaterialList.clear();
            mRawMaterialList.addAll(list);
            adapterRawMaterial.setImages(mRawMaterialList);
        }
    }

    /**
     * Gallery contents shown by the adapters and read by the upload chain. An entry containing
     * "http" counts as an already-uploaded URL, and any other entry is a local file path.
     */
    private final ArrayList<String> mMainPublicityMapList = new ArrayList<>();
    private final ArrayList<String> mCompanyProductDiagramList = new ArrayList<>();
    private final ArrayList<String> mRawMaterialList = new ArrayList<>();

    /**
     * Appends the picked paths to the main gallery without compression, unlike the single
     * pictures, and refreshes the adapter after each added path. maxCount comes from the add-tile
     * handler as the remaining free slots.
     */
    private void selectMainPublicityMap(int maxCount) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(maxCount)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        mMainPublicityMapList.add(result.get(i).getPath());
                        adapterMainPublicityMap.setImages(mMainPublicityMapList);
                    }
                })
                .start();
    }

    /**
     * Same as selectMainPublicityMap, but for the product gallery with its cap of 6.
     */
    private void selectCompanyProductDiagram(int maxCount) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(maxCount)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        mCompanyProductDiagramList.add(result.get(i).getPath());
                        adapterCompanyProductDiagram.setImages(mCompanyProductDiagramList);
                    }
                })
                .start();
    }


    /**
     * Same as selectMainPublicityMap, but for the raw-material gallery with its cap of 6.
     */
    private void selectRawMaterial(int maxCount) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(maxCount)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        mRawMaterialList.add(result.get(i).getPath());
                        adapterRawMaterial.setImages(mRawMaterialList);
                    }
                })
                .start();
    }

    /**
     * Fires the profile request and the identity-type request one after the other without waiting,
     * so their callbacks may arrive in either order. Both only log on error, which leaves the form
     * empty and setIdentity inert. The Authorization header is added only when a token is stored.
     */
    private void loadData() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                // Only response code "000" fills the fields; any other code leaves the form as it
                // was.
                if ("000".equals(userDetailsBean.getCode())) {
                    data = userDetailsBean.getData();
                    mStrName = data.getName();
                    mDistrictStr = data.getDistrict();
                    imgUrl = data.getAvatarUrl();
                    mStrIdentity = data.getUserType();
                    mStrDemandInfo = data.getDemandInfo();
                    mStrCompanyName = data.getCompanyName();
                    mStrSupplyInfo = data.getSupplyInfo();
                    companyDetails = data.getCompanyDetails();
                    mainBusiness = data.getMainBusiness();
                    factoryPic = data.getFactoryPic();
                    factoryLogo = data.getFactoryLogo();
                    companyPic = data.getCompanyPic();
                    phone = data.getPhone();
                    adPic = data.getPhotoAlbum();
                    productPic = data.getProductPic();
                    productPicIntroduce = data.getProductPicIntroduce();
                    enterpriseAlbum = data.getEnterpriseAlbum();
                    enterpriseAlbumIntroduce = data.getEnterpriseAlbumIntroduce();
                    // Fills the views only after every field above is set, because
                    // setUserInformation reads both these fields and data.
                    setUserInformation();
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        // Page 0 with a size of Integer.MAX_VALUE asks for every identity type in a single page.
        params.put("page", "0");
        params.put("size", "2147483647");
        LogUtils.i("/user/userType/getList");
        GetBuilder getBuilder = OkHttpUtils.get();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userType/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserTypeBean userTypeBean = JSON.parseObject(response, UserTypeBean.class);
                if ("000".equals(userTypeBean.getCode())) {
                    userTyList = userTypeBean.getData().getContent();
                    // Cleared before refilling so the names stay index-aligned with userTyList.
                    identitList.clear();
                    for (UserType userT : userTyList) {
                        identitList.add(userT.getName());
                    }
                }
            }
        });
    }

    /**
     * Shows the server pictures, fills the three gallery lists, re-binds the adapters and writes
     * the text fields and district views. Picture views are loaded only for non-empty URLs, so
     * their layout placeholders remain otherwise. The avatar falls back to the app logo drawable.
     */
    private void setUserInformation() {
        if (StringUtils.isNotEmpty(factoryPic)) {
            ImageLoaderManager.loadImage(mActivity, factoryPic, mIvCompanyMap);
        }
        if (StringUtils.isNotEmpty(factoryLogo)) {
            ImageLoaderManager.loadImage(mActivity, factoryLogo, mIvFactoryLogo);
        }
        if (StringUtils.isNotEmpty(companyPic)) {
            ImageLoaderManager.loadImage(mActivity, companyPic, mIvTopPoster);
        }
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_logo, mIvHeadPortrait, 250);
        }
        if (StringUtils.isNotEmpty(adPic)) {
            // Stored galleries are comma-separated URLs. For example, ",a.jpg,b.jpg" splits into
            // "", "a.jpg" and "b.jpg", and the empty piece is skipped. Entries are added to
            // whatever the list already holds.
            String[] arrPic = adPic.split(",");
            try {
                for (String pic : arrPic) {
                    if (StringUtils.isNotEmpty(pic)) {
                        mMainPublicityMapList.add(pic);
                    }
                }
            } catch (Exception ignored) {
            }

        }
        if (StringUtils.isNotEmpty(productPic)) {
            String[] arrPic = productPic.split(",");
            try {
                for (String pic : arrPic) {
                    if (StringUtils.isNotEmpty(pic)) {
                        mCompanyProductDiagramList.add(pic);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (StringUtils.isNotEmpty(enterpriseAlbum)) {
            String[] arrPic = enterpriseAlbum.split(",");
            try {
                for (String pic : arrPic) {
                    if (StringUtils.isNotEmpty(pic)) {
                        mRawMaterialList.add(pic);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // The adapters are rebuilt now that the lists hold the loaded URLs.
        setImagePickerAdapter();

        mEtMemberName.setText(data.getName());
        etPhone.setText(data.getPhone());
        mEtDemandInformation.setText(mStrDemandInfo);
        mEtSupplyInformation.setText(mStrSupplyInfo);
        mTvIdentity.setText(mStrIdentity);
        mEtCorporateName.setText(mStrCompanyName);
        mEtEnterpriseIntroduction.setText(companyDetails);
        mEtMainBusiness.setText(mainBusiness);
        mEtProductPicIntroduce.setText(productPicIntroduce);
        mEtRawMaterial.setText(enterpriseAlbumIntroduce);
        // Fills as many levels as the path has: "A" sets the province only, "A/B" adds the city,
        // and three or more parts set all three levels from the first three parts. The id fields
        // stay empty here.
        if (StringUtils.isNotEmpty(mDistrictStr)) {
            String[] districts = mDistrictStr.split("/");
            if (districts.length != 0) {
                if (districts.length == 1) {
                    mTvProvince.setText(districts[0]);
                    mProviceName = districts[0];
                } else if (districts.length == 2) {
                    mTvProvince.setText(districts[0]);
                    mProviceName = districts[0];
                    mTvCity.setText(districts[1]);
                    mCityName = districts[1];
                } else {
                    mTvProvince.setText(districts[0]);
                    mProviceName = districts[0];
                    mTvCity.setText(districts[1]);
                    mCityName = districts[1];
                    mTvDistrict.setText(districts[2]);
                    mDistrictName = districts[2];
                }
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_enterprise_information;
    }

    @Override
    protected void initListener() {
        // Area selections come back through the three On…ClickListener callbacks below.
        areaUntil.setOnAreaClickListener(this);
    }

    @OnClick({R.id.id_btn_preservation, R.id.id_iv_head_portrait, R.id.id_ll_head_portrait
            , R.id.id_tv_identity, R.id.id_ll_identity, R.id.id_iv_factory_logo
            , R.id.id_iv_company_map, R.id.id_iv_top_poster,
            R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district})
    public void onViewClicked(View view) {
        // Dispatches the save button, the picture views, the identity row and the three area
        // fields.
        switch (view.getId()) {
            case R.id.id_btn_preservation:
                // Must run first, because the checks below and saveInfo read only the string
                // fields it fills.
                getInputContent();
                // Required fields are checked in this order: phone, company name, promotion
                // picture, top poster, main gallery, product gallery. The first missing one shows
                // a toast and stops the save. The logo, the avatar and the raw-material gallery
                // are optional.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.showShort(mActivity, "请输入联系电话");
                } else if (StringUtils.isEmpty(mStrCompanyName)) {
                    ToastUtil.showShort(mActivity, "请输入企业名称");
                } else if (StringUtils.isEmpty(factoryPic)) {
                    ToastUtil.showShort(mActivity, "请上传公司推广图");
                } else if (StringUtils.isEmpty(companyPic)) {
                    ToastUtil.showShort(mActivity, "请上传顶部宣传图");
                } else if (mMainPublicityMapList.size() == 0) {
                    ToastUtil.showShort(mActivity, "请上传主营宣传图");
                } else if (mCompanyProductDiagramList.size() == 0) {
                    ToastUtil.showShort(mActivity, "请上传公司产品图");
                } else {
                    preservation();
                }
                break;
            case R.id.id_iv_head_portrait:
            case R.id.id_ll_head_portrait:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // With an avatar present, either as a server URL or as a pending file, a
                // two-choice dialog offers delete (position 0) or replace (position 1); with none,
                // the picker opens directly.
                if (StringUtils.isNotEmpty(imgUrl) || HeadFile != null) {
                    ArrayList<String> options = new ArrayList<>();
                    options.add("删除头像");
                    options.add("更新头像");
                    ListBottomDialog dialog = new ListBottomDialog(mActivity);
                    dialog.setList(options);
                    dialog.setCallback(position -> {
                        switch (position) {
                            case 0:
                                // Deleting clears both the pending file and the URL, so the save
                                // sends an empty avatarUrl and the default head image is shown.
                                HeadFile = null;
                                imgUrl = "";
                                ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
                                break;
                            case 1:
                                setHeadPortrait();
                                break;
                        }
                    });
                    dialog.show();
                } else {
                    setHeadPortrait();
                }
                break;
            case R.id.id_iv_factory_logo:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Same delete-or-replace choice for the logo; delete clears factoryLogo and its
                // pending file and shows the add placeholder.
                if (StringUtils.isNotEmpty(factoryLogo) || factoryLogoFile != null) {
                    ArrayList<String> options = new ArrayList<>();
                    options.add("删除公司Logo图");
                    options.add("更新公司Logo图");
                    ListBottomDialog dialog = new ListBottomDialog(mActivity);
                    dialog.setList(options);
                    dialog.setCallback(position -> {
                        switch (position) {
                            case 0:
                                factoryLogoFile = null;
                                factoryLogo = "";
                                ImageLoaderManager.loadImage(mActivity, R.drawable.selector_image_add, mIvFactoryLogo);
                                break;
                            case 1:
                                setFactoryLogo();
                                break;
                        }
                    });
                    dialog.show();
                } else {
                    setFactoryLogo();
                }
                break;
            case R.id.id_iv_company_map:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Delete or replace for the promotion picture. Deleting empties factoryPic, which
                // makes the save check stop at that field until a new picture is chosen.
                if (StringUtils.isNotEmpty(factoryPic) || factoryPicFile != null) {
                    ArrayList<String> options = new ArrayList<>();
                    options.add("删除公司推广图");
                    options.add("更新公司推广图");
                    ListBottomDialog dialog = new ListBottomDialog(mActivity);
                    dialog.setList(options);
                    dialog.setCallback(position -> {
                        switch (position) {
                            case 0:
                                factoryPicFile = null;
                                factoryPic = "";
                                ImageLoaderManager.loadImage(mActivity, R.drawable.selector_image_add, mIvCompanyMap);
                                break;
                            case 1:
                                setCompanyMap();
                                break;
                        }
                    });
                    dialog.show();
                } else {
                    setCompanyMap();
                }
                break;
            case R.id.id_iv_top_poster:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Delete or replace for the top poster. Deleting empties companyPic, which the
                // save check requires.
                if (StringUtils.isNotEmpty(companyPic) || companyPicFile != null) {
                    ArrayList<String> options = new ArrayList<>();
                    options.add("删除顶部宣传图");
                    options.add("更新顶部宣传图");
                    ListBottomDialog dialog = new ListBottomDialog(mActivity);
                    dialog.setList(options);
                    dialog.setCallback(position -> {
                        switch (position) {
                            case 0:
                                companyPicFile = null;
                                companyPic = "";
                                ImageLoaderManager.loadImage(mActivity, R.drawable.selector_image_add, mIvTopPoster);
                                break;
                            case 1:
                                setTopPoster();
                                break;
                        }
                    });
                    dialog.show();
                } else {
                    setTopPoster();
                }
                break;
            case R.id.id_tv_identity:
            case R.id.id_ll_identity:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                setIdentity();
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // The city list needs a province name that is neither empty nor the placeholder
                // text compared here; the district list likewise needs a city.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_district:
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
        }
    }

    /**
     * Shows the identity names once the type list has arrived, and returns silently before that.
     * The chosen name goes into mTvIdentity, and getInputContent later reads that text into
     * mStrIdentity, which is the value saveInfo sends as userType.
     */
    private void setIdentity() {
        if (userTyList == null) {
            return;
        }
        ListBottomDialog dialog = new ListBottomDialog(this);
        dialog.setList(identitList);
        dialog.setCallback(position -> {
            mTvIdentity.setText(identitList.get(position));
            userType = userTyList.get(position).getId();
            userTypeStr = userTyList.get(position).getName();
        });
        dialog.show();
    }

    @Override
    public void OnProvinceClickListener(String provinceName, String provinceId) {
        // A new province clears the city and district names and ids, so a district path built
        // afterwards carries no level from the old province.
        mTvCity.setText("");
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = "";
        mCityName = "";
        this.provinceId = provinceId;
        mTvProvince.setText(provinceName);
        mProviceName = provinceName;
    }

    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        // A new city clears only the district level.
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        this.cityId = cityId;
        mCityName = cityName;
        mTvCity.setText(cityName);
    }

    @Override
    public void OnCountyClickListener(String districtName, String districtId) {
        this.districtId = districtId;
        this.mDistrictName = districtName;
        mTvDistrict.setText(districtName);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back image is handled here; the form's own clicks go to
        // onViewClicked.
        if (view.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    /**
     * Starts the save chain behind a double-tap guard and a wait dialog. Each step uploads its
     * pending file, or skips straight to the next step when there is none, and continues from the
     * upload callback. An upload counts as done only when the result is non-null with code 1, and
     * the first https URL replaces the field. Any failure dismisses the dialog, shows a toast and
     * stops, so no later step and no saveInfo runs.
     */
    private void preservation() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");
        if (HeadFile != null) {
            SavePhotoUtils.savePhoto(HeadFile, "paraffin/user/portrait", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    imgUrl = savePhotoBean.getUrl().getHttps().get(0);
                    uploadFactoryPic();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                }
            });
        } else {
            uploadFactoryPic();
        }

    }

    /**
     * Second step of the chain: uploads the compressed promotion picture if one is pending, then
     * moves on to the logo.
     */
    private void uploadFactoryPic() {
        if (factoryPicFile != null) {
            SavePhotoUtils.savePhoto(factoryPicFile, "paraffin/user/portrait", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    factoryPic = savePhotoBean.getUrl().getHttps().get(0);
                    uploadFactoryLogo();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                }
            });
        } else {
            uploadFactoryLogo();
        }
    }

    /**
     * Third step: uploads the pending logo, then the top poster.
     */
    private void uploadFactoryLogo() {
        if (factoryLogoFile != null) {
            SavePhotoUtils.savePhoto(factoryLogoFile, "paraffin/user/portrait", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    factoryLogo = savePhotoBean.getUrl().getHttps().get(0);
                    uploadCompanyPi();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                }
            });
        } else {
            uploadCompanyPi();
        }
    }

    /**
     * Fourth step: uploads the pending top poster, then the galleries.
     */
    private void uploadCompanyPi() {
        if (companyPicFile != null) {
            SavePhotoUtils.savePhoto(companyPicFile, "paraffin/user/portrait", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    companyPic = savePhotoBean.getUrl().getHttps().get(0);
                    uploadMainPublicityMap();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                }
            });
        } else {
            uploadMainPublicityMap();
        }
    }

    /**
     * Per-save scratch state for the gallery uploads. The file lists hold the local entries to
     * upload, and the buffers collect the comma-joined URLs that saveInfo sends.
     */
    private List<File> fileMainPublicityMapList;
    private List<File> fileCompanyProductDiagramList;
    private List<File> fileRawMaterialList;
    private StringBuffer thumbImgUrlSMainPublicityMap = new StringBuffer();
    private StringBuffer thumbImgUrlSCompanyProductDiagram = new StringBuffer();
    private StringBuffer thumbImgUrlSRawMaterial = new StringBuffer();

    private void uploadMainPublicityMap() {
        // Remote images are kept as URLs, local paths are collected for upload; each attempt
        // collects the URLs afresh
        thumbImgUrlSMainPublicityMap.setLength(0);
        if (mMainPublicityMapList != null && mMainPublicityMapList.size() > 0) {
            this.fileMainPublicityMapList = new ArrayList<>();
            for (String s : mMainPublicityMapList) {
                // Any entry containing "http" anywhere is treated as remote, so https URLs are
                // kept as they are.
                if (s.indexOf("http") == -1) {
                    this.fileMainPublicityMapList.add(new File(s));
                } else {
                    this.thumbImgUrlSMainPublicityMap.append(s).append(",");
                }
            }
        }
        if (this.fileMainPublicityMapList != null && this.fileMainPublicityMapList.size() > 0) {
            // All local pictures of this gallery go up in one batched request.
            SavePhotoUtils.savePhotoMore(mActivity, "paraffin/user/portrait", this.fileMainPublicityMapList, savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    // The uploaded pictures take the place of their local paths
                    for (File file : fileMainPublicityMapList) {
                        // Local paths are matched by the string that File.getPath returns for each
                        // collected file.
                        mMainPublicityMapList.remove(file.getPath());
                    }
                    // The new URLs are joined with commas, with no comma after the last one; the
                    // preceding remote entries each end in a comma, so the joined parts meet
                    // cleanly.
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        mMainPublicityMapList.add(url.getHttps().get(i));
                        if ((url.getHttps().size() - 1) != i) {
                            thumbImgUrlSMainPublicityMap.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlSMainPublicityMap.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                    return;
                }
                // Reached only on success, because the failure branch returns first.
                uploadCompanyProductDiagram();
            });
        } else {
            uploadCompanyProductDiagram();
        }
    }

    /**
     * Same split and batched upload as uploadMainPublicityMap for the product gallery, except that
     * the list keeps its local paths after upload. Each save therefore sends those files again and
     * takes the newly returned URLs.
     */
    private void uploadCompanyProductDiagram() {
        thumbImgUrlSCompanyProductDiagram.setLength(0);
        if (mCompanyProductDiagramList != null && mCompanyProductDiagramList.size() > 0) {
            this.fileCompanyProductDiagramList = new ArrayList<>();
            for (String s : mCompanyProductDiagramList) {
                if (s.indexOf("http") == -1) {
                    this.fileCompanyProductDiagramList.add(new File(s));
                } else {
                    this.thumbImgUrlSCompanyProductDiagram.append(s).append(",");
                }
            }
        }
        if (this.fileCompanyProductDiagramList != null && this.fileCompanyProductDiagramList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "paraffin/user/portrait", this.fileCompanyProductDiagramList, savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if ((url.getHttps().size() - 1) != i) {
                            thumbImgUrlSCompanyProductDiagram.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlSCompanyProductDiagram.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                    return;
                }
                uploadRawMaterial();
            });
        } else {
            uploadRawMaterial();
        }
    }

    /**
     * Raw-material gallery step, the last before saveInfo. The file list is recreated before the
     * check, so an empty or fully remote gallery goes straight to saveInfo with only the remote
     * URLs in the buffer. This gallery is optional in the save check.
     */
    private void uploadRawMaterial() {
        thumbImgUrlSRawMaterial.setLength(0);
        this.fileRawMaterialList = new ArrayList<>();
        if (mRawMaterialList != null && mRawMaterialList.size() > 0) {
            for (String s : mRawMaterialList) {
                if (s.indexOf("http") == -1) {
                    this.fileRawMaterialList.add(new File(s));
                } else {
                    this.thumbImgUrlSRawMaterial.append(s).append(",");
                }
            }
        }
        if (this.fileRawMaterialList != null && this.fileRawMaterialList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "paraffin/user/portrait", this.fileRawMaterialList, savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if ((url.getHttps().size() - 1) != i) {
                            thumbImgUrlSRawMaterial.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlSRawMaterial.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "修改失败");
                    return;
                }
                saveInfo();
            });
        } else {
            saveInfo();
        }
    }

    /**
     * Returns the string without its final character, for example "a,b," becomes "a,b". An empty
     * string makes deleteCharAt(-1) throw StringIndexOutOfBoundsException.
     */
    public static String deleteLastChar(String string) {
        StringBuffer sb = new StringBuffer(string);
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Posts the whole form from the fields left by getInputContent and the upload chain. Single
     * pictures are sent as URLs, and the three galleries as their comma-joined buffers passed
     * through StringUtils.trimComma. The district is sent as the province, city and district names
     * joined with "/".
     */
    private void saveInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("addCard", "true");
        params.put("companyName", mStrCompanyName);
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
        params.put("name", mStrName);
        // The password comes from SharedPreferences, defaulting to an empty string when none is
        // stored.
        params.put("password", (String) SPUtils.get(mActivity, "password", ""));
        params.put("userType", mStrIdentity);
        params.put("avatarUrl", imgUrl);
        params.put("demandInfo", mStrDemandInfo);
        params.put("phone", phone);
        params.put("supplyInfo", mStrSupplyInfo);
        params.put("companyDetails", companyDetails);
        params.put("mainBusiness", mainBusiness);
        params.put("factoryPic", factoryPic);
        params.put("factoryLogo", factoryLogo);
        params.put("companyPic", companyPic);
        params.put("photoAlbum", StringUtils.trimComma(thumbImgUrlSMainPublicityMap.toString()));
        params.put("productPicIntroduce", productPicIntroduce);
        params.put("productPic", StringUtils.trimComma(thumbImgUrlSCompanyProductDiagram.toString()));
        params.put("enterpriseAlbumIntroduce", enterpriseAlbumIntroduce);
        params.put("enterpriseAlbum", StringUtils.trimComma(thumbImgUrlSRawMaterial.toString()));
        // Log the request without the password
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");
        LogUtils.i(logParams.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // A network error toasts and dismisses the dialog. A response dismisses the dialog, and
        // only code "000" moves on to the application request; any other code ends the save with
        // no message.
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(mActivity, "修改失败");
                radishDialog.dismiss();
                LogUtils.i("修改失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                radishDialog.dismiss();
                LogUtils.i("修改成功" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    powerfulEnterpriseApply();
                }
            }
        });
    }

    /**
     * Final request, sent after a successful profile update. Without a network it shows a long
     * toast and stops. On code "000" it stores name, avatar, identity and district in
     * SharedPreferences, posts a LoginInBus(3) event on the default EventBus and shows the closing
     * dialog. Errors and other codes are only logged.
     */
    private void powerfulEnterpriseApply() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                // The toast uses the application context and is wrapped so that an exception there
                // is printed instead of propagating.
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/powerfulEnterpriseApply")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    SPUtils.put(mActivity, "name", mStrName);
                    SPUtils.put(mActivity, "avatarUrl", imgUrl);
                    SPUtils.put(mActivity, "userType", mStrIdentity);
                    SPUtils.put(mActivity, "district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
                    EventBus.getDefault().post(new LoginInBus(3));
                    showTipsDialog();
                }
            }
        });
    }


    /**
     * Shows the closing dialog. Its OK text finishes the activity, while cancelling the dialog
     * leaves the form open.
     */
    private void showTipsDialog() {
        // Inflated with a null parent because the view becomes the dialog's content, which is why
        // the lint warning is suppressed.
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.activity_edit_enterprise_information_dialog, null);
        final MyDialog myDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        TextView saveBtn = view.findViewById(R.id.tvOk);
        saveBtn.setOnClickListener(v -> finish());
        myDialog.setCancelable(true);
        myDialog.show();
    }

    /**
     * Copies the trimmed text of every text field, plus the identity label, into the string
     * fields. Picture fields and gallery lists are not touched.
     */
    private void getInputContent() {
        this.mStrName = mEtMemberName.getText().toString().trim();
        this.phone = etPhone.getText().toString().trim();
        this.mStrIdentity = mTvIdentity.getText().toString().trim();
        this.mStrSupplyInfo = mEtSupplyInformation.getText().toString().trim();
        this.mStrDemandInfo = mEtDemandInformation.getText().toString().trim();
        this.mStrCompanyName = mEtCorporateName.getText().toString().trim();
        this.companyDetails = mEtEnterpriseIntroduction.getText().toString().trim();
        this.mainBusiness = mEtMainBusiness.getText().toString().trim();
        this.productPicIntroduce = mEtProductPicIntroduce.getText().toString().trim();
        this.enterpriseAlbumIntroduce = mEtRawMaterial.getText().toString().trim();
    }

}
