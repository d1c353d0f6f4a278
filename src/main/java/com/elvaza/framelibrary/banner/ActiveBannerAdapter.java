/*
 * Supplies banner pages as bare ImageViews whose content is fetched by ImageLoaderManager from the
 * item at the requested position. getView reuses the passed view when it is not null, applies the
 * stored scale type, then picks a rounded or plain load depending on radius. Each item is handed
 * to the loader unchanged.
 */
package com.elvaza.framelibrary.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class ActiveBannerAdapter implements IBannerAdapter {

    private final Context mContext;
    int radius = 0;
    private final Object[] mImages;
    ImageView.ScaleType scaleType;
    boolean hasPadding = true;

    /**
     * Rounding value stays 0, so images are not rounded, and scaling defaults to CENTER_INSIDE.
     */
    public ActiveBannerAdapter(Context context, Object... images) {
        // The adapter holds the application context, not the caller's context, and passes it to
        // every image load.
        mContext = context.getApplicationContext();
        this.mImages = images;
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
    }

    public ActiveBannerAdapter(Context context, int radius, Object... images) {
        mContext = context.getApplicationContext();
        this.radius = radius;
        this.mImages = images;
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
    }

    /**
     * This constructor leaves radius at 0, so images loaded through it are never rounded.
     */
    public ActiveBannerAdapter(Context context, ImageView.ScaleType scaleType, Object... images) {
        mContext = context.getApplicationContext();
        this.mImages = images;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public View getView(int position, View view) {

        if (view == null) {
            view = new ImageView(mContext);
        }

        // The cast assumes a recycled view is an ImageView, such as one this method returned
        // earlier; any other view type throws ClassCastException here.
        final ImageView image = (ImageView) view;
        image.setScaleType(scaleType);

        // position must lie in 0..getCount()-1, or the array access throws.
        // A radius of 0 leaves the images unrounded.
        if (radius > 0) {
            ImageLoaderManager.loadRoundImage(mContext, mImages[position], image, radius);
        } else {
            ImageLoaderManager.loadImage(mContext, mImages[position], image);
        }

        return view;
    }

}
