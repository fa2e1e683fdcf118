/*
 * Finishes store creation by taking the Company passed in the intent, letting the user attach one
 * business-licence photo, uploading it and then sending CreateCompanyRequest. Image selection runs
 * through the SelectImageService singleton, which this screen clears on create and limits to one
 * image. Both onActivityResult and submit read the first selected path from it. Without a photo
 * the request is sent straight away with no licence set. On success the screen opens
 * AuditStoreActivity, reports RESULT_OK to its caller and finishes.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.company.CreateCompanyRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.List;

public class CreateStoreStepThreeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key shared by startActivityForResult and initData.
     */
    private static final String COMPANY = "company";

    private Company company;
    private Picasso picasso;
    private SelectImageService selectImageService;

    private FrameLayout flLicense;
    private FrameLayout flLicenseTip;
    private ImageView ivLicense;

    /**
     * Callers get RESULT_OK back only after the company has been created on the server.
     */
    public static void startActivityForResult(Activity context, Company company, int requestCode) {
        Intent intent = new Intent(context, CreateStoreStepThreeActivity.class);
        intent.putExtra(COMPANY, company);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_create_store_step_three);
        selectImageService = SelectImageService.getInstance();
        // Clearing the shared singleton and capping it at one image means any selection read later
        // is the licence photo picked on this screen.
        selectImageService.clear();
        selectImageService.clearTmp();
        selectImageService.setMaxSelectNumber(1);
        picasso = Picasso.with(context);

        initData();
        initView();
    }

    private void initView() {
        flLicense = (FrameLayout) findViewById(R.id.flLicense);
        flLicenseTip = (FrameLayout) findViewById(R.id.flLicenseTip);
        ivLicense = (ImageView) findViewById(R.id.ivLicense);

        flLicense.setOnClickListener(this);
        // Both the empty frame and the preview open the picker, so a chosen licence can be
        // replaced by tapping the preview.
        ivLicense.setOnClickListener(this);
    }

    private void initData() {
        company = (Company) getIntent().getSerializableExtra(COMPANY);
        if (company == null) {
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("创建店铺");
        actionBar.needCompleteButton("完成", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionBarTvFinish:
                submit();
                break;
            case R.id.flLicense:
            case R.id.ivLicense:
                addLicense();
                break;
        }
    }

    private void addLicense() {
        SelectImageActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    private void submit() {
        // The area is re-derived from the City kept as tempCity before validation runs.
        company.setArea(company.getTempCity().getCounty().getCountry());

        if (isValidInfo(company)) {
            // With exactly one image, the upload runs first and the request is sent from its
            // callback. With no image, the company is sent without a licence.
            if (selectImageService.getSelectedImagesSize() == 1) {
                submitPhoto(selectImageService.getSelectedImagesPaths().get(0));
            } else {
                submitInfo(company);
            }
        }
    }

    private void submitPhoto(String path) {
        UploadProgressHelper.upload(this, path, new UploadHelper.Callback() {

            @Override
            protected void onSuccess(List<String> localPaths, List<String> ossKeys) {
                // Only one path is uploaded, so the first key is the licence. Validation runs
                // again before the request is sent.
                company.setBusinessLicense(ossKeys.get(0));
                if (isValidInfo(company)) {
                    submitInfo(company);
                }
            }

            @Override
            public void onFailure(UploadCode code, List<String> localPaths, List<String> ossKeys) {
                // On upload failure nothing is sent, and the user can tap 完成 to try the whole
                // submit again.
                ToastUtils.showCommonSafe(context, "营业执照上传失败，请重试");
            }
        }).start();
    }

    private void submitInfo(Company company) {
        new CreateCompanyRequest(this)
                .setCompany(company)
                .execute(new AbsRequest.Callback<Void>() {

                    @Override
                    public void onSuccess(int state, Void info) {
                        AuditStoreActivity.startActivity(context);
                        // RESULT_OK tells the caller the store was created; it is set only in this
                        // success path.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Shows the picked image in place of the tip. The path is read from the singleton, not
            // from the result intent.
            if (requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) {
                flLicenseTip.setVisibility(View.GONE);
                ivLicense.setVisibility(View.VISIBLE);
                picasso.load(selectImageService.getSelectedImagesPaths().get(0))
                        .into(ivLicense);
            }
        }
    }

    private boolean isValidInfo(Company company) {
        if (company == null) {
            ToastUtils.showCommonSafe(this, "非法操作");
            return false;
        }
        // A missing or empty location stops submission before any other field is checked.
        if (company.getLocation() == null || TextUtils.isEmpty(company.getLocation())) {
            ToastUtils.showCommonSafe(this, "未获取到经纬度");
            return false;
        }
        // A province of "0" counts as unset, the same as an empty one. For example, province "0"
        // with name and address filled still stops here with "城市不能为空".
        if (TextUtils.isEmpty(company.getProvince()) || "0".equals(company.getProvince())
                || TextUtils.isEmpty(company.getProvince()) || "0".equals(company.getProvince())) {
            ToastUtils.showCommonSafe(this, "城市不能为空");
            return false;
        }

        // Name and address are checked again here because submitPhoto also calls this before
        // sending.
        if (TextUtils.isEmpty(company.getName())) {
            ToastUtils.showCommonSafe(this, "请输入店铺名称");
            return false;
        }

        if (TextUtils.isEmpty(company.getAddress())) {
            ToastUtils.showCommonSafe(this, "请输入店铺地址");
            return false;
        }

        return true;
    }
}
