/*
 * Collects a real name, an ID card number and a photo, submits them for name verification, then
 * opens a payment order. On creation the activity resets the shared image selection to a single
 * image and asks the server for the current verification info. Statuses 0, 10 and 40 redirect to
 * the audit screen; any other status fills the form with the saved values. Submitting validates
 * the fields and shows a cost and rebate dialog. On confirm it uploads a local photo if needed,
 * sends the data, then opens the order screen with the decoded payment parameter and closes.
 */
package com.dalmelia.mzg.ws.module.community.base.approve;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.city.AuthenticationRequest;
import com.dalmelia.mzg.core.http.company.NameApproveInfoRequest;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.order.MarketToOrderActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.net.URLDecoder;
import java.util.List;

/**
 * 姓名认证界面
 */
public class ApproveActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName, etIDCard;
    private TextView tvNumCount;
    private Button btnFinish;
    private ImageView ivPhoto;
    private FrameLayout flImg;
    private SelectImageService selectImageService;
    private String imageUrl;
    /**
     * Filled by initJsonObject; submit overwrites realName and idCard with the edited text before
     * validation.
     */
    private String cost, rebate, param,realName,idCard;

    private String status;
    /**
     * Set by showDialog and dismissed in clickApprove, so the confirm click only works once
     * showDialog has run.
     */
    private AlertDialog dialog;
    private String payUrl;
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ApproveActivity.class);
        context.startActivity(intent);
    }

    private TextView tvProtocol;
    private void initData() {
        NameApproveInfoRequest request = new NameApproveInfoRequest(context);
        // The callback decides between leaving for the audit screen and showing the form, so the
        // form stays empty until the request returns.
        request.execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // Must run first, because it sets status and every value that setDataToView reads.
                initJsonObject(jsonObject);

                //status为0、40、10时跳转到审核页，否则回显已有数据
                if ("0".equals(status) || "40".equals(status) || "10".equals(status)) {
                    AuditActivity.startActivity(context);
                    ApproveActivity.this.finish();
                } else {
                    setDataToView();
                }
            }
        });
    }

    private void setDataToView() {
        if (!TextUtils.isEmpty(realName)) etName.setText(realName);
        if (!TextUtils.isEmpty(idCard)) etIDCard.setText(idCard);
        if (!TextUtils.isEmpty(imageUrl)) setImageUrlToImageView(imageUrl);
    }

    private Picasso picasso;

    /**
     * Hides the add-photo placeholder and shows the picture in its place; it serves both a server
     * URL and a locally picked path.
     */
    private void setImageUrlToImageView(String imageUrl) {
        flImg.setVisibility(View.GONE);
        ivPhoto.setVisibility(View.VISIBLE);
        picasso.load(imageUrl).into(ivPhoto);
    }

    private void initJsonObject(JSONObject jsonObject) {
        //费用
        cost = jsonObject.getString("cost");
        //返利金额
        rebate = jsonObject.getString("rebate");
        //认证url
        payUrl = jsonObject.getString("url");
        //支付参数，使用前需URL解码
        param = jsonObject.getString("param");

        //认证状态
        status = jsonObject.getString("status");

        //真实姓名
        realName = jsonObject.getString("realName");
        //身份证号
        idCard = jsonObject.getString("idCard");
        //姓名认证图片
        imageUrl = jsonObject.getString("image");

    }


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_approve);

        // The service is a shared singleton, so earlier selections are cleared and the limit is
        // set to one; onActivityResult relies on this by reading only index 0.
        selectImageService = SelectImageService.getInstance();
        selectImageService.clear();     //清空以前的所有存储
        selectImageService.clearTmp();  //清空以前的所有临时存储
        selectImageService.setMaxSelectNumber(1);

        // Picasso must be ready before initData, whose callback may call setImageUrlToImageView.
        picasso = Picasso.with(context);

        initView();
        initData();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.etName);
        tvNumCount = (TextView) findViewById(R.id.tvNumCount);
        etIDCard = (EditText) findViewById(R.id.etIDCard);
        // Only the ID field is regrouped by this watcher, which also updates the digit counter.
        etIDCard.addTextChangedListener(getTextWatcher());
        flImg = (FrameLayout) findViewById(R.id.flImg);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        btnFinish = (Button) findViewById(R.id.btnFinish);

        flImg.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        btnFinish.setOnClickListener(this);

        tvProtocol = (TextView) findViewById(R.id.tvProtocol);
        tvProtocol.setOnClickListener(this);

        setDataToProtocol();
    }

    private void setDataToProtocol() {
        String s = "点击完成即表示您同意" +
                "<font color=\"#5ebfb9\">《实名认证协议》</font>";

        tvProtocol.setText(Html.fromHtml(s));

    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("申请认证");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the action bar finish id and the finish button lead to the same submit path.
            case R.id.actionBarTvFinish:
            case R.id.btnFinish:
                submit();
                break;
            case R.id.ivPhoto:
            case R.id.flImg:
                addPhoto();
                break;
            case R.id.tvProtocol:
                H5WebViewActivity.startActivity(this, UrlConfig.H5_Url.ApproveProtocol, null);
                break;

        }
    }

    /**
     * The picked path comes back through onActivityResult under the same request code.
     */
    private void addPhoto() {
        SelectImageActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    private void submit() {
        realName = etName.getText().toString();
        // Spaces inserted by the formatting watcher are stripped, so only the bare number is
        // validated and sent.
        idCard = etIDCard.getText().toString().replace(" ", "");

        boolean isvalid = isValidInfo(realName,idCard, imageUrl);
        if (isvalid) {
            ApproveActivity.this.showDialog();
        }
    }

    //显示提交对话框
    private void showDialog() {
            dialog = DialogUtil.getNameApproveDialog(context, cost, rebate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickApprove();
                }
            });
    }

    // 点击提交
    private void clickApprove() {
        dialog.dismiss();
        // A server URL needs no upload and is sent as it is. Anything else, such as a picked
        // gallery image, is a local path that must be uploaded first.
        if (imageUrl.startsWith("http://")) {
            submitInfo(realName, idCard,imageUrl);
        } else
            submitPhoto(imageUrl);
    }

    //提交到后台
    private void submitInfo(String realName, String idcard,String imageUrl) {
        AuthenticationRequest authenticationRequest = new AuthenticationRequest(context);
        authenticationRequest.setParams(realName, idcard, imageUrl).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int statusCode, Void aVoid) {
                // Payment opens only after the server accepts the data; this screen then closes,
                // so going back does not return to the form.
                toPay();
                ApproveActivity.this.finish();
            }
        });
    }

    private void toPay() {
        MarketToOrderActivity.startActivity(context, URLDecoder.decode(param));
    }

    private void submitPhoto(String imageUrl) {


        UploadProgressHelper.upload(this, imageUrl, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> strings, List<String> allKeys) {
                // The uploaded key is submitted, not the local path; with a single image, the key
                // is at index 0.
                submitInfo(realName, idCard, allKeys.get(0));
            }

            @Override
            public void onFailure(UploadCode code, List<String> strings, List<String> uploadImageKeys) {
                // On failure nothing is submitted and the form stays open, so the user can confirm
                // again.
                ToastUtils.showCommonSafe(context, "照片上传失败，请重试");
            }

        }).start();

    }

    /**
     * Checks run in order and only the first failure is shown: a name of 2 to 13 characters, then
     * an ID of at least 18 characters, then a chosen photo. Returns true only when all three pass.
     */
    private boolean isValidInfo(String realName, String idCard, String imageUrl) {
        //校验信息是否有效
        boolean flag = false;
        if (TextUtils.isEmpty(realName) || realName.length() < 2 || realName.length() > 13) //如果长度不满足肯定不对
        {
            ToastUtils.showCommonSafe(this, "请输入有效姓名");
        } else if (idCard.length() < 18) {
            ToastUtils.showCommonSafe(this, "身份证号长度为18");
        } else if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showCommonSafe(this, "请上传照片");
        } else
        {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) {
            List<String> selectedImagesPaths = selectImageService.getSelectedImagesPaths();    //获取选中的图片的路径
            // Replaces any earlier photo, including one loaded from the server, with the newly
            // picked local path.
            imageUrl = selectedImagesPaths.get(0);
            setImageUrlToImageView(imageUrl);
        }
    }

    private TextWatcher getTextWatcher() {
        // Regroups the ID text into blocks of four separated by spaces while keeping the cursor in
        // place. beforeTextChanged records the old length and space count. onTextChanged copies
        // the new text into buffer and decides whether to reformat. afterTextChanged rebuilds the
        // text.
        return new TextWatcher() {

            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置

            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                tvNumCount.setText(getLength(onTextLength));

                buffer.append(s.toString());

                //判断是否需要重新格式化

                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                // Reached only when the length changed, the text is longer than three characters
                // and no reformat is running. The setText in afterTextChanged re-enters here with
                // isChanged true, takes the early return above and resets the flag, which stops
                // the recursion.
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = etIDCard.getSelectionEnd();
                    int index = 0;
                    // Strips every space first, so the grouping is recomputed from the plain
                    // characters.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {

                        // After each insert, index steps past the new space, so groups stay four
                        // characters wide: 18 digits become "1234 5678 9012 3456 78", which is 22
                        // characters.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }

                        index++;
                    }

                    // Shifts the cursor right by the number of spaces added since the previous
                    // text. For example, typing a fifth digit after "1234" raises the count from 0
                    // to 1, and the cursor moves from 5 to 6, past the new space.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();

                    // Clamping keeps the cursor within the rebuilt text, for example after
                    // characters were deleted.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    etIDCard.setText(str);
                    Editable etable = etIDCard.getText();
                    Selection.setSelection(etable, location);
                    // Cleared only after setText, so the nested watcher calls made by setText see
                    // it as true and do not reformat again.
                    isChanged = false;
                }
            }
        };
    }

    /**
     * Turns the displayed length back into a digit count by removing the spaces the formatter
     * inserts. "1234 5" has length 6 and gives 5, and the full 22-character form gives 18. A count
     * of zero yields a single space rather than "0".
     */
    private String getLength(int length) {
        int cardNum = length;
        if (length > 4 && length < 10) {
            cardNum = length - 1;
        } else if (length > 10 && length < 15) {
            cardNum = length - 2;
        } else if (length > 15 && length < 20) {
            cardNum = length - 3;
        } else if (length > 20) {
            cardNum = length - 4;
        }

        return cardNum == 0 ? " " : cardNum + "";
    }
}
