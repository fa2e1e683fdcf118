/*
 * Books an appointment with a tattoo artist, who is identified by a User rather than a commodity,
 * reusing the date grid and form of AppointmentActivity. initData resets the shared
 * SelectImageService and resolves the artist from either a serialized User or a bare id. initView
 * replaces the commodity section with an image grid and a remark field. On submit, the base class
 * reads the form and this class adds the remark and validates. When images are selected they are
 * uploaded first, so the order carries their returned URLs; otherwise the order is submitted at
 * once. Success opens OrderVer3Activity instead of the base order screen.
 */
package com.dalmelia.mzg.ws.module.appointment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.MyGridView;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MyGridAdapter;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg_pub.images.PicturesDetailActivity;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppointmentTattooActivity extends AppointmentActivity implements AdapterView.OnItemClickListener {

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, AppointmentTattooActivity.class);
        // Does nothing when the user is null or has no id.
        if (user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    /**
     * 用于跳转到预约刺青界面
     */
    public static void startActivity(Context context, String userId) {
        // Passes the id unchecked; initData builds a User from it only when it is non-empty, and
        // otherwise isValidInfo rejects the submission.
        Intent intent = new Intent(context, AppointmentTattooActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initClientView();
        initImages();
        initDateView();
    }

    private void showTipDialog() {
        ArrayList<String> texts = new ArrayList<>(Arrays
                .asList("提交预约信息后可查看纹身师联系方式",
                        "可在一小时内电话提醒纹身师确认订单，并支付由纹身师确认后的服务定金",
                        "服务完成后，纹身师才会收到您支付的费用"
                ));
        DialogUtil.getSingleButtonAlertDialog(this, "预约提醒",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIsFirstOpenAppointTattoo(false);
                    }
                }, texts);
    }

    private boolean isFirstOpenAppointTattoo() {
        return SharePrefrenceManager
                .getInstance().getSharedPreferences().getBoolean
                        ("isFirstOpenAppointTattoo", true);
    }

    private void setIsFirstOpenAppointTattoo(boolean isFirst) {
        SharedPreferences.Editor editor = SharePrefrenceManager
                .getInstance().getSharedPreferences().edit();
        editor.putBoolean("isFirstOpenAppointTattoo", isFirst);
        editor.apply();

    }

    @Override
    protected void initClientView() {
        super.initClientView();
        tvRemark = (TextView) findViewById(R.id.tvRemark);
    }


    private MyGridAdapter adapter;
    private MyGridView gridView;
    /**
     * Shared singleton that holds the picked images; both the grid adapter and submitData read
     * from it.
     */
    private SelectImageService selectImageService;
    private String remark;
    private TextView tvRemark;

    private void initImages() {
        gridView = (MyGridView) findViewById(R.id.gridview);
        // The adapter reads picks from selectImageService, which initData sets before initView
        // runs in onWmCreate.
        adapter = new MyGridAdapter(this, selectImageService);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setNumRow(9);
    }

    private User user;

    @Override
    protected void initData() {
        selectImageService = SelectImageService.getInstance();
        // Clears earlier selections in the shared service and caps the number of picks at four
        // before the grid is built.
        selectImageService.clear();
        selectImageService.clearTmp();
        selectImageService.setMaxSelectNumber(4);
        user = (User) getIntent().getSerializableExtra("user");
        // Falls back to the userId extra; with neither extra present, user stays null.
        if (user == null) {
            String userId = getIntent().getStringExtra("userId");
            if (!TextUtils.isEmpty(userId)) {
                user = new User();
                user.setId(userId);
            }
        }
    }

    @Override
    protected void setDataToView() {
        // Prefills the name and phone from the signed-in account.
        tvName.setText(AccountProvider.getInstance().getAccount().getNickname());
        tvPhone.setText(AccountProvider.getInstance().getAccount().getPhonenum());
    }

    @Override
    protected void getFormData() {
        super.getFormData();
        // Runs after the base class copies the name and phone, so all three fields are read
        // together.
        remark = tvRemark.getText().toString();
    }

    @Override
    protected void submitData() {
        if (isValidInfo()) {
            List<String> selectedImagesPaths = selectImageService.getSelectedImagesPaths();
            if (selectedImagesPaths.size() > 0) {
                // The order is built inside the upload callback, so it is sent only after the
                // upload reports success, with realUrls as its images; an upload failure shows a
                // toast and no order is sent.
                UploadProgressHelper.upload(this, selectedImagesPaths, new UploadHelper.Callback() {
                    @Override
                    protected void onSuccess(List<String> uploadFiles, List<String> realUrls) {
                        Order order = createOrder();
                        order.setImages(realUrls);
                        submitOrder(order);
                    }

                    @Override
                    public void onFailure(UploadCode uploadCode, List<String> list, List<String> list1) {
                        ToastUtils.showCommonSafe(context, "上传错误");
                    }
                }).start();

            } else {
                submitOrder(createOrder());
            }
        }
    }


    @Override
    protected void goOrderDetail(Order order) {
        OrderVer3Activity.startActivityForClearActivityTask(this, order.getId());
    }

    /**
     * 创建订单
     */
    @Override
    protected Order createOrder() {
        Order order = new Order();
        // Unlike the base order, the artist's id is stored as the store id and no commodity is
        // attached.
        order.setStoreId(user.getId());
        order.setOrderTime(selectedTime);
        order.setCustomerId(AccountProvider.getInstance().getAccount().getId());
        order.setNickname(customerName);
        order.setPhonenum(phone);
        order.setRemark(remark);//预约刺青会有该字段
        order.setServicePlace(10);
        order.setOrderFrom(41);
        return order;
    }

    /**
     * 判断基础信息是否有效
     */
    private boolean isValidInfo() {
        // Checks in the base order, but the remark is required between phone and time, and the
        // artist id is checked last in place of the commodity fields.
        if (TextUtils.isEmpty(customerName)) {
            ToastUtils.showCommonSafe(context, "请填写称呼");
            return false;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showCommonSafe(context, "请填写正确的电话");
            return false;
        }
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showCommonSafe(context, "请填写需求描述");
            return false;
        }
        if (0L == selectedTime) {
            ToastUtils.showCommonSafe(context, "请选择预约时间");
            return false;
        }
        if (user == null || TextUtils.isEmpty(user.getId())) {
            ToastUtils.showCommonSafe(context, "数据不完整");
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tagged cell starts a new pick after clearing temporary selections; any other cell
        // opens the detail view at that position.
        if (view.getTag() != null) {
            selectImageService.clearTmp();
            SelectImageActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_SELECT_IMAGE);
            return;
        }
        PicturesDetailActivity.startActivity(this, position);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker stores its result in selectImageService, so refreshing the adapter is all
        // that is needed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.REQUEST_SELECT_IMAGE:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appointment_tattoo;
    }
}
