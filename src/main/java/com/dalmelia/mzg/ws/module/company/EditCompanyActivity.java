/*
 * Shows the shop's settings screen and lets the user change the shop's logo, top banner, phone
 * number and description, or open other shop screens. The Company comes in as the "company" extra
 * and is held in one field that every editor updates. Image edits go through SelectImageActivity,
 * then an upload, then an UpdateCompanyRequest, and the server's reply is copied back and redrawn.
 * Phone and description edits come back through onActivityResult. Every successful edit sets
 * isCompanyChange, so backClick returns the updated Company to the caller.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.eventbus.EventBusHelper;
import com.dalmelia.mzg.core.http.company.InviteRequest;
import com.dalmelia.mzg.core.http.company.UpdateCompanyRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.HxMsgServiceUserInfo;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.city.ShopDetailActivity;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.react.activity.calendar.EmployeeManagerActivity;
import com.dalmelia.mzg.ws.react.activity.shop.CompanyMessageActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopSpecialTattoosActivity;
import com.dalmelia.mzg.ws.umshare.ShareUtils;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑商家
 */
public class EditCompanyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null when no company extra was passed; each edit handler creates an empty Company
     * before writing to it.
     */
    private Company company;

    private SimpleDraweeView ivCompanyLogo, ivCompanyBg,ivEnvir;
    private TextView shopMsg;
    /**
     * Set after any edit that succeeds; backClick reads it to decide whether to return RESULT_OK
     * with the company.
     */
    private boolean isCompanyChange;

    public static void startActivity(Context context) {
        startActivity(context,null);
    }

    public static void startActivity(Context context, Company company) {
        Intent intent = new Intent(context, EditCompanyActivity.class);
        if (company != null) {
            intent.putExtra("company", company);
        }
        context.startActivity(intent);
    }

    /**
     * Only a caller that uses this launcher gets the updated Company back from backClick; the
     * extra is left out when company is null.
     */
    public static void startActivityForResult(Activity context, Company company, int requestCode) {
        Intent intent = new Intent(context, EditCompanyActivity.class);
        if (company != null) {
            intent.putExtra("company", company);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("设置");
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Runs first so that the findViewById calls in initView can find the views in this layout.
        useCustomActionBar(R.layout.activity_edit_company);
        // Registers for onEventMainThread; onDestroy unregisters, so the two calls must stay
        // paired.
        EventBusHelper.getInstance().register(this);
        initData();
        initView();
        setUpData();
    }
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
    private void initData() {
        if (getIntent() != null) {
            // Reads the key that the launchers write; a missing extra or one of another type
            // leaves company null.
            Serializable serializable = getIntent().getSerializableExtra("company");
            if (serializable != null && serializable instanceof Company) {
                company = (Company) serializable;
            }
        }
    }

    private void initView() {
        ivCompanyLogo = (SimpleDraweeView) findViewById(R.id.ivCompanyLogo);
        ivCompanyBg = (SimpleDraweeView) findViewById(R.id.ivCompanyBg);
        ivEnvir=(SimpleDraweeView)findViewById(R.id.ivEnvir);
        shopMsg=(TextView)findViewById(R.id.shopMsg);
        findViewById(R.id.rlPhone).setOnClickListener(this);
        findViewById(R.id.rlCompanyLogo).setOnClickListener(this);
        findViewById(R.id.rlCompanyBg).setOnClickListener(this);
        findViewById(R.id.rlCompanyEnvironment).setOnClickListener(this);
        findViewById(R.id.rlCompanySale).setOnClickListener(this);
        findViewById(R.id.rlCompanyClerk).setOnClickListener(this);
        findViewById(R.id.rlFaith).setOnClickListener(this);
        findViewById(R.id.rlMsg).setOnClickListener(this);
    }

    private void setUpData() {
        // With no company, every image and label keeps its layout default.
        if (company != null){
            setDataToCompanyLogo();
            setDataToCompanyBg();
            setDataToivEnvirBg();
            HxMsgServiceUserInfo companyUserServiceInfo=company.getHxMsgServiceUserInfo();
            if(companyUserServiceInfo!=null){
                setDataToCompanyMsg(companyUserServiceInfo.getCompanyRole(),companyUserServiceInfo.getNickname());
            }
        }
    }

    /**
     * Does nothing unless both role and name are non-empty. Role "2" adds the 主理人: prefix and role
     * "3" adds 店经理:. Any other role shows the name alone, so role "3" with name "abc" shows
     * "店经理:abc".
     */
    private void setDataToCompanyMsg(String companyRole,String msg) {
        if(!TextUtils.isEmpty(companyRole)&&!TextUtils.isEmpty(msg)){
            String shopMsg="";
            if("2".equals(companyRole)){
                shopMsg+="主理人:";
            }
            if("3".equals(companyRole)){
                shopMsg+="店经理:";
            }
            shopMsg+=msg;
            this.shopMsg.setText(shopMsg);

        }
    }

    private void setDataToivEnvirBg(){
        // Only the first environment image is shown; a null or empty list leaves the view
        // unchanged.
        if(company.getEnvironmentList()!=null&&company.getEnvironmentList().size()>0){
            String imageId=company.getEnvironmentList().get(0);
            ImageDisplayUtil.display(ivEnvir, ImageUrlUtils.avatar(imageId, 33));
        }
    }

    private void setDataToCompanyLogo(){
        if (!TextUtils.isEmpty(company.getLogo())) {
            ImageDisplayUtil.display(ivCompanyLogo, ImageUrlUtils.avatar(company.getLogo(), 33));
        }
    }

    private void setDataToCompanyBg(){
        // The background view shows only the first banner, so a list of three shows just element
        // 0.
        List<String> topBanners = company.getTopBanners();
        if (null != topBanners && topBanners.size() > 0) {
            String url = topBanners.get(0);
            ImageDisplayUtil.display(ivCompanyBg, ImageUrlUtils.avatar(url, 33));
        }
    }

    private void goEditCompanyPhoneActivity(){
        // Passes "" when there is no company, and the phone screen then gets no extra. The new
        // number comes back under the COMPANYPHONE request code.
        EditCompanyPhoneActivity.startActivityForResult(this,company!=null?company.getPhoneNum():"",Constants.RequestCode.COMPANYPHONE);
    }

    private void editCompanyLogo() {
        // SelectImageService is a shared singleton, so old selections are cleared before a single
        // image is chosen. The cropped result comes back as a "path" extra, not through the
        // service.
        SelectImageService.getInstance().clear();
        SelectImageService.getInstance().setMaxSelectNumber(1);
        SelectImageActivity.startActivityForResult(this, Constants.RequestCode.SELECT_COMPANY_LOGO, Constants.CutType.CUT_SQUARE);
    }

    private void editCompanyBg() {
        // Unlike the logo flow, this one also clears the temporary selection. onActivityResult
        // reads the chosen paths back from the singleton, not from the Intent.
        SelectImageService.getInstance().clear();
        SelectImageService.getInstance().clearTmp();
        SelectImageService.getInstance().setMaxSelectNumber(1);
        SelectImageActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    private void inviteTattoo(){
        // The invite is shared to WeChat only after the server accepts the request with switch 1.
        new InviteRequest(this).setSwitch(1).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void aVoid) {
                ShareUtils.shareToWeixin(getShareParams(),EditCompanyActivity.this);
            }
        });
    }
    private ShareActivity.ShareParams getShareParams(){
        ShareActivity.ShareParams shareParams=new ShareActivity.ShareParams();
        // Needs company to be non-null for its name. The link is built from the signed-in
        // account's company id, and the account avatar is used as the image, with a default
        // drawable as fallback.
        shareParams.setContent(String.format("%s正在邀请你加入%s", AccountProvider.getInstance().getAccount().getNickname(),company.getName()));
        shareParams.setTargetUrl(String.format(UrlConfig.H5_Url.JoinCompany,AccountProvider.getInstance().getAccount().getCompanyId()));
        shareParams.setTitle(String.format("%s向你发起邀请",AccountProvider.getInstance().getAccount().getNickname()));
        shareParams.setImageDefault(R.drawable.ic_share_default_avatar);
        shareParams.setImageUrl(AccountProvider.getInstance().getAccount().getAvatar());
        return shareParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Each branch tests its own request code, and the phone and
        // description branches mark the company as changed at once, without a server call here.
        if(resultCode==RESULT_OK){
            if(requestCode==Constants.RequestCode.REQUEST_SELECT_IMAGE){
                List<String> paths = SelectImageService.getInstance().getSelectedImagesPaths();
                submitTopBanners(paths);
            }if(requestCode==Constants.RequestCode.SELECT_COMPANY_LOGO) {
                String data1 = data.getStringExtra("path");
                data1 = data1.replace("file://", "");
                SelectImageService.getInstance().clear();
                uploadCompanyLogo(data1);
            }if(requestCode==Constants.RequestCode.COMPANYPHONE){
                isCompanyChange=true;
                String phone=data.getStringExtra(EditCompanyPhoneActivity.PHONENUMBER);
                if(company==null){
                    company=new Company();
                }
                company.setPhoneNum(phone);
            }if(requestCode==Constants.RequestCode.COMPANYFAITH){
                isCompanyChange=true;
                String faith=data.getStringExtra(EditCompanyFaithActivity.SHOPFAITH);
                if(company==null){
                    company=new Company();
                }
                company.setFaith(faith);
            }
        }
    }

    private void submitTopBanners(List<String> localList) {
        UploadProgressHelper.upload(this, localList, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> localPaths, List<String> remotePath) {
                // Sends every uploaded remote path as the new banner list.
                new UpdateCompanyRequest(context).setTopBanner(remotePath).execute(new AbsRequest.Callback<Company>() {
                    @Override
                    public void onSuccess(int code, Company company) {
                        isCompanyChange = true;
                        if (EditCompanyActivity.this.company == null) {
                            EditCompanyActivity.this.company = new Company();
                        }
                        // Takes the banners from the server's reply, not the uploaded paths, so
                        // the screen shows what the server stored.
                        EditCompanyActivity.this.company.setTopBanners(company.getTopBanners());
                        setDataToCompanyBg();
                    }
                });
            }
            @Override
            public void onFailure(UploadCode code, List<String> localPaths, List<String> remotePath) {
                // Only a failed upload shows a toast; a failed UpdateCompanyRequest has no handler
                // here.
                ToastUtils.showCommonSafe(context, "上传错误");
            }
        }).start();
    }

    private void uploadCompanyLogo(String upLoadLogoPaths) {
        UploadProgressHelper.upload(context, upLoadLogoPaths, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> localPaths, List<String> remotePath) {
                // Only the first remote path is used, because the logo flow uploads exactly one
                // file.
                new UpdateCompanyRequest(context).setLogo(remotePath.get(0)).execute(new AbsRequest.Callback<Company>() {
                    @Override
                    public void onSuccess(int code, Company company) {
                        isCompanyChange = true;
                        if (EditCompanyActivity.this.company == null) {
                            EditCompanyActivity.this.company = new Company();
                        }
                        EditCompanyActivity.this.company.setLogo(company.getLogo());
                        setDataToCompanyLogo();
                    }
                });
            }
        }).start();
    }
    @Override
    public void backClick(View v) {
        // Without a change, finish runs with no result, so the caller keeps its own copy of the
        // company.
        if(isCompanyChange){
            Intent intent=new Intent();
            intent.putExtra("company",company);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.rlPhone:
            goEditCompanyPhoneActivity();
            break;
        case R.id.rlCompanyLogo:
            editCompanyLogo();
            break;
        case R.id.rlCompanyBg:
            editCompanyBg();
            break;
        case R.id.rlCompanyEnvironment:
            clickCompanyEnvironment();
            break;
        case R.id.rlCompanySale:
            clickCompanySale();
            break;
        case R.id.rlCompanyClerk:
            clickCompanyClerk();
            break;
        case R.id.rlFaith:
            editCompanyFaith();
            break;
        case R.id.rlMsg:
            editCompanyMsg();
            break;
        }
    }

    private void editCompanyMsg() {
        // The message screen needs a company id, so the tap does nothing without a company.
        if(company==null) return;
        CompanyMessageActivity.startActivity(context,company.getCompanyId());
    }

    private void editCompanyFaith() {
        EditCompanyFaithActivity.startActivityForResult(this,company!=null?company.getFaith():"",Constants.RequestCode.COMPANYFAITH);
    }

    private void clickCompanyEnvironment() {
        // Both the environment and the sale entries open only for an account with isCompanyV;
        // other accounts see the approval dialog.
        if(AccountProvider.getInstance().getAccount().isCompanyV()){
            goShopDetailActivity();
        }else{
            showApproveCompanyDialog();
        }
    }
    private void clickCompanySale(){
        if(AccountProvider.getInstance().getAccount().isCompanyV()){
            goListCompanySaleTattooActivity();
        }else{
            showApproveCompanyDialog();
        }
    }


    private void clickCompanyClerk() {
        // An account for which isManager returns true gets a toast and stays here; all others open
        // the employee manager.
        if(AccountProvider.getInstance().getAccount().isManager()){
            ToastUtils.showToastSafe("只有主理人可以管理店员信息");
        }else{
            EmployeeManagerActivity.startActivity(context,true);
        }
    }

    private void goShopDetailActivity(){
        if(company==null) return;
        ShopDetailActivity.startActivity(this,company.getCompanyId());
    }

    private void goListCompanySaleTattooActivity() {
        if(company==null) return;
        ShopSpecialTattoosActivity.startActivity(context,company.getCompanyId());
    }

    private void showApproveCompanyDialog(){
        // Uses the server-provided approval dialog but overwrites its text. If the list or its
        // entry is null, no dialog is shown.
        DialogList dialogList = AppRuntime.getDialogList();
        if (null != dialogList) {
            Dialog dialog = dialogList.getApproveCompany();
            if(null!=dialog){
                dialog.setContent("您所在店铺还未通过店铺营业认证");
                showCustomDialogFragment(dialog);
            }
        }

    }

    private void showCustomDialogFragment(Dialog dialog) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle bundle = fragment.createBundle(dialog);
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), "customDialog");
    }
    /**
     * Sets the label to the bare nickname, without the role prefix that setDataToCompanyMsg adds.
     */
    public void onEventMainThread(HxMsgServiceUserInfo userInfo){
        shopMsg.setText(userInfo.getNickname());
    }
}
