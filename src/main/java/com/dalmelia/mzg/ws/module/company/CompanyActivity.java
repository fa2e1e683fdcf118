/*
 * Shows a store's page: a header with store details and environment pictures, then a list of sale
 * tattoos and clerks, each group framed by a title row and a "查看全部" row. The store is loaded by
 * companyId. The reply decides which bottom panel appears: an editing panel for the store's boss
 * or admin, or an apply-to-join panel for non-fan outsiders. A banned store closes the page
 * instead. Editors also get a dialog of pending join requests. They can change the banner, logo
 * and other fields, with results coming back through onActivityResult and merged into the shared
 * companyWithOthers.
 */
package com.dalmelia.mzg.ws.module.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.company.CompanyInfoRequest;
import com.dalmelia.mzg.core.http.company.ListApplyJoinCompanyUserRequest;
import com.dalmelia.mzg.core.http.company.UpdateCompanyRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Clerk;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.company.ApplyJoinCompanyUser;
import com.dalmelia.mzg.core.model.company.CompanyBottom;
import com.dalmelia.mzg.core.model.company.CompanySaleTattoo;
import com.dalmelia.mzg.core.model.company.CompanyTitle;
import com.dalmelia.mzg.core.model.company.CompanyWithOthers;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.company.view.ApplyJoinCompanyView;
import com.dalmelia.mzg.ws.module.company.view.CompanyBottomViewHolder;
import com.dalmelia.mzg.ws.module.company.view.CompanyEnvironmentView;
import com.dalmelia.mzg.ws.module.company.view.CompanyFanBottomView;
import com.dalmelia.mzg.ws.module.company.view.CompanyHeaderView;
import com.dalmelia.mzg.ws.module.company.view.CompanySaleTattooViewHolder;
import com.dalmelia.mzg.ws.module.company.view.CompanyTitleViewHolder;
import com.dalmelia.mzg.ws.module.company.view.DecorationCompanyView;
import com.dalmelia.mzg.ws.module.company.view.ListApplyJoinCompanyUserDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends BaseActivity {
    private CompanyInfoAdapter simpleAdapter;
    private String companyId;
    private List<UIData> dataList = new ArrayList<>();
    private ListView listView;
    private CompanyFanBottomView companyFanBottomView;//不被关注中任何店铺的粉丝的bottom
    private CompanyWithOthers companyWithOthers;
    private DecorationCompanyView decorationCompanyView;
    private CompanyHeaderView companyHeaderView;//店铺详细信息
    private ApplyJoinCompanyView applyJoinCompanyView;
    private CompanyEnvironmentView companyEnvironmentView;

    public static void startActivity(Context ctx, String companyId) {
        Intent intent = new Intent(ctx, CompanyActivity.class);
        intent.putExtra("companyid", companyId);
        ctx.startActivity(intent);
    }

    /**
     * The store request starts before initView, while its callback writes into header and panel
     * views assigned in initView.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company);
        initData();
        initView();
        if(canEdit()){
            getListApplyJoinCompanyUser();
        }
    }

    /**
     * 获取申请加入店铺的用户列表
     */
    private void getListApplyJoinCompanyUser() {
        new ListApplyJoinCompanyUserRequest(context)
                .setCompanyId(companyId)
                .execute(new AbsRequest.Callback<List<ApplyJoinCompanyUser>>() {
                    @Override
                    public void onSuccess(int code, List<ApplyJoinCompanyUser> users) {
                        // The dialog appears only when there is at least one pending applicant.
                        if(users != null && users.size() > 0){
                            showListApplyJoinCompanyUserDialog(users);
                        }
                    }
                });
    }

    private void showListApplyJoinCompanyUserDialog(List<ApplyJoinCompanyUser> users) {
        ListApplyJoinCompanyUserDialog dialog = new ListApplyJoinCompanyUserDialog();
        // The raw ArrayList cast assumes the request delivers an ArrayList, since createBundle
        // takes that type.
        dialog.setArguments(dialog.createBundle((ArrayList) users));
        dialog.show(getFragmentManager(), "listApplyJoinCompanyUserDialog");
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        // The store header is a ListView header view, so it scrolls with the sale and clerk rows;
        // list positions in the adapter start after it.
        View headerView = View.inflate(context, R.layout.activity_store_info, null);
        listView.addHeaderView(headerView);
        simpleAdapter = new CompanyInfoAdapter(context, getHoldTypeList());
        listView.setAdapter(simpleAdapter);
        companyHeaderView = (CompanyHeaderView) headerView.findViewById(R.id.companyHeaderView);
        companyEnvironmentView = (CompanyEnvironmentView) headerView.findViewById(R.id.companyEnvironmentView);

        decorationCompanyView = (DecorationCompanyView) findViewById(R.id.decorationCompanyView);
        companyFanBottomView = (CompanyFanBottomView) findViewById(R.id.companyFanBottomView);
        applyJoinCompanyView = (ApplyJoinCompanyView) findViewById(R.id.applyJoinCompanyView);

    }

    /**
     * Runs only for stores that are not banned, and is the only path that fills the list.
     */
    private void setUpData(CompanyWithOthers companyWithOthers) {
        Company company = companyWithOthers.getCompany();

        companyHeaderView.setCompany(company);

        // The environment section is hidden when the store has no environment pictures.
        if(company.getEnvironmentList()!=null&&company.getEnvironmentList().size()>0) {
            companyEnvironmentView.setCompany(companyWithOthers.getCompany());
        }else{
            companyEnvironmentView.setVisibility(View.GONE);
        }

        companyFanBottomView.setCompanyWithOthers(companyWithOthers);
        // Exactly one bottom panel can be shown: editors get the decoration panel; a non-editor
        // who is not a fan and not in this store gets the apply panel; a fan or a plain member of
        // this store gets neither.
        if (canEdit()) {
            decorationCompanyView.setVisibility(View.VISIBLE);
            decorationCompanyView.setCompany(company);
        } else if (!AccountProvider.getInstance().getAccount().isFans() && !isInCompany()) {//店铺详细，某个不被现关注店铺的fans，某个现关注店铺的staff，某个现关注店铺的admin
            applyJoinCompanyView.setVisibility(View.VISIBLE);
            applyJoinCompanyView.setCompany(companyWithOthers.getCompany());
        }

        setDataToList();
    }

    /**
     * 列表中各种UI显示类型对应的ViewHolder
     */
    private ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList<Class<? extends BaseViewHolder>> list = new ArrayList<>();
        list.add(CompanySaleTattooViewHolder.class);
        list.add(StaffViewHolder.class);
        list.add(CompanyTitleViewHolder.class);
        list.add(CompanyBottomViewHolder.class);
        return list;
    }

    /**
     * With no companyId nothing is requested, so the page stays empty.
     */
    private void initData() {
        companyId = getIntent().getStringExtra("companyid");
        if (TextUtils.isEmpty(companyId)) {
            return;
        }
        getStoreInfo();
    }

    private void getStoreInfo() {
        // 获取店铺信息
        new CompanyInfoRequest(context)
                .setCompany(companyId)
                .execute(new AbsRequest.Callback<CompanyWithOthers>() {
                    @Override
                    public void onSuccess(int what, CompanyWithOthers companyWithOthers) {
                        CompanyActivity.this.companyWithOthers = companyWithOthers;
                        // A banned store always closes the page. If the viewer belongs to it, they
                        // are also sent to the first store-creation step to apply again.
                        if (companyWithOthers.getCompany().isBanned()) {
                            if(isInCompany()){
                                ToastUtils.showCommonSafe(context, "该店铺已被封，请重新申请");
                                CreateStoreStepOneActivity.startActivity(context);
                            }else {
                                ToastUtils.showCommonSafe(context, "该店铺已被封");
                            }

                            finish();
                        } else {
                            setUpData(companyWithOthers);
                        }
                    }
                });
    }

    /**
     * 把特价纹身和旗下纹身师填入列表
     */
    private void setDataToList(){
        // Rebuilt from scratch on each call. For example 2 sales and 3 clerks give 9 rows: sale
        // title, 2 sales, sale "查看全部", clerk title, 3 clerks, clerk "查看全部". An empty or null group
        // adds no title or bottom row at all.
        dataList.clear();
        // 首先添加特价纹身到list
        List<CompanySaleTattoo> companySaleTattoos = companyWithOthers.getSales();
        if(companySaleTattoos != null && companySaleTattoos.size() > 0){
            dataList.add(new CompanyTitle("特价纹身"));
            for(CompanySaleTattoo saleTattoo : companySaleTattoos){
                dataList.add(saleTattoo);
            }
            dataList.add(new CompanyBottom("查看全部", CompanyBottom.Type.SALE, companyWithOthers.getCompany()));
        }
        List<Clerk> clerks = companyWithOthers.getClerks();
        if(clerks != null && clerks.size() > 0){
            dataList.add(new CompanyTitle("旗下纹身师"));
            for(Clerk clerk : clerks){
                dataList.add(clerk);
            }
            dataList.add(new CompanyBottom("查看全部", CompanyBottom.Type.CLERK, companyWithOthers.getCompany()));
        }

        simpleAdapter.swipe(dataList);
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * Editing needs both membership in this store and a boss or admin role on the current account.
     */
    private boolean canEdit() {
        if (isInCompany()) {
            Account account = AccountProvider.getInstance().getAccount();
            return account.isBoss() || account.isAdmin();
        }
        return false;
    }

    /**
     * Compares the page's companyId with the logged-in account's company id; the current account
     * is read on every call.
     */
    private boolean isInCompany() {
        Account account = AccountProvider.getInstance().getAccount();
        return companyId.equals(account.getCompanyId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed child result is ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) {
            List<String> paths = SelectImageService.getInstance().getSelectedImagesPaths();
            submitTopBanners(paths);
        }else if (requestCode == Constants.RequestCode.SELECT_COMPANY_LOGO) {
            String cropPath = data.getStringExtra("path");
            cropPath = cropPath.replace("file://", "");
            SelectImageService.getInstance().clear();
            uploadCompanyLogo(cropPath);
        } else if (requestCode == Constants.RequestCode.COMPANY){
            // Only a Company extra is merged; anything else under "company" is ignored and the
            // header is not refreshed.
            Serializable serializable = data.getSerializableExtra("company");
            if(serializable != null && serializable instanceof Company){
                resetCompany((Company)serializable);
                companyHeaderView.setCompany(companyWithOthers.getCompany());
            }
        }
    }

    /**
     * Merges only the non-empty fields of the returned company, so a partial result cannot blank
     * existing data. For example, a result with a new logo and no banners changes the logo and
     * keeps the current banners and phone number. With no current company the result replaces it
     * whole.
     */
    private void resetCompany(Company company){
        Company currentCompany = companyWithOthers.getCompany();
        if(currentCompany == null){
            companyWithOthers.setCompany(company);
        }else{
            if(!TextUtils.isEmpty(company.getLogo())){
                currentCompany.setLogo(company.getLogo());
            }
            if(company.getTopBanners() != null && company.getTopBanners().size() > 0){
                currentCompany.setTopBanners(company.getTopBanners());
            }
            if(!TextUtils.isEmpty(company.getPhoneNum())){
                currentCompany.setPhoneNum(company.getPhoneNum());
            }
        }
    }

    /**
     * 提交头部banner（就是头图）
     */
    private void submitTopBanners(List<String> pics){
        // Uploads the chosen pictures first, then sends their compressed URLs as the new banners.
        // The local model and header change only after the server returns the updated company.
        UploadProgressHelper.upload(CompanyActivity.this, pics, new UploadHelper.Callback(){
            @Override
            protected void onSuccess(List<String> origins, List<String> compressed) {
                new UpdateCompanyRequest(context)
                        .setTopBanner(compressed)
                        .execute(new AbsRequest.Callback<Company>() {
                            @Override
                            public void onSuccess(int what, Company data) {
                                companyWithOthers.getCompany().setTopBanners(data.getTopBanners());
                                companyHeaderView.setDataToCompanyBg(data.getTopBanners());
                            }
                        });
            }

            @Override
            public void onFailure(UploadCode code, List<String> origins, List<String> finished) {
                ToastUtils.showCommonSafe(context, "上传错误");
            }
        }).start();
    }

    /**
     * 上传logo
     */
    private void uploadCompanyLogo(String logoPath){

        // Takes a single file, so only the first compressed URL is sent. No upload-failure handler
        // is given, so a failed logo upload shows no message from this activity.
        UploadProgressHelper.upload(context, logoPath, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> origins, List<String> compressed) {
                new UpdateCompanyRequest(context)
                        .setLogo(compressed.get(0))
                        .execute(new AbsRequest.Callback<Company>() {
                            @Override
                            public void onSuccess(int what, Company data) {
                                companyWithOthers.getCompany().setLogo(data.getLogo());
                                companyHeaderView.setDataToCompanyLogo(data.getLogo());
                            }
                        });
            }
        }).start();
    }
}
