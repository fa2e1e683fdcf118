/*
 * Shows the current user's micro site: a header with banner, like count, avatar and profile
 * fields, above a multi-column list of products whose first cell is an empty Product used as the
 * "add new work" cell. Store and account come from AccountProvider when the view is created, the
 * header is re-rendered on every onResume, and the product list is filled by ListProductRequest.
 * Later product changes arrive as Product events on the event bus, which the fragment joins in
 * onCreateView and leaves in onDestroy. Header clicks lead to profile, presentation, organization
 * and share screens, and picking a banner image uploads it and then saves it as the store banner.
 */
package com.dalmelia.mzg.ws.module.micro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.eventbus.EventBusHelper;
import com.dalmelia.mzg.core.http.ListProductRequest;
import com.dalmelia.mzg.core.http.store.UpdateStoreBannarRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Store;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.organization.ServiceInStoreActivity;
import com.dalmelia.mzg.ws.module.product.EditProductActivity;
import com.dalmelia.mzg.ws.module.product.ProductAdapter;
import com.dalmelia.mzg.ws.module.user.PresentationActivity;
import com.dalmelia.mzg.ws.react.activity.user.UserSettingRNActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.OnLineParams;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 微站
 * @detail 微站里面自动添加一条 空的作品（= 添加新作品）
 */

public class MicroSiteFragment extends BaseFragment implements PLA_AdapterView.OnItemClickListener, View.OnClickListener {
    private View rootView;
    private MultiColumnListView listView;
    // 微站顶部区域
    private ImageView ivMicroSiteBg;
    private TextView tvGoodLabel, tvGoodNum;
    private AvatarView ivAvatar;
    private TextView tvName, tvIdentity, tvVisitCount, tvRank, tvWX, tvWXNone, tvFaith, tvAllFaith, tvFaithNone,tvOrganizationNone;
    private LinearLayout llFaith, llOrganization;
    private TextView tvOrganization;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Shared with the adapter, so every change here must be followed by notifyDataSetChanged;
     * index 0 is the placeholder "add" cell.
     */
    private List<Product> products = new ArrayList<>();
    private ProductAdapter adapter;

    private Store store;
    private Account account;

    /**
     * Kept only on the device, per account, in SharedPreferences; the shown count adds one while
     * this is true, and no request is sent.
     */
    private boolean isLiked;//点赞状态
    private Picasso picasso;
    /**
     * Opened in initData under a file named after the account id.
     */
    private SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, R.layout.fragment_micro_site, null);
        // Captured once; every later header refresh reads these same references.
        this.store = AccountProvider.getInstance().getStore();
        this.account = AccountProvider.getInstance().getAccount();
        this.picasso = Picasso.with(getActivity());
        // initView must come first because it builds the adapter and header views that initData's
        // callback and onResume's initHeadData use; initData also sets isLiked and sp before the
        // first onResume reads them.
        initView();
        initData();
        EventBusHelper.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        // Re-rendering on each resume makes changes to the held store and account visible when the
        // user returns from the screens the header opens.
        initHeadData();
        super.onResume();
    }

    private void initView() {
        listView = (MultiColumnListView) rootView.findViewById(R.id.listView);
        rootView.findViewById(R.id.ivShare).setOnClickListener(this);
        // This placeholder is cleared and re-added by initData, so the list still holds exactly
        // one add cell before products arrive.
        products.add(new Product());
        adapter = new ProductAdapter(getActivity(), products);
        initHeader();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initHeader() {
        View headView = View.inflate(context, R.layout.item_micro_site_header, null);
        listView.addHeaderView(headView);
        // All header clicks go through onClick and are told apart by view id.
        headView.findViewById(R.id.rlTopBanner).setOnClickListener(this);
        ivMicroSiteBg = (ImageView) headView.findViewById(R.id.ivMicroSiteBg);
        headView.findViewById(R.id.llLike).setOnClickListener(this);
        tvGoodLabel = (TextView) headView.findViewById(R.id.tvGoodLabel);
        tvGoodNum = (TextView) headView.findViewById(R.id.tvGoodNum);
        ivAvatar = (AvatarView) headView.findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        tvName = (TextView) headView.findViewById(R.id.tvName);
        tvIdentity = (TextView) headView.findViewById(R.id.tvIdentity);
        tvVisitCount = (TextView) headView.findViewById(R.id.tvVisitCount);
        tvRank = (TextView) headView.findViewById(R.id.tvRank);
        tvWXNone = (TextView) headView.findViewById(R.id.tvWXNone);
        tvWXNone.setOnClickListener(this);
        tvWX = (TextView) headView.findViewById(R.id.tvWX);
        tvWX.setOnClickListener(this);
        tvFaithNone = (TextView) headView.findViewById(R.id.tvFaithNone);
        tvFaithNone.setOnClickListener(this);
        llFaith = (LinearLayout) headView.findViewById(R.id.llFaith);
        llFaith.setOnClickListener(this);
        tvFaith = (TextView) headView.findViewById(R.id.tvFaith);
        tvAllFaith = (TextView) headView.findViewById(R.id.tvAllFaith);
        tvOrganizationNone = (TextView) headView.findViewById(R.id.tvOrganizationNone);
        tvOrganizationNone.setOnClickListener(this);
        llOrganization = (LinearLayout) headView.findViewById(R.id.llOrganization);
        llOrganization.setOnClickListener(this);
        tvOrganization = (TextView) headView.findViewById(R.id.tvOrganization);

        headView.findViewById(R.id.tvSee).setOnClickListener(this);
    }

    private void initHeadData() {
        // With no banner URL the layout's own image is left in place.
        if (!TextUtils.isEmpty(store.getTopBanner())) {
            picasso.load(store.getTopBanner()).placeholder(R.drawable.default_micro).into(ivMicroSiteBg);
        }
        setLiked(isLiked);
        if (!TextUtils.isEmpty(account.getAvatar())) {
            picasso.load(account.getAvatar()).transform(new CircleTranslation(59)).placeholder(R.drawable.ic_micro_site_avatar_default).into(ivAvatar);
        }
        tvName.setText(account.getNickname());
        // Appends "师" to the sector text only when the account is not a fan account.
        tvIdentity.setText(account.getSectorStr() + (account.isFans()? "":"师"));
        tvVisitCount.setText("访问量：" + store.getVisitCount());
        tvRank.setText("排名："+store.getHotRankCountry());
        // Each optional field below switches between a "none" prompt and a filled view; onClick
        // sends both views of a field to the same screen.
        if (TextUtils.isEmpty(account.getWxNum())) {
            tvWXNone.setVisibility(View.VISIBLE);
            tvWX.setVisibility(View.GONE);
        } else {
            tvWXNone.setVisibility(View.GONE);
            tvWX.setVisibility(View.VISIBLE);
            tvWX.setText(account.getWxNum());
        }
        if (TextUtils.isEmpty(account.getFaith())) {
            tvFaithNone.setVisibility(View.VISIBLE);
            llFaith.setVisibility(View.GONE);
        } else {
            tvFaithNone.setVisibility(View.GONE);
            llFaith.setVisibility(View.VISIBLE);
            tvFaith.setText(account.getFaith());
        }
        // The organization object is checked for null before its name is read.
        if (account.getOrganization() == null || TextUtils.isEmpty(account.getOrganization().getName())) {
            tvOrganizationNone.setVisibility(View.VISIBLE);
            llOrganization.setVisibility(View.GONE);
        } else {
            tvOrganizationNone.setVisibility(View.GONE);
            llOrganization.setVisibility(View.VISIBLE);
            tvOrganization.setText(account.getOrganization().getName());
        }
        // Must run after tvFaith has its new text so the next layout pass measures it.
        showAllFaith();
    }

    /**
     * Shows the "all" indicator only when the faith text is cut off. The old listener is removed
     * first so repeated onResume calls never stack listeners; the new one stays registered and
     * runs on every global layout pass.
     */
    private void showAllFaith() {
        if (onGlobalLayoutListener != null) {
            tvFaith.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Layout layout = tvFaith.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // Only the last line is checked because a truncated text ends there; if
                        // the text lays out as 3 lines and the third hides 12 characters,
                        // ellipsisCount is 12 and tvAllFaith is shown, otherwise it is hidden.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if (ellipsisCount > 0) {
                            tvAllFaith.setVisibility(View.VISIBLE);
                        } else {
                            tvAllFaith.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        tvFaith.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void initData() {
        // For account id "42" the file is "42_like"; a missing key means not liked.
        sp = context.getSharedPreferences(account.getId() + "_like", Context.MODE_PRIVATE);
        isLiked = sp.getBoolean("liked", false);

        // Resetting to just the placeholder keeps the add cell at index 0 before results are
        // appended.
        products.clear();
        products.add(new Product());
        new ListProductRequest(context).execute(new AbsRequest.Callback<List<Product>>() {
            @Override
            public void onSuccess(int actionCode, List<Product> result) {
                // Results go after the add cell; only the success callback is handled here.
                products.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header views, so subtracting them gives an index into products; a
        // negative result is a header click and is ignored.
        position = position - listView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        // A cell tagged "add" opens product creation; any other cell is previewed using the
        // header-adjusted index.
        if("add".equals(view.getTag())){
            EditProductActivity.startActivityForResult(getActivity(), Constants.RequestCode.REQUEST_CREATE_PRODUCT);
        }else {
            Product product = (Product) adapter.getItem(position);
            previewProduct(product);
        }
    }


    /**
     * 作品新增、修改或删除后更新列表
     */
    public void onEventMainThread(Product product) {
        // Events without a product id can't be matched and are dropped.
        if (product == null || TextUtils.isEmpty(product.getId())) {
            return;
        }
        // Index 0 means either no match or the placeholder. In both cases a product not marked
        // deleted is inserted at index 1, right after the add cell, so a new work appears first.
        int position = getPositionById(product.getId());
        if (position == 0) {
            if (!product.isDeleted()) {
                products.add(1, product);
            }
        } else {
            // An existing product is replaced at its own index, or only removed when deleted;
            // deleting the item at index 3 shifts later items up by one.
            products.remove(position);
            if (!product.isDeleted()) {
                products.add(position, product);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search over products; 0 doubles as "not found", which onEventMainThread relies on.
     */
    private int getPositionById(String productId) {
        for (int i = 0; i < products.size(); i++) {
            if (productId.equals(products.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops event delivery after the fragment is gone.
        onGlobalLayoutListener = null;
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    public void previewProduct(Product product) {
        // Preview and share use different URL templates, both filled with store id and product id;
        // the theme passed on is null.
        String url = String.format(UrlConfig.H5_Url.ProductPreview, store.getId(), product.getId());
        String theme = null;
        ShareActivity.ShareParams shareParams = getShareParams(product);
        MicroSiteWebViewActivity.startActivity(getActivity(), "作品详情", url, shareParams, theme, R.color.main_color, product);
    }

    private ShareActivity.ShareParams getShareParams(Product product) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        OnLineParams onLineParams = OnLineParams.getInstance();
        String url = String.format(UrlConfig.H5_Url.Product, store.getId(), product.getId());
        // The product's first image is used as the share picture.
        String imageUrl = product.getImageUrlList().get(0);
        // The content template comes from online parameters and receives the product title.
        shareParams.setContent(String.format(onLineParams.getShare_product_content(), product.getTitle()));
        shareParams.setImageUrl(imageUrl);
        shareParams.setTargetUrl(url);
        shareParams.setTitle(onLineParams.getShare_product_title());
        return shareParams;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTopBanner:
                updateTopBanner();
                break;
            case R.id.ivShare:
                shareShop();
                break;
            case R.id.ivAvatar:
            case R.id.tvWX:
            case R.id.tvWXNone:
                UserSettingRNActivity.startActivity(context);
                break;
            case R.id.llFaith:
            case R.id.tvFaithNone:
                PresentationActivity.startActivity(getActivity());
                break;

            case R.id.tvSee:
            case R.id.llOrganization:
            case R.id.tvOrganizationNone:
                ServiceInStoreActivity.startActivity(getActivity());
                break;
            case R.id.llLike:
                good();
                break;
            default:
                break;
        }
    }

    private void setLiked(boolean isLiked) {
        tvGoodLabel.setText(isLiked ? "已赞" : "赞");
        // For a stored like count of 10 the label reads "11" while liked and "10" otherwise; + ""
        // turns the number into text.
        tvGoodNum.setText(((isLiked) ? store.getLike() + 1 : store.getLike()) + "");
    }

    private void good() {
        isLiked = !isLiked;
        // commit writes synchronously, so the new state is saved before the UI is updated.
        sp.edit().putBoolean("liked", isLiked).commit();
        setLiked(isLiked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Only a successful image-selection result for the banner is handled.
        if (resultCode == activity.RESULT_OK && requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) {
            String imagePath = data.getStringExtra("path").replace("file://", "");
            SelectImageService.getInstance().clear();
            UploadProgressHelper.upload(context, imagePath, new UploadHelper.Callback() {
                @Override
                protected void onSuccess(List<String> filePaths, List<String> fileUrls) {
                    // The first uploaded URL is sent as the new banner; the string the server
                    // returns is stored on the store and loaded into the banner view.
                    new UpdateStoreBannarRequest(context).setBannar(fileUrls.get(0)).execute(new AbsRequest.Callback<String>() {
                        @Override
                        public void onSuccess(int actionCode, String result) {
                            store.setTopBanner(result);
                            picasso.load(result).into(ivMicroSiteBg);

                        }
                    });
                }

                @Override
                public void onFailure(UploadCode code, List<String> filePaths, List<String> fileUrls) {
                    // Only upload failure is reported; a failing banner request has no handler
                    // here.
                    ToastUtils.showCommonSafe(context,"上传错误");
                }
            }).start();
        }
    }

    private void updateTopBanner() {
        // The initTopBanner flag is set as soon as the picker opens, whether or not an image is
        // then chosen.
        context.getSharedPreferences("guide_micro_site", Context.MODE_PRIVATE).edit().putBoolean("initTopBanner", true).commit();
        SelectImageService.getInstance().clear();
        // One image is enough because only fileUrls.get(0) is used after upload.
        SelectImageService.getInstance().setMaxSelectNumber(1);
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        intent.putExtra("cutType", Constants.CutType.CUT_TOP_BANNER);
        intent.putExtra("cutHeight", 199);
        // Started from the fragment so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    public void shareShop() {
        // The store-level overload, unlike the product one, shares the shop URL, name and logo.
        ShareActivity.ShareParams shareParams = getShareParams();
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_params", shareParams);
        startActivity(intent);
        // Custom enter animation and no exit animation.
        getActivity().overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }

    private ShareActivity.ShareParams getShareParams() {
        String url = store.getUrl();
        OnLineParams onlineParams = OnLineParams.getInstance();
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTargetUrl(url);
        shareParams.setContent(String.format(onlineParams.getShareShopContent(), store.getName()));
        shareParams.setTitle(String.format(onlineParams.getShareShopTitle(), store.getName()));
        shareParams.setImageUrl(store.getLogo());
        shareParams.setImageDefault(R.drawable.ic_share_default_avatar);
        return shareParams;
    }


}
