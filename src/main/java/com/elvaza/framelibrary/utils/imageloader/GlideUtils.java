/*
 * Loads an image into an ImageView through Glide, cropped to a circle.
 */
package com.elvaza.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * 加载圆形图片
     */
    public static void loadCircularImg(Context context, Object model, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle; circleCropTransform
        // center-crops the image into a circle.
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
