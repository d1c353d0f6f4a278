/*
 * Holds the views of one supply-and-demand row and fills them from a SupplyDemandBean in
 * setEntityView. Supply posts (type "2") get spot-quantity and shipping-address labels, and every
 * other type gets purchase labels. Both build a media list with the video URL first and show the
 * first entry as a rounded cover, with a play overlay when that entry is a video; when there is no
 * media, they fall back to the app logo. The date, pinned badge and category are set the same way
 * for both.
 */
package com.tellalin.wastebattery.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.utlis.DateUtils;

/**
 * 继承自己的ViewHolder
 * 自定义的ViewHolder重写父类方法
 */

public class MySupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {


    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvSuspend;
    TextView mTvTitle;
    TextView mIvTop;
    TextView mTvClassification;
    TextView mTvNumber;
    TextView mTvAddress;
    TextView mTvTime;

    public MySupplyDemandViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once here and reused for every later bind of this holder.
        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mIvTop = itemView.findViewById(R.id.id_iv_top);
        mTvClassification = itemView.findViewById(R.id.id_tv_classification);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(SupplyDemandBean item) {

        //2 供应
        if ("2".equals(item.getSupplyType())) {
            // Prefixing "" makes a null title display as the word null.
            mTvTitle.setText("" + item.getTitle());

            //有视频时把视频放在图片前面，首项用作封面
            String url = item.getPic();
            String videoUrl = item.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // Example: video v.mp4 and pictures p1.jpg,p2.jpg give v.mp4,p1.jpg,p2.jpg, so the
                // video becomes the cover; with no video, the first picture is used.
                url = videoUrl + "," + url;
            }
            if(StringUtils.isNotEmpty(url)){
                String[] split = url.split(",");
                ImageLoaderManager.loadRoundImage(itemView.getContext(), split[0], mIvSupplyImg, 12);
                String fileType = FormatUtils.getFileType(split[0]);
                // FormatUtils decides from the first entry alone whether the play overlay shows.
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            }else {
                // With no media at all, the overlay is hidden, because a recycled holder may still
                // show it, and the logo is used as the cover.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.logo, mIvSupplyImg, 12);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);

            mTvAddress.setText("发货地址：" + item.getDistrict());
            // An empty count shows only the label. Count 3 with unit kg appends 3kg, and a count
            // with no unit appends just 3.
            if(StringUtils.isEmpty(item.getCount())){
                mTvNumber.setText("现货数量：");
            }else if(StringUtils.isNotEmpty(item.getUnit())){
                mTvNumber.setText("现货数量：" + item.getCount()+item.getUnit());
            }else {
                mTvNumber.setText("现货数量：" + item.getCount());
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
                ImageLoaderManager.loadRoundImage(itemView.getContext(), split[0], mIvSupplyImg, 12);
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            }else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.logo, mIvSupplyImg, 12);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);

            mTvTitle.setText("" + item.getTitle());
            mTvAddress.setText("收货地址：" + item.getDistrict());
            if(StringUtils.isEmpty(item.getCount())){
                mTvNumber.setText("采购数量：");
            }else if(StringUtils.isNotEmpty(item.getUnit())){
                mTvNumber.setText("采购数量：" + item.getCount()+item.getUnit());
            }else {
                mTvNumber.setText("采购数量：" + item.getCount());
            }
        }
        // The date comes from the update time, formatted as yyyy-MM-dd.
        mTvTime.setText(DateUtils.convertToString(item.getUpdateTime(), "yyyy-MM-dd"));
        // Both cases set visibility, so a recycled holder does not keep the badge of a previously
        // bound pinned post.
        if (item.isTop()) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }

        mTvClassification.setText("分类：" + item.getCategoryDesc());
    }
}
