/*
 * Shows a two-tab order screen: tab 0 lists orders waiting for confirmation and tab 1 lists
 * history orders. Each tab is a ListView inside a ViewPager, with a cursor image that slides under
 * the selected title. onCreateView builds the views, the tabs and a new-order alarm listener once
 * per view. onResume reloads both tabs and restores the static currIndex, which outlives the
 * fragment and can be set in advance through setCurrIndex. Per-tab titles, list views, adapters,
 * click listeners and order lists are parallel lists filled in tab order 0 then 1 and emptied in
 * onDestroyView. Tab 0's results also feed NewOrderAlarmManager, and header buttons open the
 * income, recycle, invite and receipt screens.
 */
package com.dalmelia.mzg.ws.module.order.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;
import com.dalmelia.mzg.core.http.order.ListHistoryOrderRequest;
import com.dalmelia.mzg.core.http.order.ListToConfirmOrderRequest;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.NewOrderAlarmManager;
import com.dalmelia.mzg.ws.module.order.OrderHolder;
import com.dalmelia.mzg.ws.module.order.OrderInComeActivity;
import com.dalmelia.mzg.ws.module.order.OrderInfoActivity;
import com.dalmelia.mzg.ws.module.order.OrderPagerAdapter;
import com.dalmelia.mzg.ws.module.order.OrderRecycleActivity;
import com.dalmelia.mzg.ws.module.order.ReceiptActivity;
import com.dalmelia.mzg.ws.module.order.WeixinInviteActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so the selected tab is shared by every instance and survives the fragment being
     * recreated.
     */
    private static int currIndex = 0;//当前页卡编号
    private ImageView ivCursor;//页卡下方的游标
    private ViewPager viewPager;//每个页卡界面
    private OrderPagerAdapter orderPagerAdapter;

    private View rootView;
    /**
     * One layout per tab; its position in this array becomes the tab index used by all the
     * parallel lists below.
     */
    private int[] tabContentNames = {R.layout.tabhost_order_tab0, R.layout.tabhost_order_tab1};
    private List<TextView> listTitles = new ArrayList<>();
    private List<View> tabContentViews;
    /**
     * Width of the cursor bitmap in pixels. Together with offset it sets where the cursor starts
     * and how far it moves.
     */
    private int bmpW;
    private int offset = 0;
    /**
     * listViews, listAdapter, listItemClickListener and listOrders are indexed by tab, so entry 0
     * of each belongs to tab 0.
     */
    private List<ListView> listViews = new ArrayList<>();
    private List<BaseSimpleAdapter<Order>> listAdapter = new ArrayList<>();
    private List<AdapterView.OnItemClickListener> listItemClickListener = new ArrayList<>();
    private List<List<Order>> listOrders = new ArrayList<>();
    /**
     * Kept in a field so onDestroyView can unregister the same instance that initView registered.
     */
    private AlarmAble newOrderAlarmAble;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, R.layout.fragment_order, null);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both tabs are fetched again on every resume, so returning from an order or the recycle
        // screen shows current lists.
        initData();
        // Title highlight and page are restored from currIndex, which setCurrIndex may have
        // changed while the fragment was paused.
        setTitleSelected(currIndex);
        viewPager.setCurrentItem(currIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NewOrderAlarmManager.getInstance().unregister(newOrderAlarmAble);
        // The next view appends its own titles, lists, adapters and listeners and reads them back
        // from index 0, so this view's ones go.
        listTitles.clear();
        listViews.clear();
        listAdapter.clear();
        listItemClickListener.clear();
        listOrders.clear();
    }

    private void initView() {
        rootView.findViewById(R.id.tvInCome).setOnClickListener(this);
        rootView.findViewById(R.id.ivRecycle).setOnClickListener(this);
        rootView.findViewById(R.id.tvInvite).setOnClickListener(this);
        rootView.findViewById(R.id.tvReceipt).setOnClickListener(this);
        initTextView();
        // initImageView must run before initViewPager: the page listener created there reads
        // offset and bmpW when it is constructed.
        initImageView();
        initViewPager();
        // initTabsView needs the tab content views that initViewPager inflates.
        initTabsView();
        // Paired with unregister in onDestroyView, so the manager keeps no listener of a destroyed
        // view.
        newOrderAlarmAble = new AlarmAble() {
            @Override
            public void updateAlarm(Alarm alarm) {
                // A null alarm or a zero count is ignored; any positive count reloads only tab 0.
                if (alarm != null && alarm.getCount() > 0) {
                    initTab0Data();
                }
            }
        };
        NewOrderAlarmManager.getInstance().register(newOrderAlarmAble);
    }

    private void initTextView() {
        listTitles.add((TextView) rootView.findViewById(R.id.tvTitle0));
        listTitles.add((TextView) rootView.findViewById(R.id.tvTitle1));
        // Each title gets a listener holding its own tab index, so tapping a title moves the pager
        // to that page.
        listTitles.get(0).setOnClickListener(new MyOnClickListener(0));
        listTitles.get(1).setOnClickListener(new MyOnClickListener(1));
    }

    /**
     * 初始化动画
     */
    private void initImageView() {
        ivCursor = (ImageView) rootView.findViewById(R.id.ivCursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor in the left half of the screen. For example, a 1080 px screen and a
        // 120 px cursor give (540 - 120) / 2 = 210 px.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ivCursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        tabContentViews = new ArrayList<>();
        for (int i = 0; i < tabContentNames.length; i++) {
            // Tab pages are inflated without a parent; the pager adapter receives them as
            // ready-made views.
            tabContentViews.add(inflater.inflate(tabContentNames[i], null));
        }
        orderPagerAdapter = new OrderPagerAdapter(tabContentViews);
        viewPager.setAdapter(orderPagerAdapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initData() {
        initTabsData();
    }

    private void initTabsData() {
        // The two tabs load through independent requests, so either may finish first.
        initTab0Data();
        initTab1Data();
    }

    private void reSetupTab0Data() {
        new ListToConfirmOrderRequest(getActivity()).execute(new AbsRequest.Callback<List<Order>>() {
            @Override
            public void onSuccess(int code, List<Order> result) {
                if (result != null && result.size() > 0) {
                    setTipViewVisible(false);
                    setAdapterData(0, result);
                    NewOrderAlarmManager.getInstance().send(Alarm.create(result.size(), false));
                } else {
                    NewOrderAlarmManager.getInstance().clear();
                    setTipViewVisible(true);
                }
            }
        });
    }

    private void initTab0Data() {
        new ListToConfirmOrderRequest(getActivity()).execute(new AbsRequest.Callback<List<Order>>() {
            @Override
            public void onSuccess(int code, List<Order> result) {
                // A non-empty list hides the tip, shows the list, replaces tab 0's rows and sends
                // an alarm carrying the number of pending orders.
                if (result != null && result.size() > 0) {
                    setTipViewVisible(false);
                    setAdapterData(0, result);
                    NewOrderAlarmManager.getInstance().send(Alarm.create(result.size(), false));
                } else {
                    // A null or empty list clears the alarm and shows the tip view in place of the
                    // list. The adapter keeps its previous rows, but the list is hidden.
                    NewOrderAlarmManager.getInstance().clear();
                    setTipViewVisible(true);
                }
            }
        });
    }

    private void initTab1Data() {
        new ListHistoryOrderRequest(getActivity()).execute(new AbsRequest.Callback<List<Order>>() {
            @Override
            public void onSuccess(int code, List<Order> result) {
                // History results replace tab 1's rows; this tab has no tip view.
                setAdapterData(1, result);
            }
        });
    }

    private void initTabsView() {
        // One backing list per tab. The click listeners below index into these same lists, so row
        // positions match the adapter's rows.
        listOrders.add(new ArrayList<Order>());
        listOrders.add(new ArrayList<Order>());
        AdapterView.OnItemClickListener tab0ItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes straight into tab 0's order list.
                startOrderInfoActivity(listOrders.get(0).get(position));
            }
        };
        AdapterView.OnItemClickListener tab1ItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startOrderInfoActivity(listOrders.get(1).get(position));
            }
        };
        // Listeners are added before initTabView, which reads them back by tab index.
        listItemClickListener.add(tab0ItemClickListener);
        listItemClickListener.add(tab1ItemClickListener);
        // Tabs must be set up in order 0 then 1, because initTabView appends to the parallel lists
        // and then reads entry index back.
        initTabView(0);
        initTabView(1);
    }

    private void initTabView(int index) {
        ListView listView = (ListView) tabContentViews.get(index).findViewById(R.id.listView);
        // Stores the same ListView that the line above found.
        listViews.add((ListView) tabContentViews.get(index).findViewById(R.id.listView));
        listAdapter.add(new BaseSimpleAdapter<Order>(context, OrderHolder.class));
        listView.setAdapter(listAdapter.get(index));
        listViews.get(index).setOnItemClickListener(listItemClickListener.get(index));
    }

    private void startOrderInfoActivity(Order order) {
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
        intent.putExtra("order", order);
        // Started for a result with REQUEST_EDIT_ORDER. The next onResume reloads both tabs,
        // whatever the result.
        startActivityForResult(intent, Constants.RequestCode.REQUEST_EDIT_ORDER);
    }

    private void setTipViewVisible(boolean isVisible) {
        // The tip view exists only in tab 0's layout, so this method only affects tab 0.
        View tipView = tabContentViews.get(0).findViewById(R.id.llTip);
        if (isVisible) {
            tipView.setVisibility(View.VISIBLE);
            listViews.get(0).setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            listViews.get(0).setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterData(int index, List<Order> orders) {
        // The per-tab list is cleared and refilled in place rather than replaced. This keeps the
        // list object the click listeners read the same one the adapter is given.
        listOrders.get(index).clear();
        listOrders.get(index).addAll(orders);
        listAdapter.get(index).swipe(listOrders.get(index));
        listAdapter.get(index).notifyDataSetChanged();
    }

    private void setTitleSelected(int index) {
        // Clears every title before selecting one, so exactly one title is highlighted. The index
        // must be 0 or 1.
        for (int i = 0; i < listTitles.size(); i++) {
            listTitles.get(i).setSelected(false);
        }
        listTitles.get(index).setSelected(true);
    }

    /**
     * 给currIndex赋值，非1时取0
     */
    public static void setCurrIndex(int index) {
        // For example, 1 stays 1, while 0, 2 or -1 all become 0.
        currIndex = index == 1 ? index : 0;
    }

    /**
     * 头标点击监听
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            // Only moves the pager; onPageSelected then animates the cursor and updates the
            // titles.
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 页面改变监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between the cursor's positions under the two titles, computed once when the
         * listener is created. With offset 210 and a 120 px cursor it is 210 * 2 + 120 = 540 px,
         * half of a 1080 px screen.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the previous tab's slot to the new one, relative to the starting offset
            // set in the image matrix. For example, going from 0 to 1 moves the cursor from 0 to
            // 540 px. currIndex is read here before it is overwritten on the next line.
            Animation animation = new TranslateAnimation(one * currIndex,
                    one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true); // True:图片移动后停止在那里
            animation.setDuration(300); // 设置动画的持续时间
            ivCursor.startAnimation(animation);
            setTitleSelected(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four header views registered in initView; any other view does nothing.
        switch (v.getId()) {
            case R.id.ivRecycle:
                enterRecycle();
                break;
            case R.id.tvInCome:
                enterInCome();
                break;
            case R.id.tvInvite:
                goInvite();
                break;
            case R.id.tvReceipt:
                goReceipt();
                break;
            default:
                break;
        }
    }

    private void goReceipt() {
        startActivity(new Intent(context, ReceiptActivity.class));
    }

    private void goInvite() {
        startActivity(new Intent(context, WeixinInviteActivity.class));
    }

    private void enterRecycle() {
        // Opened for a result with RECYCLE_ORDER; both tabs reload on the following onResume.
        startActivityForResult(new Intent(getActivity(), OrderRecycleActivity.class), Constants.RequestCode.RECYCLE_ORDER);
    }

    private void enterInCome() {
        OrderInComeActivity.startActivity(getActivity());
    }

}
