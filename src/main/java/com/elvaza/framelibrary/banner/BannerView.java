/*
 * Runs an auto-advancing image carousel over pages supplied by an IBannerAdapter. The constructor
 * inflates the banner layout and finds the pager and the close button. One self-reposting Runnable
 * drives the paging: start() schedules it, and it keeps rescheduling itself. Attaching to a window
 * restarts it if start() was ever called, and detaching cancels it. The inner Pages adapter wraps
 * the IBannerAdapter and keeps a pool of removed page views, which it hands back to getView for
 * reuse.
 */
package com.elvaza.framelibrary.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvaza.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：分页显示 IBannerAdapter 的页面，start() 后每隔 setScrollDuration 毫秒翻到下一页（最后一页之后回到第一页）。
 * A tap on a page reports its position; the close button (hidden until seClosetVisibility shows
 * it) calls the close listener.
 */
public class BannerView extends RelativeLayout {

    /**
     * Holds the pages; its adapter is replaced on every setAdapter call, and the recycle pool is
     * replaced with it.
     */
    private final ViewPager mPager;
    private final View mClose;
    /**
     * Read when a page is tapped, not when the page is built, so a listener set after setAdapter
     * still reaches pages already shown.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Delay in milliseconds between page turns, and also the first delay after start().
     */
    private int mScrollDuration = 3000;
    /**
     * Stays true once start() has run, so a view that is detached and then attached again resumes
     * paging.
     */
    private boolean mStarted;

    /**
     * Reschedules itself on every run, so paging continues until the callback is removed on
     * detach.
     */
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            // With zero or one page it does not move, but it still reschedules itself below, so
            // paging begins once more pages exist.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps past the last page; with 3 pages and current item 2, (2 + 1) % 3 = 0 goes
                // back to the first page.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reads mScrollDuration on every run, so a new value from setScrollDuration applies
            // from the next turn on.
            postDelayed(this, mScrollDuration);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_banner_view, this);
        mPager = findViewById(R.id.banner_pager);
        mClose = findViewById(R.id.banner_close);
    }

    public interface OnItemClickListener {
        void onItemClick(View parent, int position);
    }

    public void setAdapter(IBannerAdapter adapter) {
        mPager.setAdapter(new Pages(adapter));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 自动翻页的间隔，毫秒
     */
    public void setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
    }

    public void start() {
        mStarted = true;
        // Cancels any pending run first, so calling start() twice leaves one chain of page turns
        // instead of two.
        removeCallbacks(mNextPage);
        // The first turn waits a full interval, so the page that is showing stays up for that
        // long.
        postDelayed(mNextPage, mScrollDuration);
    }

    public void seClosetVisibility(int visibility) {
        mClose.setVisibility(visibility);
    }

    public void setOnCloseClickListener(OnClickListener onCloseClickListener) {
        mClose.setOnClickListener(onCloseClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            // Restarts the timer, which the detach below had cancelled.
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable while the view is off screen.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    /**
     * Hands the IBannerAdapter's pages to the ViewPager, giving back pages that scrolled away for
     * reuse.
     */
    private class Pages extends PagerAdapter {

        /**
         * The caller's page source; the count and the page views both come from it.
         */
        private final IBannerAdapter mAdapter;
        /**
         * Views removed by destroyItem wait here until instantiateItem passes one back to the
         * adapter as its reusable view.
         */
        private final List<View> mRecycled = new ArrayList<>();

        Pages(IBannerAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Takes the most recently recycled view, or passes null when the pool is empty.
            View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
            View view = mAdapter.getView(position, convertView);
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // position is the value captured when this page was built; the listener is
                    // looked up at tap time.
                    mOnItemClickListener.onItemClick(BannerView.this, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // The view has just left its parent, so it can be added to a container again when it
            // is reused.
            mRecycled.add((View) object);
        }
    }
}
