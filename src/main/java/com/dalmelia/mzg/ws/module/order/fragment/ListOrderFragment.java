/*
 * Shows the account's orders as a list that reloads when pulled down and fetches more rows when
 * scrolled to its end. onCreateView builds two result callbacks and wires pull-to-refresh to
 * goFirstPage and load-more to getNextPage, then requests the first page itself. OrderManager
 * hands each result to one of those callbacks, which either replaces or appends the adapter's rows
 * and updates both loading indicators. The nested OrderHolder binds each row: whether the current
 * account is a fan decides whose avatar and name appear, how the status is styled, and which
 * screen a click opens.
 */
package com.dalmelia.mzg.ws.module.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3Activity;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3StoreActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ListOrderFragment extends BaseFragment {
    /**
     * Handles every load-more request: it appends the page it receives instead of replacing the
     * rows.
     */
    protected DataSourceCallback<List<Order>> getNextOrdersCallback;
    /**
     * Handles both the initial load and every pull-to-refresh, so a refresh always starts the list
     * over from the first page.
     */
    protected DataSourceCallback<List<Order>> getFirstOrdersCallback;
    private BaseSimpleAdapter<Order> orderBaseSimpleAdapter;
    private PtrFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private ListView listView;

    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, R.layout.fragment_endless_listview, null);

        getFirstOrdersCallback = new DataSourceCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> orders) {
                // The first page goes to the adapter through swipe, while the next-page path uses
                // addAll.
                orderBaseSimpleAdapter.swipe(orders);
                orderBaseSimpleAdapter.notifyDataSetChanged();
                mPtrFrameLayout.refreshComplete();
                // A refresh reports a non-empty result with more to come, so load-more is
                // re-enabled even if an earlier empty page had ended it.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // A failed refresh only stops the pull indicator, so the rows already shown and
                // the load-more state stay as they were.
                mPtrFrameLayout.refreshComplete();
            }
        };

        getNextOrdersCallback = new DataSourceCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> orders) {
                orderBaseSimpleAdapter.addAll(orders);
                orderBaseSimpleAdapter.notifyDataSetChanged();
                // The flags are derived from the page size. A null or empty page gives (true,
                // false), an empty result with nothing more, so load-more stops. A page of 5
                // orders gives (false, true), so the next scroll to the end asks again.
                loadMoreListViewContainer.loadMoreFinish(orders == null || orders.size() == 0, orders != null && orders.size() > 0);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // A failed page leaves load-more open, so it can be tried again.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        };

        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(R.id.load_more_list_view_ptr_frame);
        listView = (ListView) rootView.findViewById(R.id.listView);

        // Keeps the refresh header showing for at least 1000 ms, even when the first page returns
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list itself is scrolled to its top; the
                // check uses listView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, ListOrderFragment.this.listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirstPage();
            }
        });

        loadMoreListViewContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNextPage();
            }
        });


        // The adapter is created and set before the first request, because both callbacks write to
        // it as soon as a result arrives.
        orderBaseSimpleAdapter = getAdapter();
        listView.setAdapter(orderBaseSimpleAdapter);
        // The initial load takes the same path as pull-to-refresh and is delivered to
        // getFirstOrdersCallback.
        goFirstPage();
        return rootView;
    }

    private BaseSimpleAdapter<Order> getAdapter() {
        // The adapter is given the holder type rather than a holder instance, so each row gets its
        // own OrderHolder.
        return new BaseSimpleAdapter<Order>(context, OrderHolder.class);
    }

    /**
     * Each holder looks up its child views once in handleView. onSetupData rebinds them for each
     * order, and onClick reads the bound order back through getData.
     */
    static public class OrderHolder extends BaseViewHolder<Order> implements View.OnClickListener {
        protected SimpleDraweeView ivAvatar;
        protected TextView tvName;
        protected TextView tvOrderStatus;
        protected TextView tvDesc;
        protected TextView tvOrderTime;
        protected TextView tvCreateTime;
        /**
         * Date only, in the default locale, with month and day not zero-padded.
         */
        private SimpleDateFormat dateFormat0 = new SimpleDateFormat("yyyy年M月d日");
        /**
         * Formats only the AM/PM marker, fixed to English so the comparison in onSetupData sees a
         * predictable string.
         */
        private SimpleDateFormat dateFormat1 = new SimpleDateFormat("a", Locale.ENGLISH);
        /**
         * Date plus 24-hour time, used for the creation timestamp.
         */
        private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年M月d号  HH:mm");

        @Override
        public View onCreateView(Context context) {
            return View.inflate(context, R.layout.item_order, null);
        }

        @Override
        public View handleView(View convertView) {
            ivAvatar = (SimpleDraweeView) convertView.findViewById(R.id.ivAvatar);
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvOrderStatus = (TextView) convertView.findViewById(R.id.tvOrderStatus);
            tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            tvOrderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);
            tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
            // The avatar, the name and the whole row share this holder's onClick, which tells them
            // apart by view id.
            ivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onSetupData(int position, Order order) {
            /**
             * 当前账号是否是粉丝
             */
            boolean isFans = AccountProvider.getInstance().getAccount().isFans();
            String avatar;
            //显示的昵称
            String designerName;

            // A fan sees the tattooist's avatar and name. Any other account sees the customer's
            // avatar and the order's nickname.
            if (isFans) {
                avatar = order.getTattooistAvatar();
                designerName = order.getTattooistName();
            } else {
                avatar = order.getCustomerInfo().getAvatar();
                designerName = order.getNickname();
            }
            // A null or empty avatar falls back to a bundled default drawable; otherwise the
            // avatar goes through ImageUrlUtils.avatar before it is displayed.
            if (!TextUtils.isEmpty(avatar)) {
                ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(avatar, 28));
            } else {
                ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.ease_default_avatar);
            }
            tvName.setText(designerName);

            //颜色更改,正常为灰色,特定状态为橙色
            if (isFans) {
                // For fans only the text colour changes: orange for statuses 7 and 10, gray for
                // every other status.
                if (order.getOrderStatus().intValue() == 7 ||
                        order.getOrderStatus().intValue() == 10) {
                    tvOrderStatus.setTextColor(ContextUtils.getColor(R.color.orange_ff7520));
                } else {
                    tvOrderStatus.setTextColor(ContextUtils.getColor(R.color.text_gray));
                }
            } else {
                // For other accounts, status 7 becomes an orange badge sized 65 x 25 dp with white
                // 12 sp text. Every other status resets the background, size and text size, so a
                // reused row view keeps no badge styling from an earlier order.
                ViewGroup.LayoutParams layoutParams = tvOrderStatus.getLayoutParams();
                if (order.getOrderStatus().intValue() == 7) {
                    tvOrderStatus.setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.bg_rectangle_ff7520_5));
                    tvOrderStatus.setTextColor(ContextUtils.getColor(R.color.white));
                    layoutParams.height = ContextUtils.dip2px(25);
                    layoutParams.width = ContextUtils.dip2px(65);
                    tvOrderStatus.setTextSize(12);
                } else {
                    // Status 10 still gets orange text but no badge.
                    if (order.getOrderStatus().intValue() == 10) {
                        tvOrderStatus.setTextColor(ContextUtils.getColor(R.color.orange_ff7520));
                    } else {
                        tvOrderStatus.setTextColor(ContextUtils.getColor(R.color.text_gray));
                    }
                    tvOrderStatus.setBackgroundColor(ContextUtils.getColor(R.color.white));
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvOrderStatus.setTextSize(13);
                }
            }

            // The label is taken from the order for both kinds of account; only its styling
            // depends on the role.
            tvOrderStatus.setText(Order.getNextOrderStatusName(order));

            tvDesc.setText(order.getRemark());
            String time;
            // The "a" marker is formatted in English, so "AM" gives 上午; any other marker text
            // shows 下午.
            if ("AM".equals(dateFormat1.format(order.getOrderTime()))) {
                time = "上午";
            } else {
                time = "下午";
            }
            // The date and the marker come from the same order time. For example, a morning time
            // shows the date followed by 上午.
            tvOrderTime.setText(dateFormat0.format(order.getOrderTime()) + " " + time);

            // The creation time is followed by 下单.
            tvCreateTime.setText(dateFormat2.format(order.getCreatedTime()) + " 下单");
        }

        @Override
        public void onClick(View v) {
            Order order = getData();
            boolean isFans = AccountProvider.getInstance().getAccount().isFans();
            String targetId;
            // The avatar and the name open a profile: for a fan the order's store id, otherwise
            // the customer's user id. An empty id opens nothing.
            if (v.getId() == R.id.ivAvatar || v.getId() == R.id.tvName) {
                if (isFans) {
                    targetId = order.getStoreId();
                } else {
                    targetId = order.getCustomerInfo().getUserId();
                }
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfoActivity.startActivity(context, targetId);
                }
            } else {
                // A click anywhere else on the row opens the order screen; non-fan accounts get
                // the store variant.
                if (isFans) {
                    OrderVer3Activity.startActivity(context, getData().getId());
                } else {
                    OrderVer3StoreActivity.startActivity(context, getData().getId());
                }
            }
        }
    }

    /**
     * Requests the following page of orders of every status; the result goes to
     * getNextOrdersCallback.
     */
    protected void getNextPage() {
        OrderManager.getInstance().getNextOrdersPageByType(this, OrderManager.OrderStatus.ALL, getNextOrdersCallback);
    }

    /**
     * Requests the first page of orders of every status; the result goes to
     * getFirstOrdersCallback.
     */
    protected void goFirstPage() {
        OrderManager.getInstance().getFirstOrdersPageByType(this, OrderManager.OrderStatus.ALL, getFirstOrdersCallback);
    }
}
