/*
 * Robolectric tests of BannerView with its two adapters. They check that pages show their images,
 * that BannerAdapter marks video paths, that ActiveBannerAdapter rounds corners only when given a
 * radius, that clicks report positions, and that start() pages on a timer and wraps. Each test
 * builds a fresh activity holding a banner 400 px tall. Pages are read as children of
 * banner_pager, and the tests wait because pages and their drawables appear only after the looper
 * runs.
 */
package com.elvaza.framelibrary;

import static com.tellalin.wastebattery.ServerTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elvaza.framelibrary.banner.ActiveBannerAdapter;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerViewTest {

    /**
     * Two mipmap ids, so each banner built from them has two pages.
     */
    private static final Object[] IMAGES = {R.mipmap.logo, R.mipmap.icon_logo};
    private Activity activity;
    private BannerView banner;
    private ViewPager pager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new BannerView(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        pager = banner.findViewById(R.id.banner_pager);
    }

    /**
     * Idles until the pager has more than position children, then takes child index as page
     * position, which these tests rely on.
     */
    private View page(int position) {
        waitFor(() -> pager.getChildCount() > position);
        return pager.getChildAt(position);
    }

    @Test
    public void bannerAdapterShowsImagesAndMarksVideos() {
        // The second item ends in .mp4, which getFileType reports as video, so only page 1 shows
        // the id_iv_suspend marker.
        banner.setAdapter(new BannerAdapter(activity, new Object[]{R.mipmap.logo, "/sdcard/clip.mp4"}));

        ImageView picture = page(0).findViewById(R.id.id_iv_picture);
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(View.GONE, page(0).findViewById(R.id.id_iv_suspend).getVisibility());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.id_iv_suspend).getVisibility());
    }

    @Test
    public void activeBannerAdapterShowsImages() {
        banner.setAdapter(new ActiveBannerAdapter(activity, IMAGES));

        ImageView first = (ImageView) page(0);
        ImageView second = (ImageView) page(1);
        waitFor(() -> first.getDrawable() != null && second.getDrawable() != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void activeBannerAdapterRoundsByItsRadiusOnly() {
        // Radius 50 on a 100 px square: (5,5) lies about 64 px from the corner arc's centre
        // (50,50), beyond 50, so it turns transparent, while the centre stays red.
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        Object[] squares = {square, square};
        banner.setAdapter(new ActiveBannerAdapter(activity, 50, squares));
        Bitmap rounded = shown(page(0));
        assertEquals(0, Color.alpha(rounded.getPixel(5, 5)));
        assertEquals(Color.RED, rounded.getPixel(50, 50));

        // The constructor without a radius leaves the square whole, so even the corner pixel (0,0)
        // keeps alpha 255.
        banner.setAdapter(new ActiveBannerAdapter(activity, squares));
        assertEquals(255, Color.alpha(shown(page(0)).getPixel(0, 0)));
    }

    private static Bitmap shown(View page) {
        ImageView image = (ImageView) page;
        // Waits for a BitmapDrawable specifically, since the tests read pixels from its bitmap.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void clickReportsPositionAndCloseCallsListener() {
        List<Integer> clicked = new ArrayList<>();
        banner.setAdapter(new ActiveBannerAdapter(activity, IMAGES));
        banner.setOnItemClickListener((parent, position) -> clicked.add(position));

        // Tapping page 1 and then page 0 must report 1 then 0, in tap order.
        page(1).performClick();
        page(0).performClick();
        assertEquals(List.of(1, 0), clicked);

        View close = banner.findViewById(R.id.banner_close);
        // The close view starts GONE and is clickable only after seClosetVisibility shows it;
        // performClick returns true because a listener is set.
        assertEquals(View.GONE, close.getVisibility());
        boolean[] closed = {false};
        banner.seClosetVisibility(View.VISIBLE);
        banner.setOnCloseClickListener(v -> closed[0] = true);
        assertTrue(close.performClick());
        assertTrue(closed[0]);
    }

    @Test
    public void startPagesOnAtTheIntervalAndWrapsAround() {
        banner.setAdapter(new ActiveBannerAdapter(activity, IMAGES));
        // Both pages must exist before start(), or there is nothing to page to.
        assertNotNull(page(1));
        // With a 3000 ms interval the pager is still on 0 at 2900 ms and on 1 at 3100 ms. At 6100
        // ms it is back on 0, because two pages wrap around.
        banner.setScrollDuration(3000);
        banner.start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pager.getCurrentItem());
    }
}
