/*
 * Reuses the dialog_list layout with its title shown and fills it with the fixed CLASS_NAMES.
 * Tapping a row dismisses the dialog and then hands the listener the id and the name at that row's
 * index. The cancel view only dismisses.
 */
package com.tellalin.wastebattery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalin.wastebattery.R;

/**
 * 供求分类选择，点击某类回调其分类ID和名称并关闭
 */
public class SupplyDemandClassDialog extends Dialog {

    /**
     * 分类ID与名称一一对应；"全部" 发布时不带分类ID
     */
    public static final String[] CLASS_IDS = {"0", "1", "2", "3", "4"};
    /**
     * Paired with CLASS_IDS by index, so both arrays must keep the same length and order; row 2,
     * for example, yields ("2", "锂电池").
     */
    public static final String[] CLASS_NAMES = {"全部", "铅酸电池", "锂电池", "镍氢电池", "其他电池"};

    private OfferClassDialogClickListener mListener;

    public SupplyDemandClassDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public void setOfferClassDialogClickListener(OfferClassDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        // No gravity is set here, unlike ListBottomDialog, so the window keeps the position its
        // theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = findViewById(R.id.dialog_list_title);
        title.setText(R.string.supply_demand_class_title);
        title.setVisibility(View.VISIBLE);
        ListView listView = findViewById(R.id.dialog_list_lv);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, CLASS_NAMES));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mListener != null) {
                // The list position indexes both arrays directly; a row count that differed from
                // the arrays would break this lookup.
                mListener.OnItemClickListener(CLASS_IDS[position], CLASS_NAMES[position]);
            }
        });
        findViewById(R.id.dialog_list_cancel).setOnClickListener(v -> dismiss());
    }

    public interface OfferClassDialogClickListener {
        void OnItemClickListener(String classifyId, String classifyStr);
    }
}
