package com.tellalin.wastebattery.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Lays out adapter views in a test activity and reads what Glide was asked to load.
 */
final class AdapterViews {

    static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 3000);
    }

    static RecyclerView list(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        recyclerView.setAdapter(adapter);
        lay(recyclerView);
        return recyclerView;
    }

    /** The model (URL, path or resource id) of the Glide request on this view. */
    static Object glideModel(ImageView imageView) throws Exception {
        Object request = imageView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
