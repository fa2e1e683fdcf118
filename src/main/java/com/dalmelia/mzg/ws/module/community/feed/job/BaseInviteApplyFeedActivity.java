/*
 * Abstract base for forms that publish a feed post with a contact phone, a WeChat id and up to 9
 * images. onWmCreate sets the custom action bar, resets the shared SelectImageService and creates
 * an empty Feed, then binds the common views; subclasses add the layout, title, extra checks and
 * feed fields. A publish tap runs verifyData, then initFeed, then the real-name check, then
 * uploads any images and sends an AddFeedRequest. The saved feed goes back to the caller as
 * RESULT_OK. The submitting flag and the disabled send view block repeat submits while a request
 * is running.
 */
package com.dalmelia.mzg.ws.module.community.feed.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.MyGridView;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.feed.AddFeedRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MyGridAdapter;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg_pub.images.PicturesDetailActivity;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.List;

public abstract class BaseInviteApplyFeedActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText etPhone;
    private EditText etWeixin;
    private MyGridView gridView;
    private MyGridAdapter adapter;
    private TextView tvSend;
    private Feed feed;
    private SelectImageService selectImageService;
    /**
     * Set when upload starts and cleared on a failed upload or a failed request; a success
     * finishes the activity instead.
     */
    private boolean submitting;

    /**
     * This class is abstract, so the form opened is its one concrete screen, the discount-tattoo
     * form.
     */
    public static void startActivityForResult(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, AddDiscountTattooActivity.class);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Order matters: initData creates selectImageService and feed, which initView then needs
        // for the grid adapter.
        useCustomActionBar(getLayoutId());
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    @Override
    public void onClick(View v) {
        // Only the action-bar finish button starts publishing; subclasses call super.onClick and
        // handle their own view ids.
        if (v.getId() == R.id.actionBarTvFinish) {
            if (!submitting && verifyData()) {
                initFeed();
                if (isNameApproveTattoo()) {
                    uploadFeed(feed);
                } else {
                    DialogUtil.getTipNameApproveDialogNotClose(context, "为确保交易安全\n通过实名认证后才可发布信息");
                }
            }
        }
    }

    /**
     * Fills the single Feed created in initData, so a retry overwrites the earlier values. The
     * phone and WeChat id have all whitespace removed, and the creation time is the current time
     * as a DateUtils string.
     */
    protected Feed initFeed() {

        feed.setPhonenum(getNoBlankString(etPhone.getText().toString()));
        feed.setWxnum(getNoBlankString(etWeixin.getText().toString()));
        feed.setImageUrls(selectImageService.getSelectedImagesPaths());
        feed.setCreated(DateUtils.transferLongToDate(System.currentTimeMillis()));
        return feed;
    }

    /**
     * The phone is required, and whitespace-only input is rejected; at least one selected image is
     * required. The WeChat id is optional.
     */
    protected boolean verifyData() {

        if (isStringEmpty(etPhone.getText().toString())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        List<String> imageUrls = selectImageService.getSelectedImagesPaths();
        if (imageUrls == null || imageUrls.size() == 0) {
            Toast.makeText(this, "请上传相关图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setTitle(getActionBarTitle());
        bar.setBackgroundResid(R.color.main_color);
        bar.needCompleteButton("发布", this);
    }

    protected abstract String getActionBarTitle();

    protected void initView() {
        etPhone = (EditText) findViewById(R.id.etPhone);
        etWeixin = (EditText) findViewById(R.id.etWeixin);
        gridView = (MyGridView) findViewById(R.id.gridview);
        adapter = new MyGridAdapter(BaseInviteApplyFeedActivity.this, selectImageService);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setNumRow(3);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvSend.setOnClickListener(this);
    }

    private void initData() {
        // SelectImageService is a shared instance, so selections and temporary selections from an
        // earlier screen are cleared, and the limit is set to 9 images.
        selectImageService = SelectImageService.getInstance();
        selectImageService.clear();
        selectImageService.clearTmp();
        selectImageService.setMaxSelectNumber(9);

        feed = new Feed();
    }

    /**
     * The send view is disabled and the flag set before any async work. With image paths the
     * images are uploaded first; with none the feed is submitted at once.
     */
    private void uploadFeed(final Feed feed) {
        tvSend.setEnabled(false);
        submitting = true;
        List<String> url = feed.getImageUrls();
        if (url == null || url.size() == 0) {
            submitFeed(feed);
        } else {
            uploadImages(feed);
        }
    }

    /**
     * On success the server id is copied in when a result is returned, the discount-post count is
     * lowered for type 10, and the feed is returned. On failure a toast is shown and sending is
     * possible again.
     */
    private void submitFeed(final Feed feed) {
        new AddFeedRequest(context).setFeed(feed).execute(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(final int resultCode, final Feed result) {
                if (result != null)
                    feed.setId(result.getId());
                if (10 == feed.getType()) AppRuntime.discountTattooLimitNum -= 1;
                submitFeedSucc(feed);
            }

            @Override
            public void onFailure(int resultCode, JSONObject data, String error) {
                ToastUtils.showAlarmSafe(BaseInviteApplyFeedActivity.this, "发送失败，请重试");
                tvSend.setEnabled(true);
                submitting = false;
            }
        });
    }

    private void submitFeedSucc(Feed feed) {
        Intent intent = new Intent();
        intent.putExtra("feed", feed);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A successful upload swaps the local image paths in the feed for the uploaded URLs and then
     * submits; a failure shows a toast and clears submitting.
     */
    private void uploadImages(final Feed feed) {
        UploadProgressHelper.upload(BaseInviteApplyFeedActivity.this, feed.getImageUrls(), new UploadHelper.Callback(){

            @Override
            protected void onSuccess(List<String> localUrls, List<String> urls) {
                feed.setImageUrls(urls);
                submitFeed(feed);
            }

            @Override
            public void onFailure(UploadCode uploadCode, List<String> localUrls, List<String> uploadedUrls) {
                ToastUtils.showCommonSafe(context, "上传错误");
                submitting = false;
            }

        }).start();
    }

    /**
     * Fan accounts and accounts without isV are both refused; only verified, non-fan accounts
     * pass.
     */
    protected boolean isNameApproveTattoo() {
        Account account = AccountProvider.getInstance().getAccount();
        if (account.isFans()) {
            return false;
        } else if (!account.isV()) {
            return false;
        }
        return true;
    }

    /**
     * True for null, empty, or whitespace-only text.
     */
    protected boolean isStringEmpty(String str) {
        if (TextUtils.isEmpty(getNoBlankString(str)))
            return true;
        return false;
    }

    /**
     * Removes every whitespace character, not just the ends, e.g. "a b c" becomes "abc"; null or
     * empty input is returned unchanged.
     */
    protected String getNoBlankString(String str) {
        if (TextUtils.isEmpty(str))
            return str;
        else
            return str.replaceAll("\\s*", "");
    }


    /////////////////////////////////////////////
    // 图片选择
    /////////////////////////////////////////////


    private void startSelectImageActivity() {
        // Temporary selections are cleared so that the picker starts from the committed selection
        // held by the shared service.
        selectImageService.clearTmp();
        startActivityForResult(new Intent(this, SelectImageActivity.class), Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    private void startPicturesDetailActivity(int index) {
        Intent intent = new Intent(this, PicturesDetailActivity.class);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid cell with a non-null tag opens the image picker; any other cell opens the
        // full-screen viewer at its position.
        Object obj = view.getTag();

        if (obj != null) {
            startSelectImageActivity();
        } else {
            startPicturesDetailActivity(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK image-picker result is handled; the grid is redrawn because the shared
        // service now holds the new selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.REQUEST_SELECT_IMAGE:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // The exit animation applies on every path that closes the form, including a successful
        // post and the account dialogs.
        super.finish();
        overridePendingTransition(0, ResourcesUtils.anim("anim_add_feed_out"));
    }
}
