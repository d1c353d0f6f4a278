/*
 * Runs a certification screen that submits one picture (certificationModule 1). initView reads an
 * AuthenticationBean extra, and when it carries data, setDetails shows the stored picture and sets
 * the status, button and rejection reason from dealStatus. Tapping the picture picks one image,
 * compresses it and keeps it in picFile. Tapping the button uploads picFile through
 * SavePhotoUtils, stores the returned URL in pic and posts it to the certification endpoint. The
 * apply flag decides whether the button resets a rejected screen or starts that chain, and
 * radishDialog covers both network steps.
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
public class EnterpriseCertificationActivity extends MyBaseActivity implements View.OnClickListener{

    @BindView(R.id.id_tv_status)
    TextView mTvStatus;
    @BindView(R.id.id_iv_pic)
    ImageView mIvPic;
    @BindView(R.id.id_tv_reasons_rejection)
    TextView mTvReasonsRejection;
    @BindView(R.id.id_ll_reasons_rejection)
    LinearLayout mLlReasonsRejection;
    @BindView(R.id.id_btn_determine)
    Button mBtnDetermine;
    /**
     * Wait dialog created anew on each submit attempt and dismissed by the upload failure branch
     * or by either callback of the post.
     */
    private RadishDialog radishDialog;
    /**
     * Reused upload list, created in initView; authentication clears it and adds picFile before
     * each upload.
     */
    private List<File> fileList;
    /**
     * True means the button submits. refuse sets it false, so the next button click only reopens
     * the form and sets it back to true.
     */
    boolean apply = true;
    /**
     * Compressed file from the picker; null until an image is chosen, and authentication will not
     * upload without it.
     */
    private File picFile;
    /**
     * First https URL from the upload, written just before authentica reads it for the pic
     * parameter.
     */
    private String pic;
    /**
     * Stored certification record from the intent extra; when it is null the screen keeps its
     * editable defaults.
     */
    private AuthenticationBean.DataBean data;
    private AuthenticationBean authenticationBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_enterprise_certification;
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
        // The stored picture is shown read-only: a disabled ImageView delivers no clicks, so the
        // picker stays closed until a retry re-enables it.
        ImageLoaderManager.loadImage(mActivity,data.getPic(),mIvPic);
        mIvPic.setEnabled(false);
        // Example: dealStatus -1 runs refuse; 1 and 2 hide the button through submit and adopt; 0
        // or any other value leaves only the disabled picture.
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
     * Shows the server's rejection reason and relabels the button for a retry; with apply false
     * the next button click resets instead of submitting.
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
                .setMiddleTitleText("企业认证");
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
     * Example after a rejection: the first button tap re-enables the picture, hides the reason and
     * sets apply true; the second tap starts authentication.
     */
    @OnClick({R.id.id_iv_pic
            ,R.id.id_btn_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_pic:
                // Stops a quick repeat tap from opening a second picker.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                selectLicenceImage();
                break;
            case R.id.id_btn_determine:
                if(!apply){
                    apply =true;
                    mTvStatus.setText("申请认证");
                    mIvPic.setEnabled(true);
                    mBtnDetermine.setText("申请认证");
                    mLlReasonsRejection.setVisibility(View.GONE);
                }else {
                    authentication();
                }
                break;
        }
    }

    /**
     * Two-step submit: upload picFile, then on success call authentica with its URL. Without a
     * chosen picture it shows a toast and opens no dialog.
     */
    private void authentication() {
        if(picFile==null){
            ToastUtil.showShort(mActivity,"请上传营业执照");
            return;
        }
         radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "企业认证");
        // The upload returns URLs in list order. The list is emptied of any earlier attempt, so the
        // first https URL, sent as the licence picture, is this picFile's.
        fileList.clear();
        fileList.add(picFile);
        SavePhotoUtils.savePhotoMore(mActivity,"StainlessSteelScrap/authentication", fileList, bean -> {
            // Only code 1 continues to the certification request. Any other result closes the
            // wait dialog and says the upload failed.
            if (bean != null && 1 == bean.getCode()) {
                SavePhotoBean.UrlBean urlBean = bean.getUrl();
                // 获取返回的https图片路径集合
                List<String> httpsList = urlBean.getHttps();
                // Index 0 is the single file added to fileList above.
                pic = httpsList.get(0);
                authentica();
            } else {
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, "上传失败");
            }
        });
    }

    /**
     * Posts certificationModule 1 and the uploaded URL as form parameters, with the stored access
     * token in the Authorization header. Both callbacks run after the request ends and both close
     * the wait dialog.
     */
    private void authentica() {
        Map<String, String> map = new HashMap<>();
        map.put("certificationModule","1");
        map.put("pic", pic);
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
                        // message and closes the screen; any other code leaves it open with the
                        // dialog already closed.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if("000".equals(baseBean.getCode())){
                            ToastUtil.showShort(mActivity,baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }




    /**
     * Opens the album picker with the camera allowed and one selectable image. Compression reports
     * its file through setonItemFile, so picFile and the circular preview change only when that
     * callback fires, not when the picker returns.
     */
    private void selectLicenceImage() {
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
                            GlideUtils.loadCircularImg(mActivity, file, mIvPic);
                            picFile = file;
                        });
                    }
                })
                .start();
    }

    /**
     * Empty override; nothing on this screen uses pointer capture.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
