/*
 * Supplies ViewPager pages for a list of media URLs. For each URL it chooses a video player page
 * or a zoomable image page, according to FormatUtils.getFileType. Each page's own View is returned
 * as its key, and that key is what isViewFromObject compares and destroyItem removes. The adapter
 * also keeps the player from the most recently built video page, which callers can reach through
 * getJCVideoPlayerStandardView.
 */
package com.tellalin.wastebattery.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.config.JGApplication;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class ImagePreAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> stringList;
    /**
     * Overwritten by each video page that is built. Because ViewPager instantiates neighbouring
     * pages ahead of time, this player may belong to a page that is not on screen.
     */
    private JCVideoPlayerStandard jcVideoPlayerStandard;


    public ImagePreAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.stringList = list;
    }

    @Override
    public int getCount() {
        return stringList == null ? 0 : stringList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String url = stringList.get(position);

        if ("video".equals(FormatUtils.getFileType(url))) {
            // The player streams from the proxy URL, while the thumbnail below is loaded from the
            // original URL.
            String proxyUrl = JGApplication.getProxy(mContext).getProxyUrl(url);
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View inflaterView = mInflater.inflate(R.layout.itemt_layout_vide_view, container, false);
            jcVideoPlayerStandard = inflaterView.findViewById(R.id.id_jzvd_std);
            jcVideoPlayerStandard.setUp(proxyUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            ImageLoaderManager.loadImage(mContext, stringList.get(position), jcVideoPlayerStandard.thumbImageView);

            container.addView(inflaterView);
            return inflaterView;
        } else {
            PhotoView photoView = new PhotoView(mContext);
            // Load failures are caught and printed, so the page is still added to the container
            // and returned.
            try {
                ImageLoaderManager.loadImage(mContext, stringList.get(position), photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(photoView);
            return photoView;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public JCVideoPlayerStandard getJCVideoPlayerStandardView() {
        return jcVideoPlayerStandard;
    }

}
