/*
 * Checks the full-screen picture preview: which picture it opens on, how deleting the shown
 * picture updates the counter and the pager, and that leaving returns result code 11 with the
 * pictures that remain. The private open helper builds the launch intent from a list of paths and
 * a starting position, matching the extras the edit screens send.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tellalin.wastebattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlusImageActivityTest {

    /**
     * The paths are never loaded from disk in these tests; only their order and count matter.
     */
    private static PlusImageActivity open(int position, String... pics) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlusImageActivity.class)
                .putStringArrayListExtra("img_list", new ArrayList<>(Arrays.asList(pics)))
                .putExtra("position", position);
        return Robolectric.buildActivity(PlusImageActivity.class, intent).setup().get();
    }

    @Test
    public void deletesThePictureShownAndReturnsTheRestWithResult11() {
        PlusImageActivity activity = open(2, "/a.jpg", "/b.jpg", "/c.jpg");
        TextView title = activity.findViewById(R.id.title_middle_textview);
        ViewPager pager = activity.findViewById(R.id.id_view_pager);
        // The title is position plus one over the list size: position 2 of 3 pictures gives "3/3".
        assertEquals("3/3", title.getText().toString());

        activity.findViewById(R.id.title_right_textview).performClick();
        // Deleting the third picture leaves two, and the pager moves to the new last page, index
        // 1.
        assertEquals("2/2", title.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.title_left_imageview).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(11, shadow.getResultCode());
        // The back button returns code 11 with the remaining paths in their original order.
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), shadow.getResultIntent().getStringArrayListExtra("img_list"));
    }

    @Test
    public void deletingTheLastPictureCloses() {
        PlusImageActivity activity = open(0, "/a.jpg");
        activity.findViewById(R.id.title_right_textview).performClick();
        // the next layout pass finds the pager's adapter told of the change
        activity.findViewById(R.id.id_view_pager).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Deleting the only picture finishes the screen with code 11 and an empty list rather than
        // showing an empty pager.
        assertTrue(activity.isFinishing());
        assertEquals(11, shadowOf(activity).getResultCode());
        assertEquals(Collections.emptyList(), shadowOf(activity).getResultIntent().getStringArrayListExtra("img_list"));
    }
}
