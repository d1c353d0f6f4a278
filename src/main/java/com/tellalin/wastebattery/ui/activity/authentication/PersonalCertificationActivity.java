/*
 * Runs a certification screen that submits two identity pictures, a back image and a face image
 * (certificationModule 2). initView reads an AuthenticationBean extra, and setDetails shows both
 * stored pictures and sets the status, button and rejection reason from dealStatus. Each picture
 * tap picks and compresses one image into backFile or faceFile. The button uploads both files in a
 * fixed order, keeps the returned URLs in backPic and facePic, then posts them. The apply flag
 * switches the button between resetting a rejected screen and submitting, and radishDialog spans
 * the upload and the post.
 */
package com.tellalin.wastebattery.ui.activity.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.GlideUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.yanzhenjie.album.Album;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.mine.AuthenticationBean;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;
import com.tellalin.wastebattery.utlis.ImgCompressImage;
import com.tellalin.wastebattery.utlis.SavePhotoUtils;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.tellalin.wastebattery.view.dialog.BaseShowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements OnClickListener only for the title bar's back image; the layout views reach
 * onViewClicked through the generated binding.
 */
public class PersonalCertificationActivity extends MyBaseActivity implements View.OnClickListener{

    @BindView(R.id.id_tv_status)
    TextView mTvStatus;
    @BindView(R.id.id_iv_identity_face)
    ImageView mIvIdentityFace;
    @BindView(R.id.id_iv_identity_back)
    ImageView mIvIdentityBack;
    @BindView(R.id.id_tv_reasons_rejection)
    TextView mTvReasonsRejection;
    @BindView(R.id.id_ll_reasons_rejection)
    LinearLayout mLlReasonsRejection;
    @BindView(R.id.id_btn_determine)
    Button mBtnDetermine;
    /**
     * Wait dialog opened after both files are checked, and dismissed by the upload failure branch
     * or by either callback of the post.
     */
    private RadishDialog radishDialog;
    private List<File> fileList;
    /**
     * True means the button submits. refuse sets it false, so the next button click only reopens
     * the form and sets it back to true.
     */
    boolean apply = true;
    /**
     * Set only by the picker callback for type "hand"; authentication checks it second.
     */
    private File faceFile;
    /**
     * Set by the picker callback for any type other than "hand"; authentication checks it first.
     */
    private File backFile;
    /**
     * Second https URL from the upload (index 1), sent as facePic.
     */
    private String facePic;
    /**
     * First https URL from the upload (index 0), sent as backPic.
     */
    private String backPic;
    private AuthenticationBean authenticationBean;
    private AuthenticationBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_certification;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        fileList = new ArrayList<>();
        // A missing extra gives null here, and the NullPointerException from getData below is
        // caught, so the screen still opens in its apply state.
        authenticationBean = (AuthenticationBean) getIntent().getSerializableExtra("authenticationBean");
        try {
            data = authenticationBean.getData();
            if(data!=null){
                setDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDetails() {
        ImageLoaderManager.loadImage(mActivity,data.getBackPic(),mIvIdentityBack);
        ImageLoaderManager.loadImage(mActivity,data.getFacePic(),mIvIdentityFace);
        // Both stored pictures become read-only: disabled ImageViews deliver no clicks, so the
        // picker stays closed until a retry re-enables them.
        mIvIdentityFace.setEnabled(false);
        mIvIdentityBack.setEnabled(false);
        // Example: dealStatus -1 runs refuse; 1 and 2 hide the button through submit and adopt; 0
        // or any other value leaves only the disabled pictures.
        switch (data.getDealStatus()){
            case -1:
                refuse();
                break;
            case 0:
                break;
            case 1:
                submit();
                break;
            case 2:
                adopt();
                break;
        }
    }

    private void submit() {
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("认证中");
    }

    private void adopt() {
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("已认证");
    }

    /**
     * Shows the rejection reason and relabels the button; with apply false the next button click
     * resets both pictures for editing.
     */
    private void refuse() {
        mTvStatus.setText("认证失败");
        mTvReasonsRejection.setText(data.getReasonsRejection());
        mBtnDetermine.setText("重新认证");
        apply = false;
        mLlReasonsRejection.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("个人认证");
    }

    /**
     * Only the title bar's left image is registered with this listener, so any call here closes
     * the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }


    /**
     * Example: tapping the face image calls selectIdentityImage("hand"), which fills faceFile;
     * tapping the back image passes "back" and fills backFile.
     */
    @OnClick({R.id.id_iv_identity_face
            ,R.id.id_iv_identity_back
            ,R.id.id_btn_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_identity_back:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                selectIdentityImage("back");
                break;
            case R.id.id_iv_identity_face:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                selectIdentityImage("hand");
                break;
            case R.id.id_btn_determine:
                // After a rejection the first tap re-enables both pictures and hides the reason;
                // only a tap with apply true reaches authentication.
                if(!apply){
                    apply =true;
                    mTvStatus.setText("申请认证");
                    mIvIdentityFace.setEnabled(true);
                    mIvIdentityBack.setEnabled(true);
                    mBtnDetermine.setText("申请认证");
                    mLlReasonsRejection.setVisibility(View.GONE);
                }else {
                    authentication();
                }
                break;
        }
    }

    /**
     * Two-step submit: upload both files, then call authentica with their URLs. Each missing file
     * stops with its own toast before any dialog opens.
     */
    private void authentication() {
        if(backFile==null){
            ToastUtil.showShort(mActivity,"请上传身份证正面");
            return;
        }
        if(faceFile==null){
            ToastUtil.showShort(mActivity,"请上传身份证反面");
            return;
        }
        // Order matters: the back file is added first and the face file second, into a list emptied
        // of any earlier attempt. The callback reads the returned URLs by these same positions.
        fileList.clear();
        fileList.add(backFile);
        fileList.add(faceFile);
        // Opened only after both checks pass, so an early return leaves no dialog on screen.
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "个人认证");
        SavePhotoUtils.savePhotoMore(mActivity,"StainlessSteelScrap/authentication", fileList, bean -> {
            // Only code 1 continues to the certification request. Any other result closes the
            // wait dialog and says the upload failed.
            if (bean != null && 1 == bean.getCode()) {
                SavePhotoBean.UrlBean urlBean = bean.getUrl();
                // 获取返回的https图片路径集合
                List<String> httpsList = urlBean.getHttps();
                backPic = httpsList.get(0);
                facePic = httpsList.get(1);
                // Runs only after both URLs are stored, since authentica reads the two fields.
                authentica();
            } else {
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, "上传失败");
            }
        });
    }

    /**
     * Posts certificationModule 2 with both uploaded URLs as form parameters, with the stored
     * access token in the Authorization header. Both callbacks close the wait dialog.
     */
    private void authentica() {
        Map<String, String> map = new HashMap<>();
        map.put("certificationModule","2");
        map.put("backPic", backPic);
        map.put("facePic", facePic);
        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"));
        OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A network failure only closes the dialog; the screen stays open, so the
                        // user can tap the button again.
                        radishDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        radishDialog.dismiss();
                        // fastjson maps the body onto BaseBean. Only code "000" shows the server's
                        // message and closes the screen; any other code leaves it open.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if("000".equals(baseBean.getCode())){
                            ToastUtil.showShort(mActivity,baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }

    /**
     * type "hand" sends the result to the face view and faceFile, and any other value to the back
     * view and backFile. The file is stored only when compression reports it through
     * setonItemFile, so a tap on the button before that still finds the field null.
     */
    private void selectIdentityImage(String type) {
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        ImgCompressImage imgCompressImage = new ImgCompressImage(mActivity);
                        imgCompressImage.compressImage(new File(result.get(i).getPath()));
                        imgCompressImage.setonItemFile(file -> {
                            if(type.equals("hand")){
                                GlideUtils.loadCircularImg(mActivity, file, mIvIdentityFace);
                                faceFile = file;
                            }else {
                                GlideUtils.loadCircularImg(mActivity, file, mIvIdentityBack);
                                backFile = file;
                            }
                        });
                    }
                })
                .start();
    }
}
