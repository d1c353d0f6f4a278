/*
 * Lists a fixed set of five report reasons and marks one as selected. The row whose index equals
 * the stored selection gets the blue icon, and every other row gets the white one.
 */
package com.tellalin.wastebattery.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.wastebattery.R;

public class CircleReportAdapter extends BaseAdapter {

    private Context mContext;

    public String[] mReportContent = {"色情", "谣言", "恶意营销", "侮辱诋毁", "其他"};

    /**
     * Selected row index. As an int field it starts at 0, so the first reason shows as selected
     * until setSelectedPosition is called.
     */
    private int pos;

    public CircleReportAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mReportContent.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        View reportView = LayoutInflater.from(mContext).inflate(R.layout.item_circle_report_list, null);
        TextView titleTv = reportView.findViewById(R.id.report_list_item_titile_tv);
        ImageView titleIv = reportView.findViewById(R.id.report_list_item_titile_iv);
        titleTv.setText(mReportContent[position]);
        // The reason text itself is stored as the row tag, so it can be read back from the view.
        reportView.setTag(mReportContent[position]);

        if (pos == position) {
            titleIv.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            titleIv.setBackgroundResource(R.mipmap.icon_report_white);
        }
        return reportView;
    }

    /**
     * Only stores the index; the icons change the next time getView runs for the rows, for example
     * after the list is redrawn.
     */
    public void setSelectedPosition(int position) {
        pos = position;
    }
}
