/*
 * Old-style home page. It builds an arc menu of five icon items whose touch releases post a
 * tab-switch event, open the company recommendation screen, or open the circle release screen
 * after login and profile checks. On data load it requests announcements with annPosition 7 and
 * shows their titles joined in the news bar, or a welcome line when the list is empty. The
 * customer-service row opens a dialog to dial or copy the service number, and the switch-version
 * button posts SwitchVersion.NEW so HomeFragment swaps in the new page.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.CallPhoneUtils;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.bus.MinaSwitchFragmentBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.advertisement.NoticeBean;
import com.tellalin.wastebattery.entity.advertisement.NoticeListBean;
import com.tellalin.wastebattery.ui.activity.businesscard.RecommendCompanyActivity;
import com.tellalin.wastebattery.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.view.ArcMenu;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class HomePageFragment extends BaseFragment {
    @BindView(R.id.id_tv_express_news)
    TextView mTvExpressNews;
    @BindView(R.id.id_ll_express_news)
    LinearLayout mLlExpressNews;
    @BindView(R.id.arc_menu)
    ArcMenu mArcMenu;
    @BindView(R.id.id_ll_customer_service)
    LinearLayout mLlCustomerService;


    //ArcMenu 弧形菜单图标
    public static final int[] ITEM_DRAWABLESDARK = {R.mipmap.icon_home_offer, R.mipmap.icon_ome_circle,
            R.mipmap.icon_home_business_card, R.mipmap.icon_home_supply_demand, R.mipmap.icon_home_information};
    /**
     * Both arrays hold the same five ids in the same order, so the pressed and released images are
     * currently identical. Index i is arc menu item i and case i in the touch switch.
     */
    public static final int[] ITEM_DRAWABLES = {R.mipmap.icon_home_offer, R.mipmap.icon_ome_circle,
            R.mipmap.icon_home_business_card, R.mipmap.icon_home_supply_demand, R.mipmap.icon_home_information};

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // One menu item is created per array entry, so a sixth entry would add an item that does
        // nothing until a matching case exists in the switch.
        initArcMenu(mArcMenu, ITEM_DRAWABLESDARK);
    }

    /**
     * Builds one ImageView per drawable and registers a touch listener for it. Each listener swaps
     * the pressed image on ACTION_DOWN and performs the item's action on ACTION_UP.
     */
    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setImageResource(itemDrawables[i]);

            // The loop index is copied into a final local so each lambda keeps its own item
            // position.
            final int position = i;
            // This is a touch listener, not a click listener, so it sees every MotionEvent; move
            // and cancel events match no case and only reach the return below.
            menu.addItem(item, (v, event) -> {
                switch (position) {
                    case 0:
                        switch (event.getAction()) {
                            //按下
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[0]);
                                break;
                            //弹起
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[0]);
                                // Items 0, 1 and 3 post MinaSwitchFragmentBus with 3, 5 and 4
                                // respectively; what each number selects is decided by the
                                // subscriber.
                                EventBus.getDefault().post( new MinaSwitchFragmentBus(3));
                                break;
                        }
                        break;
                    case 1:
                        switch (event.getAction()) {
                            //按下
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[1]);
                                break;
                            //弹起
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[1]);
                                EventBus.getDefault().post(new MinaSwitchFragmentBus(5));
                                break;
                        }
                        break;
                    case 2:
                        switch (event.getAction()) {
                            //按下
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[2]);
                                break;
                            //弹起
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[2]);
                                // The activity is started only when
                                // NoDoubleClickUtils.isDoubleClick reports false, so fast repeated
                                // releases do not open the screen twice.
                                if (!NoDoubleClickUtils.isDoubleClick()) {
                                    startActivity(new Intent(getActivity(), RecommendCompanyActivity.class));
                                }
                                break;
                        }
                        break;
                    case 3:
                        switch (event.getAction()) {
                            //按下
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[3]);
                                break;
                            //弹起
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[3]);
                                EventBus.getDefault().post(new MinaSwitchFragmentBus(4));
                                break;
                        }
                        break;
                    case 4:
                        switch (event.getAction()) {
                            //按下
                            case MotionEvent.ACTION_DOWN:
                                item.setImageResource(ITEM_DRAWABLESDARK[4]);
                                break;
                            //弹起
                            case MotionEvent.ACTION_UP:
                                item.setImageResource(ITEM_DRAWABLES[4]);
                                if (!NoDoubleClickUtils.isDoubleClick()) {
                                    // The release screen opens only if the login check passes
                                    // first and the profile check passes after it; failing either
                                    // does nothing further here.
                                    if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                                        if(CheckLoginDialog.isTheDataPerfect(mActivity)) {
                                                startActivity(new Intent(getActivity(), CircleReleaseActivity.class));
                                        }
                                    }
                                }
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // Every event on every item is consumed, so the ImageView itself never receives
                // them.
                return true;
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setData() {
        setNoticeList();
    }

    /**
     * Issues a GET to /ann/getList with annPosition=7 as a query parameter and fills the news bar
     * from the response in the callback.
     */
    private void setNoticeList() {
        HashMap<String, String> bodyParams = new HashMap<>();
        bodyParams.put("annPosition", "7");
        OkHttpUtils.get()
                .params(bodyParams)
                .url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the news bar keeps its state from the
                        // layout.
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        // Only a response with code "000" changes the UI; any other code leaves
                        // the news bar untouched.
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> data = noticeListBean.getData().getContent();
                            if (data != null && data.size() > 0) {
                                StringBuilder noticeTitles = new StringBuilder();
                                mLlExpressNews.setVisibility(View.VISIBLE);
                                for (NoticeBean bean : data) {
                                    // Titles are joined with a space after each one; for example,
                                    // titles "A" and "B" become "A B ".
                                    noticeTitles.append(bean.getTitle()).append(" ");
                                }
                                mTvExpressNews.setText(noticeTitles.toString());
                                // A TextView with marquee ellipsizing only scrolls while it is
                                // selected, so this lets a long joined line scroll.
                                mTvExpressNews.setSelected(true);
                            } else {
                                // Reached when the content list is null or empty.
                                mTvExpressNews.setText("欢迎使用废电瓶");
                                mLlExpressNews.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

@OnClick(R.id.tv_switch_version)
public  void  switchVersion(){
         // HomeFragment receives this, hides this page, shows the new one and stores "new" as the
         // preference.
         EventBus.getDefault().post(SwitchVersion.NEW);
}
    @OnClick(R.id.id_ll_customer_service)
    public void onViewClicked() {
        // The yes button dials the service number and the second button copies it, and each closes
        // the dialog.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("请您选择联系客服的方式");
        generalDialog.setYesTxt("拨打电话");
        generalDialog.setCureTxt("复制微信");
        generalDialog.setOnSureButtonClickListener(v -> {
            v.dismiss();
            // Both buttons use the same R.string.custom_phone value.
            CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));


        });
        generalDialog.setOnCureButtonClickListener(v -> {
            copyNumber();
            v.dismiss();
        });
        generalDialog.show();

    }

    /**
     * Puts R.string.custom_phone on the system clipboard as plain text labelled "text" and
     * confirms with a toast.
     */
    public void copyNumber() {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", getResources().getString(R.string.custom_phone));
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mActivity, " 已复制", Toast.LENGTH_SHORT).show();

    }
}
