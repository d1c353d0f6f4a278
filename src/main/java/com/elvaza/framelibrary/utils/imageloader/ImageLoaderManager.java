package com.elvaza.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads a URL, file path, File or resource id into an ImageView through Glide.
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * radius is the corner radius in pixels and must be above 0.
     */
    public static void loadRoundImage(Context context, Object model, ImageView imageView, int radius) {
        Glide.with(context).load(model).transform(new RoundedCorners(radius)).into(imageView);
    }
}
