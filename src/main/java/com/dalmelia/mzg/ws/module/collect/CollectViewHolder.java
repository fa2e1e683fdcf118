/*
 * Renders one collected commodity as a grid cell with a square image, title, price, visit count
 * and a collect icon. handleView looks up and wires the views once, and onSetupData then fills
 * them for each position, so handleView must run first. Tapping the collect icon sends a delete
 * request for the item's id and clears the icon's selected state on success. Tapping the cell
 * opens the commodity page for that id.
 */
package com.dalmelia.mzg.ws.module.collect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.recommend.CollectRequest;
import com.dalmelia.mzg.core.model.Collection;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.commodity.CommodityActivity;

public class CollectViewHolder extends BaseViewHolder<Collection> implements View.OnClickListener {

    private ImageView ivImage;
    private TextView tvTitle;
    private Picasso picasso;
    /**
     * Pixel width of one of two grid columns. It is 0 until handleView first computes it, and it
     * then serves as both the image width in the URL and the image height.
     */
    private int spanWidth;
    private TextView tvPrice;
    private TextView tvVisitCount;
    private ImageView ivCollect;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_list_commodity, null);
    }

    @Override
    public View handleView(View rootView) {
        this.picasso = Picasso.with(context);
        if (spanWidth == 0) {
            // Takes three 15dp gaps from the screen width and halves the rest. For example, a 1080
            // px screen with dip2px(15) = 45 gives (1080 - 135) / 2 = 472.
            spanWidth = (ContextUtils.getScreenSize()[0] - 3 * ContextUtils.dip2px(15)) / 2;
        }
        ivImage = (ImageView) rootView.findViewById(R.id.ivImage);
        ivCollect = (ImageView) rootView.findViewById(R.id.ivCollect);
        // Every cell starts selected, and only a successful delete clears it.
        ivCollect.setSelected(true);
        ivCollect.setOnClickListener(this);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
        tvVisitCount = (TextView) rootView.findViewById(R.id.tvVisitCount);
        rootView.findViewById(R.id.view).setOnClickListener(this);
        return super.handleView(rootView);
    }

    @Override
    public void onSetupData(int position, Collection collection) {
        // Uses only the first image and appends a resize query: width spanWidth, quality 50, jpg
        // and interlaced.
        final String url = collection.getImages().get(0) + "?imageView2/2/w/" + spanWidth + "/q/50/format/jpg/interlace/1";
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        // Height is set equal to the column width, so the image area is square whatever the
        // picture's own size.
        lp.height = spanWidth;
        ivImage.setLayoutParams(lp);
        picasso.load(url).into(ivImage);

        tvTitle.setText(collection.getTitle());
        tvPrice.setText("￥" + collection.getPrice());
        // Appending "" turns the number into a String, so the CharSequence overload of setText is
        // called rather than the one taking an int resource id.
        tvVisitCount.setText(collection.getVisitCount() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCollect:
                deleteCollect(getData().getId());
                break;
            case R.id.view:
                CommodityActivity.startActivity(context, getData().getId());
                break;
        }
    }

    private void deleteCollect(String id) {
        new CollectRequest(context).delete(id).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int responseCode, Void response) {
                // The row is not taken out of the adapter; only the icon changes. Nothing happens
                // on failure, because only onSuccess is overridden.
                ivCollect.setSelected(false);
            }
        });
    }
}
