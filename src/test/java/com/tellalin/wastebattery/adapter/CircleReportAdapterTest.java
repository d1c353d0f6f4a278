/*
 * Checks that the report-reason list marks exactly one row with the blue icon and the rest with
 * the white one. It also checks that the mark moves after setSelectedPosition once the list is
 * notified and laid out again. The adapter gets only a context, so its five reasons come from the
 * adapter itself.
 */
package com.tellalin.wastebattery.adapter;

import static com.tellalin.wastebattery.adapter.AdapterViews.lay;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.other.CircleReportAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleReportAdapterTest {

    /**
     * Reads which resource the row's marker background was created from, through Robolectric's
     * drawable shadow.
     */
    private static int marker(ListView listView, int position) {
        ImageView iv = listView.getChildAt(position).findViewById(R.id.report_list_item_titile_iv);
        return shadowOf(iv.getBackground()).getCreatedFromResId();
    }

    @Test
    public void marksOnlyTheSelectedReasonAndTagsRowsWithTheirText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        activity.setContentView(listView);
        CircleReportAdapter adapter = new CircleReportAdapter(activity);
        listView.setAdapter(adapter);
        lay(listView);

        assertEquals(5, listView.getChildCount());
        // With no selection set yet, row 0 is expected to be the marked one.
        assertEquals(R.mipmap.icon_report_blue, marker(listView, 0));
        assertEquals(R.mipmap.icon_report_white, marker(listView, 3));
        // Each row's tag holds its reason text, and row 2 is expected to carry this one.
        assertEquals("恶意营销", listView.getChildAt(2).getTag());

        adapter.setSelectedPosition(3);
        // The notify and a second layout make the rows bind again, so the markers read below
        // reflect the new selection.
        adapter.notifyDataSetChanged();
        lay(listView);

        assertEquals(R.mipmap.icon_report_white, marker(listView, 0));
        assertEquals(R.mipmap.icon_report_blue, marker(listView, 3));
    }
}
