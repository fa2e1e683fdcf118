/*
 * Shows one banner image sized to the screen and opens the banner's JS bridge target when the
 * image is tapped. onCreateView inflates the layout and keeps the context. handleView then sizes
 * the image and attaches the click listener, and onSetupData stores the banner and loads its
 * picture.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class HomeBannerViewHolder extends BaseViewHolder<Banner> implements View.OnClickListener{

    private SimpleDraweeView ivImage;
    private int width;
    private int height;
    private Banner banner;

    @Override
    public View onCreateView(Context context) {
        this.context = context;
        return View.inflate(context, R.layout.home_item_banner, null);
    }

    @Override
    public View handleView(View convertView) {
        initView(convertView);
        return super.handleView(convertView);
    }

    @Override
    public void onSetupData(int position, Banner data) {
        // A null item is ignored, so the holder keeps showing, and clicking through to, the
        // previous banner.
        if(data!=null){
            banner = data;
            setDataToView();
        }
    }


    private void setDataToView() {
        if(banner!=null){
            ImageDisplayUtil.display(ivImage,
                    banner.getImg());
        }
    }

    private void initView(View convertView) {
        int[] size = ContextUtils.getScreenSize();
        // The width fills the screen minus 15dp margins on both sides.
        width = size[0] - ContextUtils.dip2px(15) * 2;
        // The height keeps a 69:33 width-to-height ratio with integer division; for example, a
        // 1000-pixel width gives 33000 / 69 = 478.
        height = width * 33 / 69;
        ivImage = (SimpleDraweeView) convertView.findViewById(R.id.ivImage);
        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        params.width = width;
        params.height = height;
        ivImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivImage:
                // Dispatches the last non-null banner stored by onSetupData.
                new JSActivity().go(banner.getJSBridgeAgrs(), context);
                break;
        }

    }
}
