/*
 * Checks two plain AdapterView adapters. The search history list is expected to show each entry's
 * name and, when that name is clicked, to hand the listener that row's own type and name. The
 * advert grid is expected to start a Glide load of each URL in its own cell. Both adapters are
 * also expected to report zero items, rather than fail, when built with a null list.
 */
package com.tellalin.wastebattery.adapter;

import static com.tellalin.wastebattery.adapter.AdapterViews.glideModel;
import static com.tellalin.wastebattery.adapter.AdapterViews.lay;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.other.AdverteGridVieAdapter;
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
public class OtherListAdaptersTest {

    private static HistoryBean history(String type, String name) {
        HistoryBean bean = new HistoryBean();
        bean.setType(type);
        bean.setName(name);
        return bean;
    }

    @Test
    public void searchHistoryRowHandsBackItsOwnTypeAndName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        activity.setContentView(listView);
        // Each row has a distinct type and name, so a listener fed another row's values would show
        // up in the joined string.
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(activity, Arrays.asList(history("2", "铅酸电池"), history("4", "锂电池")));
        List<String> picked = new ArrayList<>();
        adapter.setOnMyItemClickListener((type, data) -> picked.add(type + ":" + data));
        listView.setAdapter(adapter);
        lay(listView);

        TextView second = listView.getChildAt(1).findViewById(R.id.id_tv_name);
        assertEquals("锂电池", second.getText().toString());
        // The click goes to the name TextView rather than the row, so that view itself is expected
        // to deliver the callback.
        second.performClick();
        assertEquals(Arrays.asList("4:锂电池"), picked);
        assertEquals(0, new SearchHistoryAdapter(activity, null).getCount());
    }

    @Test
    public void advertGridLoadsEachUrlInItsCell() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(3);
        activity.setContentView(gridView);
        // The test reads only the model recorded on each cell's Glide request, so it does not
        // depend on these URLs being served.
        gridView.setAdapter(new AdverteGridVieAdapter(activity, Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")));
        lay(gridView);

        assertEquals(2, gridView.getChildCount());
        ImageView second = gridView.getChildAt(1).findViewById(R.id.item_imageview);
        // The second cell must carry the second URL, which catches an adapter that binds every
        // cell from the same position.
        assertEquals("http://127.0.0.1/b.png", glideModel(second));
        assertEquals(0, new AdverteGridVieAdapter(activity, null).getCount());
    }
}
