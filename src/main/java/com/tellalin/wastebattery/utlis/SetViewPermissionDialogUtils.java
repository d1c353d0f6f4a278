/*
 * Handles a failed quote-detail request. The expired-login code removes the saved token and asks
 * the user to log in again. Any other code shows the server message in a one-button dialog titled
 * with the quote.
 */
package com.tellalin.wastebattery.utlis;

import android.app.Activity;
import android.view.View;

import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.entity.offer.OfferBean;

/**
 * 无权查看报价详情时的提示
 */
public class SetViewPermissionDialogUtils {

    private final Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * "999" 登录已失效：清除令牌并询问是否重新登录；其他情况弹框显示服务器给出的原因
     */
    public void setOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        if ("999".equals(baseBean.getCode())) {
            SPUtils.remove(mActivity, "access_token");
            CheckLoginDialog.againJudgeLogin(mActivity);
            return;
        }
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt(offerBean.getTitle());
        dialog.setContentTxt(baseBean.getMessage());
        dialog.setYesTxt("知道了");
        // The cancel button is hidden, so the acknowledge button is the only one left.
        dialog.setCure(View.GONE);
        dialog.setOnSureButtonClickListener(d -> d.dismiss());
        dialog.show();
    }
}
