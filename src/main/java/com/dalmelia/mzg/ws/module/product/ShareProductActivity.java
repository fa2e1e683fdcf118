/*
 * Lets the user share, preview or follow up on one Product passed as a serializable intent extra.
 * initData loads the current account and that product, and initView wires six share buttons and
 * three toolbar actions to onClick. Each share button builds ShareParams from the product and
 * account and hands them to the matching ShareUtils method. Adding a product opens the editor for
 * a result and closes this screen once it comes back OK; other results go to ShareUtils, and
 * onDestroy releases its share state.
 */
package com.dalmelia.mzg.ws.module.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.micro.MicroSiteWebViewActivity;
import com.dalmelia.mzg.ws.umshare.ShareUtils;
import com.dalmelia.mzg.ws.utils.OnLineParams;

public class ShareProductActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvRight;
    private TextView tvPreview;
    private TextView tvAdd;

    private Account account;

    private Product product;

    public static void startActivity(Activity activity, Product product) {
        Intent intent = new Intent(activity, ShareProductActivity.class);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, which looks the views up by id.
        setContentView(R.layout.activity_share_product);
        initData();
        initView();
    }

    private void initData() {
        account = AccountProvider.getInstance().getAccount();
        product = (Product) getIntent().getSerializableExtra("product");
    }

    private void initView() {
        // Ids are resolved by name here but matched against R.id constants in onClick, so each
        // name string must equal the resource name that onClick switches on.
        tvRight = (TextView) findViewById(ResourcesUtils.id("tvRight"));
        tvPreview = (TextView) findViewById(ResourcesUtils.id("tvPreview"));
        tvAdd = (TextView) findViewById(ResourcesUtils.id("tvAdd"));
        tvRight.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        findViewById(ResourcesUtils.id("ll_wx")).setOnClickListener(this);
        findViewById(ResourcesUtils.id("ll_pyq")).setOnClickListener(this);
        findViewById(ResourcesUtils.id("ll_qq")).setOnClickListener(this);
        findViewById(ResourcesUtils.id("ll_qz")).setOnClickListener(this);
        findViewById(ResourcesUtils.id("ll_weibo")).setOnClickListener(this);
        findViewById(ResourcesUtils.id("ll_sms")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pyq:
                ShareUtils.shareToCircle(getShareParams(product), this);
                break;
            case R.id.ll_wx:
                ShareUtils.shareToWeixin(getShareParams(product), this);

                break;
            case R.id.ll_qq:
                ShareUtils.shareToQQ(getShareParams(product), this);

                break;
            case R.id.ll_qz:
                ShareUtils.shareToQZone(getShareParams(product), this);

                break;
            case R.id.ll_weibo:
                ShareUtils.shareToSina(getShareParams(product), this);

                break;
            case R.id.ll_sms:
                ShareUtils.shareToSms(getShareParams(product), this);

                break;
            case R.id.tvRight:
                finish();
                break;
            case R.id.tvPreview:
                previewProduct();
                break;
            case R.id.tvAdd:
                EditProductActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_EDIT_PRODUCT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the edit request closes the screen; every other pair, including a
        // cancelled edit, is forwarded to ShareUtils.onUMActivityResult.
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.REQUEST_EDIT_PRODUCT) {
            finish();
        } else {
            ShareUtils.onUMActivityResult(requestCode, resultCode, data, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ShareUtils.releaseUMShare(this);
    }

    private void previewProduct() {
        // The preview URL takes the account id first and the product id second, the same order as
        // the share URL in getShareParams.
        String url = String.format(UrlConfig.H5_Url.ProductPreview, account.getId(),
                product.getId());
        MicroSiteWebViewActivity.startActivity(this, "作品详情", url, getShareParams
                        (product), null, R.color.main_color,
                product);
    }

    /**
     * Called again on every share or preview click, so the parameters reflect the product and
     * account at click time.
     */
    private ShareActivity.ShareParams getShareParams(Product product) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        OnLineParams.getInstance();
        String url = String.format(UrlConfig.H5_Url.Product, account.getId(), product.getId());
        // The first image becomes the share thumbnail; the product needs at least one image URL,
        // since get(0) on an empty list throws.
        String imageUrl = product.getImageUrlList().get(0);
        String title = product.getTitle();

        // The share text is the current account's nickname read fresh from AccountProvider,
        // followed by a fixed caption.
        shareParams.setContent(AccountProvider.getInstance().getAccount().getNickname() + "的纹身作品集");
        shareParams.setImageUrl(imageUrl);
        shareParams.setTargetUrl(url);
        shareParams.setTitle(title);

        return shareParams;
    }
}
