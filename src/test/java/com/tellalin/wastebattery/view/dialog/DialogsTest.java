/*
 * Robolectric tests for the list dialogs and the permission dialog. Each test shows a dialog,
 * idles the main looper so its views exist, clicks an item or button, and then checks two things:
 * that the dialog has closed and which callbacks ended up in the shared picked list.
 */
package com.tellalin.wastebattery.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.tellalin.wastebattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every dialog in a test records its callback here, so the final assertion also checks the
     * order of the calls.
     */
    private final List<String> picked = new ArrayList<>();

    @Test
    public void listDialogsHandBackTheChosenItemAndClose() {
        ListBottomDialog bottomDialog = new ListBottomDialog(activity);
        bottomDialog.setList(Arrays.asList("删除视频", "上传视频"));
        bottomDialog.setCallback(position -> picked.add("bottom " + position));
        bottomDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView bottomList = bottomDialog.findViewById(R.id.dialog_list_lv);
        assertEquals(2, bottomList.getCount());
        // Clicking position 1 must report that position and close the dialog.
        bottomList.performItemClick(null, 1, 1);
        assertFalse(bottomDialog.isShowing());

        SupplyDemandClassDialog classDialog = new SupplyDemandClassDialog(activity);
        classDialog.setOfferClassDialogClickListener((id, name) -> picked.add("class " + id + " " + name));
        classDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView classList = classDialog.findViewById(R.id.dialog_list_lv);
        // The class list begins with "全部", before any real class.
        assertEquals("全部", classList.getItemAtPosition(0));
        // Position 2 reports id 2 with its name, as the combined assertion below shows.
        classList.performItemClick(null, 2, 2);
        assertFalse(classDialog.isShowing());

        assertEquals("[bottom 1, class 2 锂电池]", picked.toString());
    }

    @Test
    public void permissionDialogAsksOnlyFromItsGrantButton() {
        PermissionDialog cancelled = new PermissionDialog(activity).setOnPermissionClickListener(() -> picked.add("cancelled"));
        cancelled.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel closes the dialog without calling the listener, which is why only "granted"
        // appears in the list at the end.
        cancelled.findViewById(R.id.id_tv_permission_cancel).performClick();
        assertFalse(cancelled.isShowing());

        PermissionDialog granted = new PermissionDialog(activity).setOnPermissionClickListener(() -> picked.add("granted"));
        granted.show();
        shadowOf(Looper.getMainLooper()).idle();
        granted.findViewById(R.id.id_tv_permission_ok).performClick();
        assertFalse(granted.isShowing());

        assertEquals("[granted]", picked.toString());
    }
}
