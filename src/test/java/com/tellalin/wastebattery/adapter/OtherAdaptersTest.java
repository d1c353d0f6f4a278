package com.tellalin.wastebattery.adapter;

import static com.tellalin.wastebattery.adapter.AdapterViews.lay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.other.ImagePreAdapter;
import com.tellalin.wastebattery.adapter.other.SearchHistoryAdapter;
import com.tellalin.wastebattery.entity.other.HistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherAdaptersTest {

    @Test
    public void previewPagesAreVideoPlayersForVideosAndPhotoViewsOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ImagePreAdapter adapter = new ImagePreAdapter(activity, Arrays.asList("/sdcard/a.jpg", "/sdcard/v.mp4"));
        pager.setAdapter(adapter);
        lay(pager);

        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        assertNotNull(pager.getChildAt(1).findViewById(R.id.id_jzvd_std));
        assertNotNull(adapter.getJCVideoPlayerStandardView());
    }

    @Test
    public void searchHistoryRowReportsItsTypeAndName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        activity.setContentView(listView);
        HistoryBean history = new HistoryBean();
        history.setType("supply");
        history.setName("铅酸电池");
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(activity, Arrays.asList(history));
        List<String> clicked = new ArrayList<>();
        adapter.setOnMyItemClickListener((type, data) -> clicked.add(type + ":" + data));
        listView.setAdapter(adapter);
        lay(listView);

        listView.getChildAt(0).findViewById(R.id.id_tv_name).performClick();
        assertEquals(Arrays.asList("supply:铅酸电池"), clicked);
    }
}
