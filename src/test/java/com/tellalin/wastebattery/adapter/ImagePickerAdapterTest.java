/*
 * Checks the picture-picker grid. With fewer pictures than the maximum, it is expected to append
 * an add tile whose click reports the position ImagePickerAdapter.IMAGE_ITEM_ADD, while picture
 * tiles report their own index. Once the list reaches the maximum, the add tile is expected to
 * drop out, so the last cell is a picture again. The adapter under test is ImagePickerAdapter1,
 * while the constant is read from ImagePickerAdapter.
 */
package com.tellalin.wastebattery.adapter;

import static com.tellalin.wastebattery.adapter.AdapterViews.lay;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.wastebattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerAdapterTest {

    @Test
    public void showsTheAddTileUntilTheMaximumAndReportsItAsImageItemAdd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.setContentView(recyclerView);
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // A maximum of 3 with two pictures gives 2 picture cells plus 1 add cell, which is the 3
        // children asserted below.
        ImagePickerAdapter1 adapter = new ImagePickerAdapter1(activity, pics, 3);
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicks.add(position));
        recyclerView.setAdapter(adapter);
        lay(recyclerView);

        assertEquals(3, recyclerView.getChildCount());
        // Each cell is expected to be an ImageView itself, so the child is cast directly rather
        // than found by id.
        ImageView addTile = (ImageView) recyclerView.getChildAt(2);
        assertEquals(R.drawable.selector_image_add, shadowOf(addTile.getDrawable()).getCreatedFromResId());
        addTile.performClick();
        recyclerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList(ImagePickerAdapter.IMAGE_ITEM_ADD, 1), clicks);

        // The third picture reaches the maximum of 3. getChildAt(2) is then a picture, and its
        // click is expected to report 2 instead of IMAGE_ITEM_ADD.
        pics.add("/sdcard/c.jpg");
        adapter.setImages(pics);
        lay(recyclerView);
        clicks.clear();
        recyclerView.getChildAt(2).performClick();
        assertEquals(3, recyclerView.getChildCount());
        assertEquals(Arrays.asList(2), clicks);
    }
}
