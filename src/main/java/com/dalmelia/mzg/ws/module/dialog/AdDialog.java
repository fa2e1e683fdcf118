/*
 * Popup that shows a banner image and a titled button. setBanner stores the banner in the fragment
 * arguments under BANNER, and onInitData reads it back from the bundle it is given and fills the
 * views. Tapping the image or the button dismisses the dialog and opens the banner's JS bridge
 * target through JSActivity, while the close icon only dismisses.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class AdDialog extends BaseDialogFragment {
    private static final String BANNER = "banner";
    private SimpleDraweeView sdImageView;
    private TextView tvBtn;
    private ImageView ivClose;
    private Banner banner;

    @Override
    protected void onInitView(View view) {
        sdImageView = (SimpleDraweeView) view.findViewById(R.id.sdImageView);
        tvBtn = (TextView) view.findViewById(R.id.tvBtn);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        sdImageView.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // The views are filled only when a bundle arrives; with a null bundle, banner stays null.
        if (savedInstanceState != null) {
            banner = (Banner) savedInstanceState.getSerializable(BANNER);
            // The image URL is scaled to the image view's layout width, so that width needs to be
            // a real pixel size.
            ImageDisplayUtil.display(sdImageView, ImageUrlUtils.scaleByMaxLength(banner.getImg(), sdImageView.getLayoutParams().width));
            tvBtn.setText(banner.getTitle());
        }
    }

    public void setBanner(Banner banner) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BANNER, banner);
        setArguments(bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            // The image and the button fall through to the same action, and both depend on banner
            // having been set in onInitData.
            case R.id.sdImageView:
            case R.id.tvBtn:
                dismiss();
                JSActivity jsActivity = new JSActivity();
                jsActivity.go(banner.getJSBridgeAgrs(), getActivity());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad_dialog;
    }

}
