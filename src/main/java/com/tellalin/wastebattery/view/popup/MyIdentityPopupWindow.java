/*
 * Drop-down list whose first row is the local identity_all string, followed by the user-type names
 * that a request sent from the constructor adds when it answers. A tap hands the tapped row's name
 * to the listener. The arrow view is turned to 180 by show and back to 0 by the dismiss listener,
 * so it follows whether the menu is open. mNames is the adapter's backing list, so rows added
 * after the menu opens appear once notifyDataSetChanged runs.
 */
package com.tellalin.wastebattery.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.user.UserType;
import com.tellalin.wastebattery.entity.user.UserTypeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 身份筛选下拉菜单："全部" 加上服务器的用户身份列表，点击回调身份名称
 */
public class MyIdentityPopupWindow extends PopupWindow {

    private final ImageView mArrowIv;
    /**
     * Index 0 is always the "all" label; server names follow in the order they arrive.
     */
    private final List<String> mNames = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private OnIdentityPopClickListener mListener;

    public MyIdentityPopupWindow(Activity activity, ImageView arrowIv) {
        super(activity);
        mArrowIv = arrowIv;
        mNames.add(activity.getString(R.string.identity_all));
        // The activated row layout, together with CHOICE_MODE_SINGLE, highlights the last tapped
        // row.
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, mNames);
        ListView listView = new ListView(activity);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mAdapter);
        // The listener is read at tap time and must be set before the first tap.
        listView.setOnItemClickListener((parent, view, position, id) -> mListener.OnIdentityPopClickListener(mNames.get(position)));
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        // Focusable plus outside-touchable with a background set lets a tap outside the popup
        // close it, and that also resets the arrow.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(() -> mArrowIv.setRotation(0));
        getUserTypes();
    }

    private void getUserTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        // Asks for page 0 with Integer.MAX_VALUE as the size, in a single request.
        params.put("size", "2147483647");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/user/userType/getList")).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserTypeBean userTypeBean = JSON.parseObject(response, UserTypeBean.class);
                        // Rows are added only for a "000" code. Any other code, or a failed
                        // request, leaves the menu with just its first row.
                        if ("000".equals(userTypeBean.getCode())) {
                            for (UserType userType : userTypeBean.getData().getContent()) {
                                mNames.add(userType.getName());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setOnIdentityPopClickListener(OnIdentityPopClickListener listener) {
        mListener = listener;
    }

    /**
     * xOff and yOff are pixel offsets from the anchor's lower-left corner. The arrow turns before
     * the menu shows.
     */
    public void show(View anchor, int xOff, int yOff) {
        mArrowIv.setRotation(180);
        showAsDropDown(anchor, xOff, yOff);
    }

    public interface OnIdentityPopClickListener {
        void OnIdentityPopClickListener(String mName);
    }
}
