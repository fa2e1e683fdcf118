/*
 * Entry bar with two images that open the manuscript list and the material list. Each constructor
 * passes through init, which stores the context, inflates the layout into this view and registers
 * the view itself as the click listener for both images. onClick picks the target screen by the id
 * of the clicked image, and MSListActivity is started with a null second argument.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.home.ListMaterialActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;

/**
 * Gallery的手稿与素材入口View
 */

public class GalleryManuscriptsAndMaterialView extends RelativeLayout implements View.OnClickListener{
    private Context mContext;
    private ImageView ivManuscripts;
    private ImageView ivMaterial;

    public GalleryManuscriptsAndMaterialView(Context context) {
        super(context);
        init(context);
    }

    public GalleryManuscriptsAndMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryManuscriptsAndMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_gallery_manuscripts_and_material, this);
        ivManuscripts = (ImageView) findViewById(R.id.ivManuscripts);
        ivMaterial = (ImageView) findViewById(R.id.ivMaterial);

        ivManuscripts.setOnClickListener(this);
        ivMaterial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no context was stored; ids other than the two images fall
        // through to the default case and do nothing.
        if (mContext != null) {
            switch (v.getId()) {
                case R.id.ivManuscripts:
                    MSListActivity.startActivity(mContext, null);
                    break;
                case R.id.ivMaterial:
                    ListMaterialActivity.startActivity(mContext);
                    break;
                default:
                    break;
            }
        }
    }
}
