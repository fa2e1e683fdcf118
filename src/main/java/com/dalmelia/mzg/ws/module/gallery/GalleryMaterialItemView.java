/*
 * One tile of the material strip, showing a title and an image requested at 260 dp. A click first
 * reports the material id to the server, then opens the material's URL in WebViewActivity with
 * share parameters built from the same material.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.analytics.CountEssenceRequest;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

/**
 * 素材专题每一项
 */

public class GalleryMaterialItemView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private SimpleDraweeView ivPic;
    private TextView tvTitle;
    private Material material;

    public GalleryMaterialItemView(Context context) {
        super(context);
        init(context);
    }

    public GalleryMaterialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryMaterialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with a non-null root returns this view itself, so the click listener covers
        // the whole tile.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_gallery_material_item, this);
        ivPic = (SimpleDraweeView) findViewById(R.id.ivPic);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        view.setOnClickListener(this);
    }

    public void setMaterial(Material material) {
        this.material = material;
        setDataToView();
    }

    private void setDataToView() {
        // Precondition: setMaterial has stored a non-null material.
        tvTitle.setText(material.getTitle());
        setImageToView();
    }

    private void setImageToView() {
        String pic = material.getImageUrl();
        // A null or empty image URL leaves the image view untouched.
        if (!TextUtils.isEmpty(pic)) {
            // The image URL is built for a size of 260 dp converted to pixels.
            String url = ImageUrlUtils.url(pic, ContextUtils.dip2px(260));
            ImageDisplayUtil.display(ivPic, url);
        }
    }


    @Override
    public void onClick(View v) {
        if (mContext != null) {
            if (material != null) {
                // The count request is fired without a callback, so opening the page never waits
                // for its result.
                recordClickToServer(material.getId());
                WebViewActivity.startActivity(mContext, material.getTitle(), material.getUrl(), getShareParams(material), null, -1);
            }
        }
    }

    /**
     * 记录到服务器
     */
    private void recordClickToServer(String id) {
        CountEssenceRequest request = new CountEssenceRequest(mContext);
        request.setId(id).execute();
    }

    private ShareActivity.ShareParams getShareParams(Material material) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTitle(material.getTitle());
        shareParams.setImageUrl(material.getImageUrl());
        shareParams.setTargetUrl(material.getUrl());
        String content = material.getContent();
        // The shared content falls back to the title when the material's content is null or empty.
        if (TextUtils.isEmpty(content)) {
            shareParams.setContent(material.getTitle());
        } else {
            shareParams.setContent(content);
        }
        return shareParams;
    }

}
