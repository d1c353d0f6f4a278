package com.elvaza.framelibrary.banner;

import android.view.View;

/**
 * The pages of a BannerView.
 */
public interface IBannerAdapter {

    int getCount();

    /**
     * The page at position; view is a page this adapter made before and that is no longer
     * shown (to be reused), or null.
     */
    View getView(int position, View view);
}
