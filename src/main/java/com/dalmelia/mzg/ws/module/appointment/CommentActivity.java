/*
 * Lets the user rate an order from one to five stars, write a comment and attach up to nine images
 * before submitting. Selected images live in the SelectImageService singleton. The grid adapter
 * reads from that service, the image selector and picture-detail screens change it, and
 * onActivityResult refreshes the grid. submit first uploads the selected image paths, then sends
 * an OrderComment carrying the returned URLs, and returns RESULT_OK on success. A popup menu also
 * offers order actions such as cancellation.
 */
package com.dalmelia.mzg.ws.module.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.MyGridView;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.models.order.OrderComment;
import com.dalmelia.mzg.ws.module.MyGridAdapter;
import com.dalmelia.mzg.ws.ui.popupwindow.PopupWindowUtil;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg_pub.images.PicturesDetailActivity;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView avHeadImage;
    private EditText etCommentContent;
    private Picasso picasso;
    private Order order;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    View vPopupWindow;
    private View popOrderCancle;
    private View popOrderComplaint;
    private PopupWindow pw;
    private TextView tvSubmit;
    private MyGridView gridView;
    protected MyGridAdapter adapter;
    /**
     * This is a process-wide singleton, so the selection it holds outlives this screen unless
     * onDestroy clears it.
     */
    SelectImageService selectImageService = SelectImageService.getInstance();

    final static int REQUEST_GET_IMAGE_FROM_SELECTOR = 2;

    /**
     * A score of 0 means no star has been chosen, and submit refuses to send in that state.
     */
    private int score = 0;

    /**
     * A null order returns before launching, so the caller receives no result for that code.
     */
    public static void startActivityForResult(Activity from, Order order, int code) {
        Intent intent = new Intent(from, CommentActivity.class);
        if (order == null)
            return;
        intent.putExtra("order", order);
        from.startActivityForResult(intent, code);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Picasso must be ready before setDataToView loads the avatar.
        picasso = Picasso.with(this);
        useCustomActionBar(R.layout.activity_comment);
        // initView must run first, because initData attaches the adapter to the gridView that
        // initView finds.
        initView();
        initData();
        setDataToView();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
    }

    private void initView() {
        gridView = (MyGridView) findViewById(R.id.gridview);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);

        avHeadImage = (ImageView) findViewById(R.id.avHeadImage);
        etCommentContent = (EditText) findViewById(R.id.etCommentContent);
        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star3 = (ImageView) findViewById(R.id.star3);
        star4 = (ImageView) findViewById(R.id.star4);
        star5 = (ImageView) findViewById(R.id.star5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        // The screen starts with all five stars dark and a score of 0.
        setStarByScore(0);
    }

    private void initData() {
        // The limit of nine is set on the shared service before the adapter that reads from it is
        // created.
        selectImageService.setMaxSelectNumber(9);
        order = (Order) getIntent().getSerializableExtra("order");
        adapter = new MyGridAdapter(this, selectImageService);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setNumRow(3);
    }

    private void setDataToView() {
        String headImage = AccountProvider.getInstance().getAccount().getAvatar();
        // If the avatar URL fails to load, the launcher icon is shown instead.
        picasso.load(headImage).error(R.drawable.ic_launcher).into(avHeadImage);
    }

    /**
     * Stores the score and lights the stars through a five-entry mask. For example, a score of 3
     * gives {1,1,1,0,0}, which lights the first three stars and darkens the last two. A value
     * outside 0 to 5 still updates the score but leaves the stars as they are.
     */
    private void setStarByScore(int score) {
        this.score = score;
        switch (score) {
            case 0:
                setStarImage(new int[]{0, 0, 0, 0, 0});
                break;
            case 1:
                setStarImage(new int[]{1, 0, 0, 0, 0});
                break;
            case 2:
                setStarImage(new int[]{1, 1, 0, 0, 0});
                break;
            case 3:
                setStarImage(new int[]{1, 1, 1, 0, 0});
                break;
            case 4:
                setStarImage(new int[]{1, 1, 1, 1, 0});
                break;
            case 5:
                setStarImage(new int[]{1, 1, 1, 1, 1});
                break;
        }
    }

    /**
     * Entry i controls star i+1. A value of 1 means bright and any other value means dark. Arrays
     * shorter than five entries are ignored.
     */
    private void setStarImage(int[] arr) {
        if (arr == null || arr.length < 5)
            return;
        if (arr[0] == 1) {
            star1.setBackgroundResource(R.drawable.star_bright);
        } else {
            star1.setBackgroundResource(R.drawable.star_dark);
        }
        if (arr[1] == 1) {
            star2.setBackgroundResource(R.drawable.star_bright);
        } else {
            star2.setBackgroundResource(R.drawable.star_dark);
        }
        if (arr[2] == 1) {
            star3.setBackgroundResource(R.drawable.star_bright);
        } else {
            star3.setBackgroundResource(R.drawable.star_dark);
        }
        if (arr[3] == 1) {
            star4.setBackgroundResource(R.drawable.star_bright);
        } else {
            star4.setBackgroundResource(R.drawable.star_dark);
        }
        if (arr[4] == 1) {
            star5.setBackgroundResource(R.drawable.star_bright);
        } else {
            star5.setBackgroundResource(R.drawable.star_dark);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each star sets the score to its position, so tapping the fourth star gives 4 and lights
        // stars one to four.
        if (id == R.id.star1) {
            setStarByScore(1);
        } else if (id == R.id.star2) {
            setStarByScore(2);

        } else if (id == R.id.star3) {
            setStarByScore(3);

        } else if (id == R.id.star4) {
            setStarByScore(4);

        } else if (id == R.id.star5) {
            setStarByScore(5);

        } else if (id == R.id.tvSubmit) {
            submit();

        } else if (id == R.id.popOrderCancle) {
            DialogUtil.getOrderCancleAlertDialog(CommentActivity.this, null, order);
        } else if (id == R.id.action) {
            // Shows the shared order-actions popup anchored to the action view, with this activity
            // handling its clicks.
            PopupWindowUtil.showOrderPopupWindow(CommentActivity.this, order, getWindowManager(), CommentActivity.this, v);
        }
    }

    /**
     * The popup is built only the first time it is needed and then reused. So whether the
     * complaint item is hidden, which happens for status 7, depends on the order status at that
     * first show. The width is one fifth of the screen width: on a display 1080 pixels wide it is
     * 216 pixels.
     */
    public void showPopupWindow(Context context, View location) {
        DisplayMetrics mDisplay = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplay);
        int mWidth = mDisplay.widthPixels;
        if (pw == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vPopupWindow = mLayoutInflater.inflate(R.layout.popwindow_order_action, null, true);
            if (order.getOrderStatus() == 7) {
                vPopupWindow.findViewById(R.id.popOrderComplaint).setVisibility(
                        View.GONE);
            } else {
                vPopupWindow.findViewById(R.id.popOrderComplaint).setVisibility(
                        View.VISIBLE);
            }
            pw = new PopupWindow(vPopupWindow, mWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A touch outside the popup dismisses it and consumes the event. Other touches pass
            // through.
            pw.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pw.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Colour 0 gives the popup a fully transparent background.
            pw.setBackgroundDrawable(new ColorDrawable(0));
            pw.setOutsideTouchable(true);
            popOrderCancle = vPopupWindow.findViewById(R.id.popOrderCancle);
            popOrderCancle.setOnClickListener(this);
            popOrderComplaint = vPopupWindow.findViewById(R.id.popOrderComplaint);
            popOrderComplaint.setOnClickListener(this);
        }
        // Drops down below the anchor, shifted 2 pixels to the right.
        pw.showAsDropDown(location, 2, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Both the selector and the picture-detail screen change
        // the shared selection, so a refresh of the grid is all that is needed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GET_IMAGE_FROM_SELECTOR:
                case Constants.RequestCode.REQUEST_PICTURE_DETILE:
                    adapter.notifyDataSetChanged();
                    break;
                case Constants.RequestCode.SELECT_CATEGORY:
                    data.getStringArrayListExtra("tag");
                    break;
            }
        }
    }

    private void submit(){
        if (score == 0) {
            Toast.makeText(CommentActivity.this, "请填写评分", Toast.LENGTH_SHORT).show();
            return;
        }

        // Images are uploaded before the comment is sent, and the comment uses the uploaded URLs
        // rather than the local paths.
        UploadHelper.Callback callback = new UploadHelper.Callback() {

            @Override
            protected void onSuccess(List<String> pathList, List<String> urlList) {
                // The text is read when the upload finishes, so any edits made while uploading are
                // included. Empty text is accepted.
                String content = etCommentContent.getText().toString();
                OrderComment comment = new OrderComment();
                comment.setImages(urlList);
                comment.setContent(content);
                comment.setScore(score);
                // Without an order, the comment is sent with no order id.
                if (order != null) {
                    comment.setOrderId(order.getId());
                }
                OrderManager.getInstance().commentOrder(comment, new DataSourceCallback<OrderComment>() {
                    @Override
                    public void onSuccess(OrderComment comment) {
                        Toast.makeText(CommentActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        // On failure the screen stays open with the same input, so the user can
                        // submit again.
                        Toast.makeText(CommentActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // The result is set to OK and the screen finishes only when the server reports
                // success.
            }

            @Override
            public void onFailure(UploadCode code, List<String> pathList, List<String> urlList) {
                // An upload failure stops the whole submit, and no comment request is sent.
                ToastUtils.showCommonSafe(context, "上传错误");
            }
        };
        // Uploads every path currently selected in the shared service.
        UploadProgressHelper.upload(this, selectImageService.getSelectedImagesPaths(), callback).start();
    }

    @Override
    protected void onDestroy() {
        // Clearing the singleton here keeps this screen's selection from showing up the next time
        // an image picker uses the service.
        selectImageService.clear();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid item with a tag clears the service's temporary selection and opens the image
        // selector. A result from that selector later triggers the adapter refresh in
        // onActivityResult.
        if(view.getTag() != null){
            selectImageService.clearTmp();
            SelectImageActivity.startActivityForResult(this, REQUEST_GET_IMAGE_FROM_SELECTOR);
        }else{
            // An item without a tag opens the picture-detail screen at the tapped position.
            PicturesDetailActivity.startActivity(this, position);
        }
    }
}
