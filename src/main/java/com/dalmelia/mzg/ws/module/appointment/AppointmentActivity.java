/*
 * Lets a signed-in customer book a commodity by picking a day and a morning, afternoon or evening
 * slot, then submitting an order. onWmCreate fixes tomorrow and the start of the shown window,
 * reads the commodity from the intent, binds and fills the views, and registers with
 * ObserverManager until onDestroy. The grid holds 4-by-7 Item cells that getCalendar builds from
 * six consecutive day timestamps, and the arrow buttons shift the window by six days and rebuild
 * it. A cell click stores the chosen slot in selectedTime. The Next button reads the form,
 * validates it and hands an Order to OrderManager, opening the order screen on success. Subclasses
 * override the protected hooks to change the data, the form fields and the order contents.
 */
package com.dalmelia.mzg.ws.module.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppointmentActivity extends BaseActivity implements View.OnClickListener
        , ObserverInterf {
    /**
     * Read from the intent in initData; setDataToView, ivPhone clicks, createOrder and the
     * validation all dereference it.
     */
    private Commodity commodity;
    protected String customerName;
    protected String phone;

    protected TextView tvName;
    private TextView tvTattooName;
    private TextView tvPrice;


    //预约信息
    //预约时间
    private TextView tvTime;
    /**
     * Epoch milliseconds of the chosen slot; it stays 0 until a cell is clicked, and isValidInfo
     * treats 0 as no choice.
     */
    protected long selectedTime;
    private TextView tvDateToDate;
    private GridView gvCalendar;

    /**
     * monthDayFormat titles the shown range, shortDateFormat and weekFormat label the header
     * cells, and fullDateFormat shows the chosen day.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("M-dd");
    private SimpleDateFormat weekFormat = new SimpleDateFormat("E");
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年M月dd号");

    private Calendar tomorrow;  //初始一个日期  就是明天的日期
    private Calendar current;   //点击后的日期
    private GvAdapter gvAdapter;


    protected TextView tvPhone;
    private TextView tvAddress;

    /**
     * Launches only when the commodity is non-null and has a non-empty id; otherwise the call does
     * nothing.
     */
    public static void startActivity(Context context, Commodity commodity) {
        Intent intent = new Intent(context, AppointmentActivity.class);
        if (commodity != null && !TextUtils.isEmpty(commodity.getId())) {
            intent.putExtra("commodity", commodity);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(getLayoutResId());
        // Both calendars must exist before initView, because initDateView builds the first grid
        // from current; they keep the current time of day, which later carries into selectedTime.
        tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Cloned so that paging current never moves tomorrow, which is the lower bound
        // canClickLeft checks against.
        current = (Calendar) tomorrow.clone();
        initData();
        initView();
        setDataToView();
        // Paired with unregist in onDestroy; while registered, ondataChange can close this screen.
        ObserverManager.getInstance().regist(this);
    }

    protected void initView() {
        initTattooView();
        initClientView();
        initDateView();
    }

    protected void initData() {
        commodity = (Commodity) getIntent().getSerializableExtra("commodity");
    }

    protected void setDataToView() {
        // Requires initTattooView to have bound these views first; a commodity without user info
        // leaves the artist name and address blank.
        tvPrice.setText(commodity.getPrice() + "元");
        if (commodity.getUserInfo() != null) {
            tvTattooName.setText(commodity.getUserInfo().getNickname());
            tvAddress.setText(commodity.getUserInfo().getCompany().getAddress());
        }
        tvPhone.setText(AccountProvider.getInstance().getAccount().getPhonenum());
    }

    protected void initDateView() {
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvDateToDate = (TextView) findViewById(R.id.tvDateToDate);
        gvCalendar = (GridView) findViewById(R.id.gvCalendar);
        gvAdapter = new GvAdapter(this);
        gvCalendar.setAdapter(gvAdapter);
        gvCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Item item = (Item) adapterView.getItemAtPosition(position);
                // Row 0 is the date header and column 0 is the slot label column, so neither can
                // be selected; clicking the already selected cell is also ignored.
                if (item.getRow() == 0 || 0L == item.getColumn()) {
                    return;
                }
                if (item.isSelected()) {
                    return;
                }
                // Clear the previous highlight and flag so that only one cell is selected at a
                // time.
                if (null != selectedView) {
                    drawSelectedView(selectedView, false);
                }
                if (null != selectedItem) {
                    selectedItem.setIsSelected(false);
                }
                selectedItem = item;
                item.setIsSelected(true);
                selectedView = view;
                drawSelectedView(selectedView, true);
                tvTime.setText(fullDateFormat.format(item.getColumn()) + " "
                        + getTimeBucket(item.getRow()));
                tvTime.setTextColor(getResources().getColor(R.color.text_important_color));
                selectedTime = getSelectedTime(item);
            }
        });
        findViewById(R.id.ivLeft).setOnClickListener(this);
        findViewById(R.id.ivRight).setOnClickListener(this);
        setTimeTitle(current, 5,
                tvDateToDate);
        long[] date = createTimes(current, 5);//第一次进入时需要显示6个格子
        gvAdapter.setData(getCalendar(date));
    }


    protected void initClientView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        findViewById(R.id.tvNext).setOnClickListener(this);
    }

    private void initTattooView() {
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTattooName = (TextView) findViewById(R.id.tvTattooName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        findViewById(R.id.ivPhone).setOnClickListener(this);
    }

    /**
     * A selected cell gets the selected_time background and the text "已选择"; a deselected one goes
     * back to a white background with empty text.
     */
    private void drawSelectedView(View view, boolean isSelected) {
        view.setBackgroundColor(context.getResources().
                getColor(isSelected ? R.color.selected_time : R.color.white));
        TextView textView = (TextView) view.findViewById(R.id.tvTime);
        textView.setText(isSelected ? "已选择" : "");
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Takes the day timestamp of the cell's column and replaces only the hour: row 1 gives 8, row
     * 2 gives 14 and row 3 gives 21. Minutes, seconds and milliseconds remain those captured when
     * tomorrow was created. For example, day X at 10:37:05 in row 2 yields day X at 14:37:05.
     */
    private long getSelectedTime(Item item) {

        Calendar calendar = longToCalendar(item.getColumn());
        // 行号与 getTimeBucket 对应：1 上午，2 下午，3 晚上
        switch (item.getRow()) {
            case 1:
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                break;
            case 2:
                calendar.set(Calendar.HOUR_OF_DAY, 14);
                break;
            case 3:
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                break;
        }
        Date result = calendar.getTime();
        return result.getTime();
    }

    private Calendar longToCalendar(long l) {
        Calendar result = Calendar.getInstance();
        result.setTime(new Date(l));
        return result;
    }

    /**
     * Returns distance + 1 timestamps one day apart, starting at calendar's instant, without
     * changing calendar; with distance 5 these are the six shown days.
     */
    private long[] createTimes(Calendar calendar, int distance) {
        long[] result = new long[distance + 1];    //long数组用于存日期
        Calendar temp = (Calendar) calendar.clone();
        for (int i = 0; i <= distance; i++) {
            Date date = temp.getTime();
            result[i] = date.getTime();
            temp.add(Calendar.DATE, 1);
        }
        return result;
    }

    /**
     * The title spans the first shown day to distance days later, for example 3月10 to 3月15 when
     * distance is 5.
     */
    private void setTimeTitle(Calendar calendar, int distance, TextView tvDateToDate) {
        String from = monthDayFormat.format(calendar.getTime());
        Calendar cal = (Calendar) calendar.clone();
        cal.add(Calendar.DAY_OF_MONTH, distance);
        String to = monthDayFormat.format(cal.getTime());
        tvDateToDate.setText(from + "至" + to);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("预约");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                submit();
                break;
            case R.id.ivLeft:
                // Paging back is allowed only while the window starts after tomorrow, so the
                // earliest shown day never precedes tomorrow.
                if (canClickLeft(current, tomorrow))
                    setCurrent(current, -6);
                break;
            case R.id.ivRight:
                // Six days matches the six columns from createTimes(current, 5), so pages neither
                // overlap nor skip days.
                setCurrent(current, 6);
                break;
            case R.id.ivPhone:
                if (commodity.getUserInfo() != null)
                    DialogUtil.getPhoneCallDialog(this, commodity.getUserInfo().getPhonenum()).show();
                break;

            default:
        }
    }

    /**
     * Compares year, month and day in turn and returns true only when current falls on a later day
     * than tomorrow; the time of day is ignored. With tomorrow on March 10, a current of March 16
     * returns true and a current of March 10 returns false.
     */
    private boolean canClickLeft(Calendar current, Calendar tomorrow) {
        if (current.get(Calendar.YEAR) > tomorrow.get(Calendar.YEAR)) {
            return true;
        }
        if (current.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) {
            if (current.get(Calendar.MONTH) > tomorrow.get(Calendar.MONTH)
                    ) {
                return true;
            }
            if (current.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH)
                    && current.get(Calendar.DAY_OF_MONTH) >
                    tomorrow.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves calendar, which is the shared current field, by distance days in place, then rebuilds
     * the title and all 28 cells from the new start. Fresh Item objects replace the old ones, so
     * no cell on the new page shows as selected, while selectedTime keeps the earlier choice.
     */
    private void setCurrent(Calendar calendar, int distance) {

        calendar.add(Calendar.DAY_OF_MONTH, distance);

        setTimeTitle(calendar, 5,

                tvDateToDate);

        long[] times = createTimes(calendar, 5);

        gvAdapter.setData(getCalendar(times));

        gvAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // The form must be read before validation, because submitData checks the customerName and
        // phone that getFormData copies.
        getFormData();
        submitData();
    }

    protected void submitData() {
        if (isValidInfo(customerName, selectedTime, commodity, phone)) {
            submitOrder(createOrder());
        }
    }

    protected Order createOrder() {
        Order order = new Order();
        order.setOrderTime(selectedTime);
        order.setCustomerId(AccountProvider.getInstance().getAccount().getId());
        order.setNickname(customerName);
        order.setPhonenum(phone);
        order.setCommodityInfo(commodity);
        order.setStoreId(commodity.getStoreId());
        order.setServicePlace(10);
        order.setOrderFrom(41);
        return order;
    }

    protected void getFormData() {
        customerName = tvName.getText().toString();
        phone = tvPhone.getText().toString();
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: a name is present, the
     * phone is exactly 11 characters, a slot is chosen, and the commodity has both an id and a
     * store id.
     */
    private boolean isValidInfo(String name, long time, Commodity
            commodity, String phone) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCommonSafe(context, "请填写称呼");
            return false;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showCommonSafe(context, "请填写正确的电话");
            return false;
        }
        if (0L == time) {
            ToastUtils.showCommonSafe(context, "请选择预约时间");
            return false;
        }
        if (TextUtils.isEmpty(commodity.getId()) || TextUtils.isEmpty(commodity.getStoreId())) {
            ToastUtils.showCommonSafe(context, "数据不完整");
            return false;
        }
        return true;

    }

    /**
     * On success, opens the detail of the returned order and closes this screen; on failure, only
     * a toast is shown and the form stays filled.
     */
    protected void submitOrder(Order order) {
        OrderManager.getInstance().creatOrder(this, order, new DataSourceCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                goOrderDetail(order);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtils.showCommonSafe(context, "创建订单失败");
            }
        });
    }

    protected void goOrderDetail(Order order) {
        OrderActivity.startActivityForClearActivityTask(context, order.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().unregist(this);
    }

    @Override
    public boolean ondataChange(int i, long l, long l1, Object o) {
        switch (i) {
            case ObserverType.MAKE_ORDER_FNISH_BACK:
                finish();
                break;
            default:
        }
        return true;
    }

    /**
     * Builds 28 cells read as four rows of seven. Index 0 is the empty corner, indices 7, 14 and
     * 21 are the labels for rows 1 to 3, and every other index takes a day from times by its
     * position within the row. For example, index 9 is row 1 with times[1], the second shown day.
     * times must hold at least six entries.
     */
    private List<Item> getCalendar(long[] times) {
        List<Item> list = new ArrayList<Item>();
        for (int i = 0; i <= 27; i++) {
            Item item = new Item();
            if (i == 0) {
                item.setRow(0);
                item.setColumn(0);
            } else if (i == 7) {
                item.setRow(1);
                item.setColumn(0);
            } else if (i == 14) {
                item.setRow(2);
                item.setColumn(0);
            } else if (i == 21) {
                item.setRow(3);
                item.setColumn(0);
            } else if (i > 0 && i < 7) {
                item.setRow(0);
                item.setColumn(times[i - 1]);
            } else if (i > 7 && i < 14) {
                item.setRow(1);
                item.setColumn(times[i - 8]);
            } else if (i > 14 && i < 21) {
                item.setRow(2);
                item.setColumn(times[i - 15]);
            } else if (i > 21 && i < 28) {
                item.setRow(3);
                item.setColumn(times[i - 22]);
            }

            list.add(item);
        }
        return list;
    }

    /**
     * The row labels match the hours that getSelectedTime sets for the same rows.
     */
    private String getTimeBucket(int row) {
        switch (row) {
            case 1:
                return "上午";
            case 2:
                return "下午";
            case 3:
                return "晚上";
            default:
                return null;
        }
    }

    /**
     * The highlighted cell view and its Item; both are null until the first selection.
     */
    private View selectedView;
    private Item selectedItem;

    /**
     * Subclasses return their own layout, which must contain every view id this class looks up.
     */
    protected int getLayoutResId() {
        return R.layout.activity_appointment;
    }

    /**
     * A grid cell: row 0 is the date header and rows 1 to 3 are time slots; column holds a day
     * timestamp, or 0 for the label column.
     */
    class Item {
        private int row;
        private long column;

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public long getColumn() {
            return column;
        }

        public void setColumn(long column) {
            this.column = column;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        private boolean isSelected;


    }


    /**
     * Shows the Item cells in the grid; setData replaces the list, and callers call
     * notifyDataSetChanged after changing it.
     */
    class GvAdapter extends BaseAdapter {
        private Context context;
        private List<Item> datas;

        GvAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<Item> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Zero before setData is first called.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Item getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated for every position; the recycled view argument is not used.
            View result = View.inflate(context, R.layout.item_calendar, null);
            ImageView ivPic = (ImageView) result.findViewById(R.id.ivPic);
            TextView tvTime = (TextView) result.findViewById(R.id.tvTime);
            LinearLayout llDate = (LinearLayout) result.findViewById(R.id.lldate);
            TextView tvWeek = (TextView) result.findViewById(R.id.tvWeek);
            TextView tvDate = (TextView) result.findViewById(R.id.tvDate);
            Item item = datas.get(i);
            // The corner cell shows only the image, header date cells show only the weekday and
            // date, and every other cell shows the time text.
            ivPic.setVisibility(item.getRow() == 0 && 0L == item.getColumn() ?
                    View.VISIBLE : View.GONE);
            llDate.setVisibility(item.getRow() == 0 && 0L != item.getColumn() ?
                    View.VISIBLE : View.GONE);
            tvTime.setVisibility(item.getRow() == 0 && 0L ==
                    item.getColumn() || item.getRow() == 0 && 0L != item.getColumn() ?
                    View.GONE : View.VISIBLE);
            if (0L == item.getColumn()) {
                if (1 == item.getRow()) {
                    tvTime.setText("上午");
                } else if (2 == item.getRow()) {
                    tvTime.setText("下午");
                } else if (3 == item.getRow()) {
                    tvTime.setText("晚上");
                }
            } else {
                if (item.getRow() == 0 && 0L != item.getColumn()) {
                    tvWeek.setText(weekFormat.format(item.getColumn()));
                    tvDate.setText(shortDateFormat.format(item.getColumn()));
                }
            }
            // Re-highlights a selected item after a redraw and points selectedView at the newly
            // inflated view, so a later deselection clears the visible cell.
            if (item.isSelected()) {
                selectedView = result;
                drawSelectedView(result, true);
            }
            return result;
        }
    }
}
