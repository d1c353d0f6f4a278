/*
 * Binds each BusinessCardBean to an item_layout_home_company row: the avatar is loaded with
 * rounded corners and the company name and main business are set as text.
 */
package com.tellalin.wastebattery.adapter.businesscard;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.businesscard.BusinessCardBean;

/**
 * 推荐厂家
 */
public class HomeCompanyAdapter extends BaseQuickAdapter<BusinessCardBean, BaseViewHolder> {

    public HomeCompanyAdapter() {
        super(R.layout.item_layout_home_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessCardBean item) {
        ImageView ivHead = helper.getView(R.id.id_iv_head_portrait);
        // 12 is the corner radius argument passed to ImageLoaderManager; the avatar URL is passed
        // through unchanged.
        ImageLoaderManager.loadRoundImage(getContext(), item.getAvatarUrl(), ivHead, 12);
        helper.setText(R.id.id_tv_company_name, item.getCompanyName());
        helper.setText(R.id.id_tv_main_business, item.getMainBusiness());
    }
}
