/*
 * Robolectric tests for three custom views. They check the character counter and length cap of
 * CusNumEditText, the focus-bound clear icon of ClearWriteEditText, and the arc layout and touch
 * forwarding of ArcMenu.
 */
package com.tellalin.wastebattery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit builds a new test instance for each method, so every test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cusNumEditTextCountsInputUpToItsMaximum() {
        CusNumEditText editText = new CusNumEditText(activity);
        // The counter is found by its position as the second child, so the test depends on the
        // order in which the view adds its children.
        TextView count = (TextView) editText.getChildAt(1);
        editText.setMaxLength(5);
        assertEquals("0/5", count.getText().toString());
        editText.getmEdText().setText("abc");
        assertEquals("3/5", count.getText().toString());
        // Seven characters against a maximum of five: the text is cut to "abcde" and the counter
        // stops at 5/5.
        editText.getmEdText().setText("abcdefg");
        assertEquals("abcde", editText.getmEdText().getText().toString());
        assertEquals("5/5", count.getText().toString());
    }

    @Test
    public void clearWriteEditTextShowsClearIconAndClearsOnTap() {
        ClearWriteEditText editText = new ClearWriteEditText(activity);
        // A fixed 400 by 100 size and an idle looper give the view a known width, so the tap
        // coordinates below land at known places.
        activity.setContentView(editText, new ViewGroup.LayoutParams(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        editText.setText("abc");
        // The right compound drawable (index 2) stays absent while the field has text but no
        // focus, and only appears once the field gains focus.
        assertNull(editText.getCompoundDrawables()[2]);
        editText.requestFocus();
        assertNotNull(editText.getCompoundDrawables()[2]);

        // A tap at x = 10, near the left edge, leaves the text alone. The tap at x = 395, inside
        // the 400-wide view's right edge where the icon sits, clears the text and removes the
        // icon.
        editText.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 50, 0));
        assertEquals("abc", editText.getText().toString());
        editText.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 395, 50, 0));
        assertEquals("", editText.getText().toString());
        assertNull(editText.getCompoundDrawables()[2]);
    }

    @Test
    public void arcMenuLaysItemsOnAnArcAndPassesTheirTouches() {
        ArcMenu menu = new ArcMenu(activity);
        List<String> touches = new ArrayList<>();
        View[] items = new View[3];
        for (int i = 0; i < 3; i++) {
            items[i] = new View(activity);
            items[i].setMinimumWidth(40);
            items[i].setMinimumHeight(40);
            final int position = i;
            menu.addItem(items[i], (v, event) -> touches.add(position + ":" + event.getAction()));
        }
        // Exact measure specs and an explicit layout fix the menu at 600 by 300, so item positions
        // can be checked against fixed numbers.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 300);

        // 圆心 (300, 280)，半径 260
        for (View item : items) {
            float dx = (item.getLeft() + item.getRight()) / 2f - 300;
            float dy = (item.getTop() + item.getBottom()) / 2f - 280;
            // The 1.5 tolerance absorbs the rounding of item bounds to whole pixels.
            assertEquals(260, Math.sqrt(dx * dx + dy * dy), 1.5);
        }
        assertTrue(items[0].getLeft() < items[1].getLeft() && items[1].getLeft() < items[2].getLeft());
        // The middle item sits at the top of the arc. Its centre is at y = 280 - 260 = 20, and
        // with a height of 40 its top is 20 - 20 = 0.
        assertEquals(0, items[1].getTop());

        // Touching item 2 reaches only the listener registered for that item, so the list holds
        // one entry.
        items[2].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("[2:" + MotionEvent.ACTION_UP + "]", touches.toString());
    }
}
