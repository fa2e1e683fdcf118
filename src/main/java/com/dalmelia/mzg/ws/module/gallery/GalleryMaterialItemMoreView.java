/*
 * "More" tile that ends a material strip. It reuses SecondsKillItemMoreView, resizes its views,
 * sets a fixed title, shows the material's image and, on click, opens the material list filtered
 * by the material's tag.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.secondskill.view.SecondsKillItemMoreView;
import com.dalmelia.mzg.ws.module.home.ListMaterialActivity;

/**
 * 素材专题末尾的更多项
 */

public class GalleryMaterialItemMoreView extends SecondsKillItemMoreView {

    private Material material;

    public GalleryMaterialItemMoreView(Context context) {
        super(context);
    }

    public GalleryMaterialItemMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryMaterialItemMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaterial(Material material) {
        this.material = material;
        setDataToView();
    }

    @Override
    protected void initView() {
        // The parent setup runs before any of the views below are looked up and resized.
        super.initView();
        View root = findViewById(R.id.root);
        // The chained assignment gives width and height the same size converted from dp: 113 dp
        // for the root, and 102 dp for the image and the shade.
        root.getLayoutParams().width = root.getLayoutParams().height = ContextUtils.dip2px(113);
        View ivPic = findViewById(R.id.ivPic);
        ivPic.getLayoutParams().width = ivPic.getLayoutParams().height = ContextUtils.dip2px(102);
        View ivShade = findViewById(R.id.ivShade);
        ivShade.getLayoutParams().width = ivShade.getLayoutParams().height = ContextUtils.dip2px(102);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("更多素材");
    }

    /**
     * Expects setMaterial to have stored a non-null material before this runs.
     */
    @Override
    protected void setDataToView() {
        setImageToView(material.getImageUrl());
    }

    @Override
    protected void goJSActivity() {
        if (mContext != null) {
            if (material != null) {
                // The tag comes from GalleryMaterialView, which writes it into the material before
                // calling setMaterial; without a material the click does nothing.
                ListMaterialActivity.startActivity(mContext, material.getTag());
            }
        }
    }
}
