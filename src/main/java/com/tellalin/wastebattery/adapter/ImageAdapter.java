/*
 * Binds each URL in the banner's list to the banner's own image view through ImageLoaderManager;
 * the position and size arguments are ignored, so every slide depends only on its URL.
 */
package com.tellalin.wastebattery.adapter;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 轮播图片
 */
public class ImageAdapter extends BannerImageAdapter<String> {

    public ImageAdapter(List<String> imageList) {
        super(imageList);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        ImageLoaderManager.loadImage(holder.itemView.getContext(), url, holder.imageView);
    }
}
