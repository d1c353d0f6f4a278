/*
 * Binds CircleBean posts to item_layout_circle_list rows: a circular avatar, the author name, the
 * creation date, the title, and one cover picture with an optional play mark. All per-item binding
 * is in the holder's setEntityView, an override of BaseRecyclerViewHolder. It picks the cover from
 * the video fields or the picture list.
 */
package com.tellalin.wastebattery.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.GlideUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.circle.CircleBean;
import com.tellalin.wastebattery.utlis.DateUtils;

import java.util.List;

/**
 * 圈子列表
 */
public class CircleListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleListRecyclerAdapter.CircleViewHolder, CircleBean> {

    public CircleListRecyclerAdapter(Context context, List<CircleBean> datas) {
        super(context, datas);
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_list, viewGroup, false);
        return new CircleViewHolder(view);
    }

    /**
     * Static, so holders keep no reference to the adapter; each holder looks up its views once and
     * reuses them across binds.
     */
    public static class CircleViewHolder extends BaseRecyclerViewHolder<CircleBean> {

        ImageView mIvHead;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvTitle;
        RelativeLayout mRlPicture;
        ImageView mIvPicture;
        ImageView mIvSuspend;

        public CircleViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.id_iv_head_portrait);
            mTvName = itemView.findViewById(R.id.id_tv_name);
            mTvTime = itemView.findViewById(R.id.id_tv_time);
            mTvTitle = itemView.findViewById(R.id.id_tv_title);
            mRlPicture = itemView.findViewById(R.id.id_rl_picture);
            mIvPicture = itemView.findViewById(R.id.id_iv_picture);
            mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        }

        /**
         * 有视频时以视频封面（无封面时用视频本身）作封面并显示播放标记，否则用第一张图片，都没有时隐藏图片区
         */
        @Override
        public void setEntityView(CircleBean item) {
            GlideUtils.loadCircularImg(itemView.getContext(), item.getAvatarUrl(), mIvHead);
            mTvName.setText(item.getUserName());
            mTvTime.setText(DateUtils.convertToString(item.getCreateTime(), "yyyy-MM-dd"));
            mTvTitle.setText(item.getTitle());

            // Stays null when there is neither a video nor a picture, which hides the picture area
            // below.
            String cover = null;
            if (StringUtils.isNotEmpty(item.getVideoUrl())) {
                // A video wins over pictures even when both are set.
                cover = StringUtils.isNotEmpty(item.getVideoPic()) ? item.getVideoPic() : item.getVideoUrl();
            } else if (StringUtils.isNotEmpty(item.getPic())) {
                // pic is a comma-separated list and only the first entry is shown; for example
                // "a.jpg,b.jpg" gives "a.jpg".
                cover = item.getPic().split(",")[0];
            }
            // Visibility is set in both branches because a reused row may still show the previous
            // item's state.
            if (StringUtils.isNotEmpty(cover)) {
                mRlPicture.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadRoundImage(itemView.getContext(), cover, mIvPicture, 12);
            } else {
                mRlPicture.setVisibility(View.GONE);
            }
            // Tied to videoUrl alone, so a video post shows the mark whether its cover came from
            // videoPic or from the video itself.
            mIvSuspend.setVisibility(StringUtils.isNotEmpty(item.getVideoUrl()) ? View.VISIBLE : View.GONE);
        }
    }
}
