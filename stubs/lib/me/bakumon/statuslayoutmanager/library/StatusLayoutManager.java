/*
 * Swaps the content view for an empty view in the same parent slot, and back again; unlike the
 * library, which inflates its own empty layout, the empty view here is one grey TextView.
 */
package me.bakumon.statuslayoutmanager.library;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for StatusLayoutManager of me.bakumon:statusLayoutManager (not served by the registry):
 * puts an empty view in the place of the content view, and the content back; a tap on the empty
 * view reaches the listener.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private final OnEmptyClick onEmptyClick;
    private View emptyLayout;

    private StatusLayoutManager(Builder builder) {
        this.contentLayout = builder.contentLayout;
        this.onEmptyClick = builder.onEmptyClick;
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            TextView empty = new TextView(contentLayout.getContext());
            empty.setText("暂无数据，点击重试");
            empty.setTextColor(Color.GRAY);
            empty.setGravity(Gravity.CENTER);
            empty.setOnClickListener(onEmptyClick::onEmptyChildClick);
            emptyLayout = empty;
        }
        replace(contentLayout, emptyLayout);
    }

    public void showSuccessLayout() {
        if (emptyLayout != null) {
            replace(emptyLayout, contentLayout);
        }
    }

    private static void replace(View shown, View wanted) {
        ViewGroup parent = (ViewGroup) shown.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(shown);
        ViewGroup.LayoutParams params = shown.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(wanted, index, params);
    }

    public static class Builder {

        private final View contentLayout;
        private OnEmptyClick onEmptyClick;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setOnStatusChildClickListener(OnEmptyClick onEmptyClick) {
            this.onEmptyClick = onEmptyClick;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
