/*
 * Binds one sale item row in a company list: a thumbnail, title, description, time and price.
 * Tapping the row opens that item's feed detail. onCreateView inflates the row and keeps it in
 * root; handleView then finds the children inside that stored root, so it relies on onCreateView
 * having run first. onSetupData fills the children for each item.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.model.company.CompanySaleTattoo;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class CompanySaleTattooViewHolder extends BaseViewHolder<CompanySaleTattoo> implements View.OnClickListener{

    private View root;
    public SimpleDraweeView ivPic;
    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvTime;
    public TextView tvPrice;
    public View vBottomLine;
    @Override
    public View onCreateView(Context context) {
        root=View.inflate(context, R.layout.item_list_company_sale_tattoo,null);

        return root;
    }

    @Override
    public View handleView(View root) {
        root.setOnClickListener(this);
        // Lookups go through the field root from onCreateView, while the click listener is set on
        // the root passed in.
        ivPic=(SimpleDraweeView)this.root.findViewById(R.id.ivPic);
        tvTitle=(TextView)this.root.findViewById(R.id.tvTitle);
        tvDesc=(TextView)this.root.findViewById(R.id.tvDesc);
        tvTime=(TextView)this.root.findViewById(R.id.tvTime);
        tvPrice=(TextView)this.root.findViewById(R.id.tvPrice);
        vBottomLine=this.root.findViewById(R.id.vBottomLine);
        return super.handleView(root);
    }

    @Override
    public void onSetupData(int pos, CompanySaleTattoo companySaleTattoo) {
        List<String> imageUrls = companySaleTattoo.getImageUrls();
        if (imageUrls != null && !imageUrls.isEmpty() && !TextUtils.isEmpty(imageUrls.get(0))) {
            ImageDisplayUtil.display(ivPic, ImageUrlUtils.avatar(imageUrls.get(0), 85));
        }else
            ImageDisplayUtil.display(ivPic, "res://com.dalmelia.mzg.ws/" + R.drawable.ease_default_image);

        tvTitle.setText(companySaleTattoo.getTitle());
        tvDesc.setText(companySaleTattoo.getDescription());
        tvTime.setText(companySaleTattoo.getTime());
        tvPrice.setText(companySaleTattoo.getPrice());
    }

    /**
     * Lets the adapter hide the divider, for example on the last row.
     */
    public void hideBottomLine(boolean hide) {
        vBottomLine.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Uses the inherited context and the bound item as data.
        FeedDetailActivity.startActivity(context,data);
    }
}
