package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView of com.github.chrisbanes:PhotoView (not served by the registry): shows the
 * previewed picture whole, fitted to the view, without zooming.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
