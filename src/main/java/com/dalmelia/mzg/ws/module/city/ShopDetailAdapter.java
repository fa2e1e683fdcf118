/*
 * Supplies the tiles of ShopDetailActivity's two-column waterfall from a list of image URLs, with
 * a leading add tile when canEdit is true. The constructor fixes each column's pixel width once.
 * getView then sizes each image to that width and to a height taken from the URL's dimensions, so
 * the staggered layout knows row heights before the images load. Because the add tile shifts every
 * image position by one, getCount, getItem and onSetupData each apply the same offset.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {
    private Context context;
    private int spanWidth;
    private List<String> data = new ArrayList<>();
    private boolean canEdit;

    public ShopDetailAdapter(Context context, List<String> data, boolean canEdit) {
        this.context = context;
        this.canEdit = canEdit;
        if (spanWidth == 0) {
            int screenWidth = ContextUtils.getScreenSize()[0];
            // 横向总间距（dp），两列平分剩余宽度
            int dpSpace = 16 + 16 + 4;
            // Example: on a 1080 px screen where 36 dp equals 108 px, each column is (1080 − 108)
            // / 2 = 486 px.
            spanWidth = (screenWidth - ContextUtils.dip2px(dpSpace)) / 2;
        }

        // Copies the caller's list, so later edits to that list do not reach the adapter.
        this.data.addAll(data);
    }

    public void clearAndAddData(List<String> data) {
        this.data.clear();
        addData(data);
    }

    public void addData(List<String> data) {
        this.data.addAll(data);
    }

    /**
     * Returns the live internal list; ShopDetailActivity hands it to SelectImageService and copies
     * it before removing an entry.
     */
    public List<String> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // One extra item for the add tile when editable.
        return canEdit ? data.size() + 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        if (canEdit) {
            if (position == 0) {
                // Position 0 is the add tile, which has no URL.
                return null;
            }
            return data.get(position - 1);
        } else {
            return data.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (canEdit && position == 0) {
            // The add tile is inflated fresh each time and tagged "add"; ShopDetailActivity checks
            // that tag to tell it apart from images.
            convertView = View.inflate(context, R.layout.item_add, null);
            ((TextView) convertView.findViewById(R.id.tvAdd)).setText("添加店内环境");
            convertView.setTag("add");
        } else {
            ViewHolder holder;
            // A recycled add tile carries a String tag, not a ViewHolder, so it is inflated anew
            // instead of being cast.
            if (convertView == null || "add".equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.item_environment_waterflow, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            onSetupData(position, holder);
        }
        return convertView;
    }

    private void onSetupData(int position, ViewHolder holder) {
        position  = canEdit ? position -1 : position;
        String url = data.get(position);
        if (!TextUtils.isEmpty(url)) {
            holder.ivImage.setVisibility(View.VISIBLE);
            String url2 = ImageUrlUtils.url(url, spanWidth);
            try {
                int hPx;
                // Width and height are read from the text after "_W_", split on "X". Example:
                // "400X600" with a 486 px column gives 600 / 400 × 486 = 729 px.
                if (url.contains("_W_")) {
                    String[] wh = url.split("_W_")[1].split("X");
                    float w = Float.parseFloat(wh[0]);
                    float h = Float.parseFloat(wh[1]);
                    hPx = (int) ((h / w) * spanWidth);
                } else {
                    hPx = ImageUrlUtils.height(url, spanWidth);
                }

                ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
                layoutParams.height = hPx;
                layoutParams.width = spanWidth;
                // ShopDetailActivity.onItemClick reads this String tag to decide whether the row
                // opens a detail screen.
                holder.ivImage.setTag(url2);
                ImageDisplayUtil.display(holder.ivImage, url2);
            } catch (Exception e) {
                int hPx = (int) ((spanWidth / 2f) * 3);
                ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
                layoutParams.height = hPx;
                layoutParams.width = spanWidth;
                holder.ivImage.setTag(url2);
                ImageDisplayUtil.display(holder.ivImage, url2);
            }
        } else {
            // An empty URL hides the image and leaves its tag as it was.
            holder.ivImage.setVisibility(View.GONE);
        }
    }

    class ViewHolder {

        public SimpleDraweeView ivImage;
        ViewHolder(View view) {
            ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            // Limits the image to one column in width and five column widths in height.
            ivImage.setMaxWidth(spanWidth);
            ivImage.setMaxHeight(spanWidth * 5);
            ivImage.setAdjustViewBounds(true);
        }
    }
}
