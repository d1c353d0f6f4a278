/*
 * Builds banner pages from an inflated picture layout, loading each item into its image view and
 * showing a second overlay view when the item is a String path whose file type is "video". getView
 * inflates a new layout only when no view is passed in. Otherwise it binds the recycled view the
 * same way, looking up both children by id each time. Images are rounded by default.
 */
package com.elvaza.framelibrary.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elvaza.framelibrary.R;
import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

public class BannerAdapter implements IBannerAdapter {

    private final Context mContext;
    /**
     * The one-argument and scale-type constructors keep 40, so images are rounded unless a radius
     * of 0 is passed explicitly.
     */
    int radius = 40;
    private final Object[] mImages;
    ImageView.ScaleType scaleType;

    public BannerAdapter(Context context, Object... images) {
        mContext = context.getApplicationContext();
        this.mImages = images;
        scaleType = ImageView.ScaleType.FIT_XY;
    }

    public BannerAdapter(Context context, int radius, Object... images) {
        mContext = context.getApplicationContext();
        this.radius = radius;
        this.mImages = images;
        scaleType = ImageView.ScaleType.FIT_XY;
    }

    public BannerAdapter(Context context, ImageView.ScaleType scaleType, Object... images) {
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

            // A null parent means the layout's root gets no layout params from a parent here.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_details_picture, null, false);

            final ImageView image = view.findViewById(R.id.id_iv_picture);
            final ImageView iv_suspend = view.findViewById(R.id.id_iv_suspend);

            image.setScaleType(scaleType);
            // Any nonzero radius, negative included, takes the rounded path, unlike
            // ActiveBannerAdapter, which needs radius > 0.
            if (radius != 0) {
                ImageLoaderManager.loadRoundImage(mContext, mImages[position], image, radius);
            } else {
                ImageLoaderManager.loadImage(mContext, mImages[position], image);
            }

            iv_suspend.setVisibility(View.GONE);
            // Only String items are checked, so a non-String item, such as a resource id, never
            // shows the overlay.
            if (mImages[position] instanceof String && "video".equals(FormatUtils.getFileType((String) mImages[position])))
                iv_suspend.setVisibility(View.VISIBLE);

        } else {
            // No holder is kept on the view, so both children are found again by id on every
            // reuse.
            final ImageView image = view.findViewById(R.id.id_iv_picture);
            final ImageView iv_suspend = view.findViewById(R.id.id_iv_suspend);

            image.setScaleType(scaleType);

            if (radius != 0)
                ImageLoaderManager.loadRoundImage(mContext, mImages[position], image, radius);
            else
                ImageLoaderManager.loadImage(mContext, mImages[position], image);

            // Resetting to GONE first matters for a recycled view that showed the overlay for an
            // earlier video item.
            iv_suspend.setVisibility(View.GONE);
            if (mImages[position] instanceof String && "video".equals(FormatUtils.getFileType((String) mImages[position])))
                iv_suspend.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
