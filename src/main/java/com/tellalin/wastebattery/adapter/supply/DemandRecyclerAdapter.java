/*
 * Binds supply-and-demand posts into list rows, using supply or purchase wording according to the
 * post's supply type. For either type it builds a media list with the video URL placed before the
 * pictures and loads the first entry as a rounded cover. It shows the play overlay when that entry
 * is a video and falls back to the app logo when there is no media. It then fills the quantity
 * from count and unit, the update date as yyyy-MM-dd, the pinned badge and the category.
 */
package com.tellalin.wastebattery.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.utlis.DateUtils;

/**
 * 供需
 */
public class DemandRecyclerAdapter extends BaseQuickAdapter<SupplyDemandBean, BaseViewHolder> {


    public DemandRecyclerAdapter() {
        super(R.layout.item_layout_supply_demand);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyDemandBean item) {
        // Both branches below set the title, address and quantity lines, so a recycled row never
        // keeps that text from the other post type.
        RelativeLayout rlSupplyImg = helper.getView(R.id.id_rl_supplyImg);
        ImageView ivSupplyImg = helper.getView(R.id.id_iv_supplyImg);
        ImageView ivSuspend = helper.getView(R.id.id_iv_suspend);
        TextView tvTitle = helper.getView(R.id.id_tv_title);
        TextView tvTop = helper.getView(R.id.id_iv_top);
        TextView tvClassification = helper.getView(R.id.id_tv_classification);
        TextView tvNumber = helper.getView(R.id.id_tv_number);
        TextView tvAddress = helper.getView(R.id.id_tv_address);
        TextView tvTime = helper.getView(R.id.id_tv_time);
        //2 供应
        if ("2".equals(item.getSupplyType())) {
            // Reached only when the supply type equals "2"; any other value, null included, takes
            // the purchase branch.
            tvTitle.setText("【供应】" + item.getTitle());
            //有视频时把视频放在图片前面，首项用作封面
            String url = item.getPic();
            String videoUrl = item.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // Example: video a.mp4 and pictures b.jpg,c.jpg give a.mp4,b.jpg,c.jpg, so
                // split[0] is the video and serves as the cover. With a video but a null picture
                // string, the result is a.mp4,null, and the cover is still the video.
                url = videoUrl + "," + url;
            }
            if(StringUtils.isNotEmpty(url)){
                String[] split = url.split(",");
                ImageLoaderManager.loadRoundImage(getContext(), split[0], ivSupplyImg, 12);
                // The overlay depends only on the type of the first entry.
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    ivSuspend.setVisibility(View.VISIBLE);
                } else {
                    ivSuspend.setVisibility(View.GONE);
                }
            }else {
                ivSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(getContext(), R.mipmap.logo, ivSupplyImg, 12);
            }

            // The image block is shown only for supply posts; the purchase branch loads a cover
            // but hides the block.
            rlSupplyImg.setVisibility(View.VISIBLE);
            tvAddress.setText("发货地址：" + item.getDistrict());

            // An empty count shows only the label. Count 5 with unit kg reads as the label
            // followed by 5kg, and a count without a unit shows the bare number.
            if(StringUtils.isEmpty(item.getCount())){
                tvNumber.setText("供应数量：");
            }else if(StringUtils.isNotEmpty(item.getUnit())){
                tvNumber.setText("供应数量：" + item.getCount()+item.getUnit());
            }else {
                tvNumber.setText("供应数量：" + item.getCount());
            }

        } else {
            //有视频时把视频放在图片前面，首项用作封面
            String url = item.getPic();
            String videoUrl = item.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                url = videoUrl + "," + url;
            }
            if(StringUtils.isNotEmpty(url)){
                String[] split = url.split(",");
                ImageLoaderManager.loadRoundImage(getContext(), split[0], ivSupplyImg, 12);
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    ivSuspend.setVisibility(View.VISIBLE);
                } else {
                    ivSuspend.setVisibility(View.GONE);
                }
            }else {
                ImageLoaderManager.loadRoundImage(getContext(), R.mipmap.logo, ivSupplyImg, 12);
            }
            rlSupplyImg.setVisibility(View.GONE);
            tvTitle.setText("【采购】" + item.getTitle());
            tvAddress.setText("收货地址：" + item.getDistrict());

            if(StringUtils.isEmpty(item.getCount())){
                tvNumber.setText("采购数量：");
            }else if(StringUtils.isNotEmpty(item.getUnit())){
                tvNumber.setText("采购数量：" + item.getCount()+item.getUnit());
            }else {
                tvNumber.setText("采购数量：" + item.getCount());
            }
        }
        tvTime.setText(DateUtils.convertToString(item.getUpdateTime(), "yyyy-MM-dd"));
        // Visibility is set in both cases, so a recycled row drops the badge of a previously
        // pinned post.
        if (item.isTop()) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }
        tvClassification.setText("分类：" + item.getCategoryDesc());
    }
}
