/*
 * Shows a list of strings in a full-width dialog pinned to the bottom of the window. Tapping a row
 * dismisses the dialog and then passes the row index to the callback; the cancel view only
 * dismisses. The callback is read when a row is tapped, but the list is read only in onCreate, so
 * setList must come before the first show.
 */
package com.tellalin.wastebattery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tellalin.wastebattery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表，点击某项回调其位置并关闭
 */
public class ListBottomDialog extends Dialog {

    /**
     * Starts empty, so a dialog shown without setList has no rows.
     */
    private List<String> mList = new ArrayList<>();
    private ListDialogCallback mCallback;

    public ListBottomDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public void setList(List<String> list) {
        // Held by reference and wrapped by the adapter in onCreate; a list set after the dialog is
        // created is not shown.
        mList = list;
    }

    public void setCallback(ListDialogCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = findViewById(R.id.dialog_list_lv);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mList));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // With no callback set, a tap only closes the dialog.
            if (mCallback != null) {
                mCallback.itemOnClick(position);
            }
        });
        findViewById(R.id.dialog_list_cancel).setOnClickListener(v -> dismiss());
    }

    public interface ListDialogCallback {
        void itemOnClick(int position);
    }
}
