package com.tellalin.wastebattery.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FutureActivityTest extends ServerTestBase {

    @Test
    public void listsTheStandInsFutures() {
        FutureActivity activity = Robolectric.buildActivity(FutureActivity.class).setup().get();
        RecyclerView rlv = activity.findViewById(R.id.rlv);
        waitFor(() -> rlv.getAdapter().getItemCount() == 6);

        rlv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rlv.layout(0, 0, 480, 2000);
        View first = rlv.getChildAt(0);
        assertEquals("沪铅2407", ((TextView) first.findViewById(R.id.id_tv_name)).getText().toString());
        assertEquals("+0.65%", ((TextView) first.findViewById(R.id.id_tv_up_down_rate)).getText().toString());
    }
}
