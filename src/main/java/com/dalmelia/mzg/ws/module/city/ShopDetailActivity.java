/*
 * Shows a company's shop-environment photos in a two-column waterfall list and lets that company's
 * boss or admin add and delete them. Callers open it through startActivity with a companyId extra;
 * onWmCreate builds the view, then initData checks the id, wires up ShopDetailAdapter and loads
 * the URL list from the server. Adding runs from SelectImageActivity through onActivityResult,
 * uploadImages and uploadImageUrls, then reloads with resetShopEnvironments. Deleting runs from
 * CanDeletePicturesDetailActivity through onActivityResult to updateImageUrls. The picker and the
 * picture detail screens read and write the URL list through the shared SelectImageService
 * singleton.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.company.ListEnvironmentInfoRequest;
import com.dalmelia.mzg.core.http.company.ListEnvironmentRequest;
import com.dalmelia.mzg.core.http.company.UpdateEnvironmentRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.company.CanDeletePicturesDetailActivity;
import com.dalmelia.mzg.ws.utils.OnLineParams;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseActivity implements PLA_AdapterView.OnItemClickListener {
    /**
     * Empty seed list for the adapter's constructor; the adapter copies it, so later changes go
     * through shopDetailAdapter, not this field.
     */
    private List<String> list = new ArrayList<>();

    private MultiColumnListView shopDetailMultiColumnListView = null;
    ShopDetailAdapter shopDetailAdapter;
    private SelectImageService selectImageService;

    /**
     * Set once in initData from the intent; canAddProduct and every request below need it
     * non-null.
     */
    private String companyId;

    /**
     * The companyId extra must be non-empty, or initData shows a toast and closes the screen.
     */
    public static void startActivity(Context context, String companyId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_shop_detail);
        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.setTitle("店内环境");
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        shopDetailMultiColumnListView = (MultiColumnListView) findViewById(R.id.shopDetailMultiColumnListView);
        shopDetailMultiColumnListView.setOnItemClickListener(this);
    }

    private void initData() {
        if (getIntent() == null ||
                TextUtils.isEmpty(getIntent().getStringExtra("companyId"))) {
            ToastUtils.showAlarmSafe(this, "店铺不存在");
            finish();
            return;
        }
        selectImageService = SelectImageService.getInstance();

        // companyId must be set before canAddProduct runs on the next line, because that check
        // calls companyId.equals.
        companyId = getIntent().getStringExtra("companyId");
        // The permission check runs only once here, so the adapter keeps or lacks the add tile for
        // its whole lifetime.
        shopDetailAdapter = new ShopDetailAdapter(this, list, canAddProduct());
        shopDetailMultiColumnListView.setAdapter(shopDetailAdapter);

        resetShopEnvironments();
    }

    private void resetShopEnvironments() {
        // On success the adapter's whole list is replaced with the server's list; only onSuccess
        // is overridden here.
        new ListEnvironmentInfoRequest(context).setCompanyId(companyId).execute(new AbsRequest.Callback<List<String>>() {
            @Override
            public void onSuccess(int what, List<String> result) {
                shopDetailAdapter.clearAndAddData(result);
                shopDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views; subtracting them gives the adapter position, and taps
        // on headers, which come out negative, are ignored.
        position = position - shopDetailMultiColumnListView.getHeaderViewsCount();
        if (position < 0) {
            return;
        } else if ("add".equals(view.getTag())) {
            startSelectImageActivity();
        } else {
            // ShopDetailAdapter.onSetupData stores the image URL as a String tag on ivImage; rows
            // without such a tag are ignored.
            Object tag = view.findViewById(R.id.ivImage).getTag();
            if (tag == null) return;

            if (tag instanceof String) {
                selectImageService.clear();
                // The detail screens read the full URL list from the shared SelectImageService, so
                // it is cleared and refilled before each launch.
                selectImageService.setNetImagesList(shopDetailAdapter.getData());
                if (canAddProduct()) {
                    //由于有add，所以要-1
                    position = position > 0 ? position - 1 : 0;
                    // Example: with the add tile at 0, tapping adapter position 3 opens image
                    // index 2; the result returns to onActivityResult under
                    // REQUEST_PICTURE_DETILE.
                    CanDeletePicturesDetailActivity.startForResult(this, position, Constants.RequestCode.REQUEST_PICTURE_DETILE);
                } else {
                    // Without the add tile, adapter positions already equal image indices.
                    FeedPicDetailActivity.startActivity(context, position);
                }
            }
        }
    }

    private void startSelectImageActivity() {
        selectImageService.clear();
        selectImageService.clearTmp();
        // Limits the picker to 9 images, and clearing both selection lists first keeps an earlier
        // pick out of this one.
        selectImageService.setMaxSelectNumber(9);
        startActivityForResult(new Intent(this, SelectImageActivity.class), Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) {
                // The picker returns its choice through the shared SelectImageService, not through
                // the result intent.
                List<String> currentSelectedUrl = selectImageService.getSelectedImagesPaths();
                uploadImages(currentSelectedUrl);
            } else if (requestCode == Constants.RequestCode.REQUEST_PICTURE_DETILE) {
                if (data != null) {
                    String id = data.getStringExtra("deleteId");
                    if (!TextUtils.isEmpty(id)) {
                        // Works on a copy, so the displayed list stays the same until the server
                        // accepts the update; remove drops the first entry equal to the returned
                        // string. Example: [a, b, c] with deleteId b sends [a, c].
                        List<String> list = new ArrayList<>();
                        list.addAll(shopDetailAdapter.getData());
                        list.remove(id);
                        updateImageUrls(list);
                    }
                }
            }

        }
    }


    private void uploadImages(List<String> pictures) {
        // Nothing is sent until start() below; on success the callback's originalList, not
        // urlList, is registered for the company.
        UploadHelper uploadHelper = UploadProgressHelper.upload(this, pictures, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> urlList, List<String> originalList) {
                uploadImageUrls(originalList);
            }

            @Override
            public void onFailure(UploadCode code, List<String> urlList, List<String> originalList) {
                ToastUtils.showCommonSafe(ShopDetailActivity.this.context, "上传错误");
            }
        });
        uploadHelper.start();
    }

    /**
     * Registers the given list under companyId, then reloads the whole list from the server
     * instead of merging locally.
     */
    private void uploadImageUrls(List<String> urls) {
        new ListEnvironmentRequest(context).setData(companyId, urls).execute(new AbsRequest.Callback<List<String>>() {
            @Override
            public void onSuccess(int what, List<String> result) {
                resetShopEnvironments();
            }
        });
    }

    /**
     * Sends the full remaining list; urls is final because the callback shows it in the adapter
     * once the server confirms, with no reload.
     */
    private void updateImageUrls(final List<String> urls) {
        new UpdateEnvironmentRequest(context).update(companyId, urls).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int what, Void result) {
                shopDetailAdapter.clearAndAddData(urls);
                shopDetailAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Passes companyId so ShopProductWebViewActivity can decide whether to show its edit button.
     */
    public void previewProduct(Product product) {
        ShopProductWebViewActivity.startActivity(
                this,
                "作品详情",
                String.format(UrlConfig.H5_Url.CompanyProductPreview, product.getId()),
                getShareParams(product),
                null,
                R.color.main_color,
                product,
                companyId
        );
    }

    /**
     * The product needs at least one image, because the first one becomes the share image; the
     * title and content template come from OnLineParams.
     */
    private ShareActivity.ShareParams getShareParams(Product product) {
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        OnLineParams onlineParams = OnLineParams.getInstance();
        String url = String.format(UrlConfig.H5_Url.CompanyProductPreview, product.getId());
        String imageUrl = product.getImageUrlList().get(0);
        String content = String.format(onlineParams.getShare_product_content(), product.getTitle());
        params.setContent(content);
        params.setImageUrl(imageUrl);
        params.setTargetUrl(url);
        params.setTitle(onlineParams.getShare_product_title());
        return params;
    }

    /**
     * True only for a logged-in boss or admin whose account belongs to companyId; it decides both
     * whether the add tile exists and which picture detail screen opens.
     */
    private boolean canAddProduct() {
        Account account = AccountProvider.getInstance().getAccount();
        return account != null
                && companyId.equals(account.getCompanyId())
                && (account.isBoss() || account.isAdmin());
    }
}
