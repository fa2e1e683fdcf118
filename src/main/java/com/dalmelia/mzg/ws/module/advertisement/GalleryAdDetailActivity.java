/*
 * Shows one gallery ad fetched by id. startActivity only launches the screen when an id is
 * present; creation binds views, then GalleryAdRequest loads the ad and setDataToView fills in the
 * title, author, approval badge, store name and first image. The loaded ad is kept in galleryAd,
 * and every click handler except back does nothing while it is null. A failed request shows a
 * toast and closes the screen.
 */
package com.dalmelia.mzg.ws.module.advertisement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.http.advertisement.GalleryAdRequest;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.ClickCountUtils;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class GalleryAdDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key carrying the ad id read back in initData.
     */
    protected static final String ID = "id";
    private View ivBack,ivShare,tvUserHome,tvSeeDetail,tvContact;
    private TextView  tvTitle,tvName,tvApprove,tvStore;
    private SimpleDraweeView ivPic,ivAvatar;
    private GalleryAd galleryAd;
    /**
     * A null or empty id only shows a toast; no activity is started.
     */
    public static void startActivity(Context context, String id){
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, GalleryAdDetailActivity.class);
            intent.putExtra(ID, id);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "缺少id", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Views are bound before the request starts because the callback writes into them.
        setContentView(R.layout.activity_gallery_ad_detail);
        initView();
        initData();
    }
    private void initView(){
        ivBack = findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        ivShare  = findViewById(R.id.ivShare);
        ivAvatar = (SimpleDraweeView)findViewById(R.id.ivAvatar);
        tvName = (TextView)findViewById(R.id.tvName);
        tvApprove = (TextView)findViewById(R.id.tvApprove);
        tvStore = (TextView)findViewById(R.id.tvStore);
        tvUserHome = findViewById(R.id.tvUserHome);

        ivPic = (SimpleDraweeView)findViewById(R.id.ivPic);
        ViewGroup.LayoutParams params=ivPic.getLayoutParams();
        // Square image as wide as the first getScreenSize() value minus 30dp. Example: 1080 minus
        // a 90px dip2px(30) gives 990×990.
        params.width = params.height=(ContextUtils.getScreenSize()[0]-ContextUtils.dip2px(30));//宽高比为1:1
        tvSeeDetail = findViewById(R.id.tvSeeDetail);
        tvContact = findViewById(R.id.tvContact);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvUserHome.setOnClickListener(this);
        ivPic.setOnClickListener(this);
        tvSeeDetail.setOnClickListener(this);
        tvContact.setOnClickListener(this);
    }

    private void initData(){
        if(getIntent()!=null){
            String id = getIntent().getStringExtra(ID);
            // With no id no request is made, and the screen stays unfilled rather than closing.
            if(!TextUtils.isEmpty(id)){
                getDataFromServer(id);
            }
        }
    }

    private void getDataFromServer(String id){
        new GalleryAdRequest(context).setId(id).execute(new AbsRequest.Callback<GalleryAd>() {

            @Override
            public void onSuccess(int errorCode, GalleryAd galleryAd) {
                setDataToView(galleryAd);
            }

            @Override
            public void onFailure(int errorCode, JSONObject jsonObject, String tips) {
                Toast.makeText(context, "获取数据失败，请重试！！！", Toast.LENGTH_SHORT).show();
                // The screen cannot be used without the ad, so a failed request closes it.
                finish();
            }
        });
    }

    private void setDataToView(GalleryAd galleryAd){
        // Stored even when null, so later clicks on share, detail, contact, avatar or image do
        // nothing.
        this.galleryAd = galleryAd;
        if(galleryAd!=null){
            tvTitle.setText(galleryAd.getTitle());
            // INVISIBLE rather than GONE, so the title bar layout keeps the share slot.
            ivShare.setVisibility(TextUtils.isEmpty(galleryAd.getShareUrl())?View.INVISIBLE:View.VISIBLE);
            User userInfo = galleryAd.getUserInfo();
            // The avatar, name, badge, store and main image are all filled only inside this block,
            // so an ad without user info shows just its title and share icon.
            if(userInfo!=null){
                if(!TextUtils.isEmpty(userInfo.getAvatar())){
                    ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(userInfo.getAvatar(), 50));
                }
                tvName.setText(userInfo.getNickname());
                setUpApproveIcon(userInfo);
                // A fan user gets "爱好者". Otherwise the company name is used when it is non-empty
                // and companyId is not "0". For example, a name with companyId "0" still shows
                // "无店铺".
                String storeName="无店铺";
                if(userInfo!=null&&userInfo.isFans()){
                    storeName="爱好者";
                } else if(!TextUtils.isEmpty(galleryAd.getCompanyName())&&!"0".equals(userInfo.getCompanyId())){
                    storeName=galleryAd.getCompanyName();
                }
                tvStore.setText(storeName);

                if(galleryAd.getImageUrls()!=null&&galleryAd.getImageUrls().size()>0){
                    String url = galleryAd.getImageUrls().get(0);
                    // The crop size comes from the square width set in initView.
                    url= ImageUrlUtils.centerCrop(url,ivPic.getLayoutParams().width);
                    ImageDisplayUtil.display(ivPic, url);
                }
            }
        }
    }

    private void setUpApproveIcon(User userInfo){
        if(userInfo!=null){
            // Shown only for isV users. isBao takes priority over isSkillV, and the skill label
            // appears only when the viewing account is not a fan; otherwise the default "实名认证"
            // style is used.
            tvApprove.setVisibility(userInfo.isV()?View.VISIBLE:View.GONE);
            if (userInfo.isV()) {
                int draw = R.drawable.bg_rectangle_4888ff_14;
                String v = "实名认证";
                if (userInfo.isBao()) {
                    draw = R.drawable.bg_rectangle_ff7520_14;
                    v = "签约保障";
                }
                else if(userInfo.isSkillV()&&!AccountProvider.getInstance().getAccount().isFans()){
                    draw=R.drawable.bg_rectangle_ffc803_14;
                    v="手艺认证";
                }
                tvApprove.setText(v);
                tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(draw));
            }
        }
    }

    protected void share(GalleryAd galleryAd) {
        if(galleryAd!=null){
            String imageUrl="";
            if(galleryAd.getImageUrls()!=null&&galleryAd.getImageUrls().size()>0){
                imageUrl=galleryAd.getImageUrls().get(0);
            }
            // imageUrl stays empty when the ad has no images; share still proceeds if a share URL
            // exists.
            ShareActivity.ShareParams params=createShareParams(galleryAd.getShareTitle(),galleryAd.getTitle(),imageUrl,galleryAd.getShareUrl());
            if (params != null) {
                ShareActivity.startActivity(this, params);
            }
        }
    }

    /**
     * Returns null when targetUrl is empty, which makes share a no-op and passes null params to
     * WebViewActivity.
     */
    private ShareActivity.ShareParams createShareParams(String title,String content,String imgUrl,String targetUrl){
        if(TextUtils.isEmpty(targetUrl)){
            return null;
        }
        ShareActivity.ShareParams params=new ShareActivity.ShareParams();
        params.setTitle(title);
        params.setContent(content);
        params.setTargetUrl(targetUrl);
        params.setImageUrl(imgUrl);
        return params;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivPic:
                goImageDetailPage();
                break;
            case  R.id.tvUserHome:
                goUserInfoActivity();
                break;
            case R.id.ivShare:
                share(galleryAd);
                break;
            case R.id.tvSeeDetail:
                onClickSeeDetail();
                break;
            case R.id.tvContact:
                onClickContact();
                break;
        }
    }

    private void onClickSeeDetail(){
        if(galleryAd!=null){
            ClickCountUtils.countGalleryAd(galleryAd,ClickCountUtils.CLICKGALLERYADDETAIL);
            // Records the click before navigating; a null banner stops after counting.
            goActivity(galleryAd.getBanner());
        }
    }

    private void goActivity(Banner banner){
        if(banner==null){
            return;
        }
        // The web view gets share params built from the next* fields, so its share target is
        // independent of this ad's own share URL.
        if(banner.isGoWebViewActivity()){
            ShareActivity.ShareParams params=createShareParams(galleryAd.getNextShareTitle(),galleryAd.getNextShareContent(),galleryAd.getNextShareImageUrl(),galleryAd.getNextShareUrl());
            WebViewActivity.startActivity(context,banner.getTitle(),banner.getUrl(),params,null,-1);
        }else{
            new JSActivity().go(banner.getJSBridgeAgrs(), context);
        }
    }

    private void onClickContact(){
        if(galleryAd==null){return;}
        ClickCountUtils.countGalleryAd(galleryAd,ClickCountUtils.CLICKGALLERYADCONTACT);
        // Offers the ad's WeChat id and phone number as the two contact choices.
        DialogUtil.getSignDialog(context, galleryAd.getWxNum(), galleryAd.getPhoneNum(), "微信", "手机");
    }

    private void goUserInfoActivity(){
        if(galleryAd==null){return;}
        User user=galleryAd.getUserInfo();
        if(user!=null&&!TextUtils.isEmpty(user.getId())){
            UserInfoActivity.startActivity(context, user);
        }
    }

    public void goImageDetailPage(){
        if(galleryAd==null){return;}
        List<String> imageList = galleryAd.getImageUrls();
        if(imageList!=null&&imageList.size()>0){
            // Clears the shared SelectImageService before loading the ad's images, and
            // FeedPicDetailActivity opens at index 0.
            SelectImageService.getInstance().clear();
            SelectImageService.getInstance().setNetImagesList(imageList);
            FeedPicDetailActivity.startActivity(this, 0);
        }
    }
}
