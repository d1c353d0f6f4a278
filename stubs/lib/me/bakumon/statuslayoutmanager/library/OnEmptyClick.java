package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Stand-in for the empty-view click listener of me.bakumon:statusLayoutManager (not served by the
 * registry).
 */
public interface OnEmptyClick {

    void onEmptyChildClick(View view);
}
