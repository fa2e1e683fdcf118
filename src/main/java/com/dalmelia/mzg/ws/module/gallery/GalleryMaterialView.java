/*
 * Header section with a title row ("素材专题" on the left, a blue "全部素材" link on the right) above a
 * horizontal scroll of material tiles. Callers set the tag first, then call setData: the list is
 * copied into materialList, each material becomes a tile, and when there are more than four the
 * last one becomes a "more" tile. The tiles are then handed to GalleryMaterialScrollView. Clicking
 * the right title opens the material list for the tag.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.home.ListMaterialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材专题View
 */

public class GalleryMaterialView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private GalleryTitleView galleryTitleView;
    protected GalleryMaterialScrollView galleryMaterialScrollView;
    /**
     * Holds the last non-empty list passed to setData; it is cleared and refilled on each
     * non-empty call.
     */
    private List<Material> materialList = new ArrayList<>();
    private String tag;

    public GalleryMaterialView(Context context) {
        super(context);
        init(context);
    }

    public GalleryMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_gallery_material, this);
        galleryTitleView = (GalleryTitleView) findViewById(R.id.galleryTitleView);
        galleryTitleView.setTitle("素材专题");
        galleryTitleView.setRightTitle("全部素材");
        galleryTitleView.setRightTitleColor("#00aaff");
        galleryTitleView.setOnClickRightTitleListener(this);
        galleryMaterialScrollView = (GalleryMaterialScrollView) findViewById(R.id.galleryMaterialScrollView);
        View vBottomLine = findViewById(R.id.vBottomLine);
        // INVISIBLE hides the bottom line but keeps the space it takes in the layout.
        if(vBottomLine != null){
            vBottomLine.setVisibility(INVISIBLE);
        }
    }

    /**
     * Takes a String, so calls with a String argument reach this overload rather than
     * View.setTag(Object). Must run before setData for the "more" tile to get the tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setData(List<Material> data) {
        // A null or empty list is ignored and the tiles already shown stay in place.
        if (data != null && data.size() > 0) {
            if (materialList.size() > 0) {
                materialList.clear();
            }
            materialList.addAll(data);
            setDataToView();
        }
    }

    private void setDataToView() {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < materialList.size(); i++) {
            Material material = materialList.get(i);
            View view;
            // 多于4项时最后一项显示为"更多"
            if (i == materialList.size() - 1 && i > 3) {
                view = createGalleryMaterialItemMoreView(material);
            } else {
                view = createGalleryMaterialItemView(material);
            }
            viewList.add(view);
        }
        // A fresh view list is built on every call and handed over as a whole.
        galleryMaterialScrollView.setViews(viewList);
    }


    private GalleryMaterialItemView createGalleryMaterialItemView(Material material) {
        GalleryMaterialItemView itemView = new GalleryMaterialItemView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each tile gets a 10 dp right margin as the gap to the next tile.
        layoutParams.setMargins(0, 0, ContextUtils.dip2px(10), 0);
        itemView.setLayoutParams(layoutParams);
        itemView.setMaterial(material);
        return itemView;
    }

    private GalleryMaterialItemMoreView createGalleryMaterialItemMoreView(Material material) {
        // Writes the tag into the shared Material object, which the "more" tile reads on click.
        material.setTag(tag);
        GalleryMaterialItemMoreView itemMoreView = new GalleryMaterialItemMoreView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ContextUtils.dip2px(10), 0);
        itemMoreView.setLayoutParams(layoutParams);
        itemMoreView.setMaterial(material);
        return itemMoreView;
    }

    @Override
    public void onClick(View v) {
        if (mContext != null) {
            ListMaterialActivity.startActivity(mContext, tag);
        }
    }
}
