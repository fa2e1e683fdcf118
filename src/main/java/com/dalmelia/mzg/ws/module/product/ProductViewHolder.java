/*
 * Binds a product to a list row: the first image is loaded with Picasso and the description is set
 * as text. Tapping the row opens the product's web preview in WebViewActivity. The preview comes
 * with share parameters built from the title and first image, plus text templates read from
 * OnLineParams.
 */
package com.dalmelia.mzg.ws.module.product;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.utils.OnLineParams;

/**
 * 作品
 */
public class ProductViewHolder extends BaseViewHolder<Product> implements View.OnClickListener {

    private ImageView ivPic;
    private TextView tvDesc;
    private Picasso picasso;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_list_product, null);
    }

    @Override
    public View handleView(View view) {
        // The Picasso instance and views are set up here before the base class finishes handling
        // the view; the row itself becomes the click target.
        picasso = Picasso.with(context);
        ivPic = (ImageView) view.findViewById(R.id.ivPic);
        tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        view.setOnClickListener(this);
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int position, Product product) {

        if (product.getImageUrlList() != null && product.getImageUrlList().size() > 0) {
            // With no images, ivPic is cleared so a recycled row does not keep its previous
            // picture.
            picasso.load(product.getImageUrlList().get(0)).into(ivPic);
        } else {
            // Cancelling stops an earlier load, started for a product this row showed before, from
            // landing on the image afterwards.
            picasso.cancelRequest(ivPic);
            ivPic.setImageDrawable(null);
        }
        tvDesc.setText(product.getDescription());
    }

    @Override
    public void onClick(View v) {

        previewProduct(data);
    }

    public void previewProduct(Product product) {

        // Preview and share links use two different URL templates, each filled with the store id
        // and then the product id.
        String url = String.format(UrlConfig.H5_Url.ProductPreview, product.getStoreId(), product.getId());
        ShareActivity.ShareParams shareParams = getShareParams(product);
        // Opens the preview titled "作品详情" with the share parameters and the main color as theme
        // color.
        WebViewActivity.startActivity(context, "作品详情", url, shareParams, null, com.dalmelia.mzg.ws.R.color.main_color);
    }

    private ShareActivity.ShareParams getShareParams(Product product) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();

        OnLineParams onLineParams = OnLineParams.getInstance();

        String url = String.format(UrlConfig.H5_Url.Product, product.getStoreId(), product.getId());
        // Sharing uses the first image, or no image when the product has no image URL.
        String imageUrl = (product.getImageUrlList() != null && product.getImageUrlList().size() > 0)
                ? product.getImageUrlList().get(0) : null;

        // The content template is filled with the product title; the share title comes unchanged
        // from the online parameters.
        shareParams.setContent(String.format(onLineParams.getShare_product_content(), product.getTitle()));
        shareParams.setImageUrl(imageUrl);
        shareParams.setTargetUrl(url);
        shareParams.setTitle(onLineParams.getShare_product_title());

        return shareParams;
    }

}
