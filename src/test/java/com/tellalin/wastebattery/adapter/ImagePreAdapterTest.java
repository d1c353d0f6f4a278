/*
 * Checks that the preview pager builds a video-player page for the video path and a PhotoView page
 * for the image path. It also checks that the adapter hands back the player it created.
 */
package com.tellalin.wastebattery.adapter;

import static com.tellalin.wastebattery.adapter.AdapterViews.lay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.other.ImagePreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePreAdapterTest {

    @Test
    public void previewPagesAreVideoPlayersForVideosAndPhotoViewsOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ImagePreAdapter adapter = new ImagePreAdapter(activity, Arrays.asList("/sdcard/a.jpg", "/sdcard/v.mp4"));
        pager.setAdapter(adapter);
        lay(pager);

        // Both pages are expected after one layout, because a ViewPager by default also
        // instantiates the page next to the current one.
        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        assertNotNull(pager.getChildAt(1).findViewById(R.id.id_jzvd_std));
        // The player getter is checked only after the pager has instantiated the video page.
        assertNotNull(adapter.getJCVideoPlayerStandardView());
    }
}
