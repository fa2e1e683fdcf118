/*
 * Adapter for a two-column grid of product cards. Position 0 always shows an "add" tile, whatever
 * products holds at index 0. Every other position binds products.get(position) into a card. The
 * card's image is sized to the column width, and its height comes from the image's aspect ratio,
 * so cards differ in height.
 */
package com.dalmelia.mzg.ws.module.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.old.base.model.ModelAdapterDelegate;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class ProductAdapter extends BaseAdapter implements ModelAdapterDelegate {
    private Context context;
    private Picasso picasso;
    private List<Product> products;
    private int spanWidth;

    int[] bgDefaultArr = {0xffeeeeee};

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        picasso = Picasso.with(context);
        // spanWidth is still 0 here, so the column width is always computed. Example: on a
        // 1080px-wide screen where dip2px(36) gives 108, spanWidth = (1080 - 108) / 2 = 486.
        if (spanWidth == 0) {
            spanWidth = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(36)) / 2;
        }
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        View result = null;

        if (position == 0) {
            result = View.inflate(context, R.layout.item_add, null);
            TextView tvAdd = (TextView) result.findViewById(R.id.tvAdd);
            tvAdd.setText("添加作品");
            // The "add" tag marks this view so getView will not reuse it as a product card.
            result.setTag("add");

        } else {
            ViewHolder holder;
            // The add tile has no ViewHolder, so a null view or one tagged "add" is replaced by a
            // freshly inflated card.
            if (v == null || "add".equals(v.getTag())) {
                result = View.inflate(context, R.layout.item_product_waterflow, null);
                holder = new ViewHolder(result);
                result.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
                result = v;
            }
            onSetupData(position, holder);
        }


        return result;
    }

    private void onSetupData(int position, ViewHolder holder) {
        Product product = products.get(position);
        if (product.getImageUrlList() != null && product.getImageUrlList().size() > 0) {
            holder.ivImage.setVisibility(View.VISIBLE);
            String url = ImageUrlUtils.url(product.getImageUrlList().get(0), spanWidth);
            int showWidth = spanWidth;
            int showHeight;
            try {
                // A URL holding "_W_" and then "<width>X<height>" gives the ratio directly.
                // Example: "a_W_800X1200" with spanWidth 486 gives 1200 / 800 * 486 = 729. Any
                // parse error jumps to the catch branch.
                if (product.getImageUrlList().get(0).contains("_W_")) {
                    String widthHeight = product.getImageUrlList().get(0).split("_W_")[1];
                    String[] strs = widthHeight.split("X");
                    float width = Float.parseFloat(strs[0]);
                    float height = Float.parseFloat(strs[1]);
                    showHeight = (int) ((height / width) * showWidth);
                } else {
                    // Without that marker, ImageUrlUtils.height works out the height for the
                    // column width.
                    showHeight = ImageUrlUtils.height(product.getImageUrlList().get(0), spanWidth);
                }
                final ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
                layoutParams.height = showHeight;
                layoutParams.width = showWidth;
                ImageDisplayUtil.display(holder.ivImage, url);

            } catch (Exception e) {
                // Any exception falls back to a 2:3 portrait shape; with spanWidth 486, 486 / 2 *
                // 3 = 729.
                showHeight = (int) (showWidth / 2f * 3);
                final ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
                layoutParams.height = showHeight;
                layoutParams.width = showWidth;
                ImageDisplayUtil.display(holder.ivImage, url);
            }
        } else {
            // A product with no images hides the picture entirely.
            holder.ivImage.setVisibility(View.GONE);
        }

        holder.tvContent.setText(product.getTitle());
        if (product.getImageUrlList() != null) {

            // Shows the image count with the "张" suffix; a null list shows "0张".
            holder.tvCount.setText(product.getImageUrlList().size() + "张");
        } else {
            holder.tvCount.setText("0张");

        }
    }

    class ViewHolder {
        public SimpleDraweeView ivImage;
        public TextView tvContent;
        public TextView tvCount;
        public View rlRoot;

        ViewHolder(View v) {
            ivImage = (SimpleDraweeView) v.findViewById(R.id.ivImage);
            tvContent = (TextView) v.findViewById(R.id.tvContent);
            tvCount = (TextView) v.findViewById(R.id.tvCount);
            rlRoot = v.findViewById(R.id.rlRoot);
            // Caps the image at the column width and at five column widths tall, and lets it
            // resize to keep its aspect ratio.
            ivImage.setMaxWidth(spanWidth);
            ivImage.setMaxHeight(spanWidth * 5);
            ivImage.setAdjustViewBounds(true);
        }
    }
}
