/*
 * Shows a guide dialog that the user can't cancel, offering a see-ad action, a close-ad action and
 * a plain cancel button. A caller builds arguments with createBundle, sets them on the fragment
 * and may register a listener. initView then fills the title, content, tip and image from those
 * arguments. onResume fixes the window width, and onClick dismisses first on every button before
 * acting. See-ad calls the listener's onConfirm. Close-ad flags two known listener activities for
 * refresh and opens a screen chosen by whether the account is a tourist.
 */
package com.dalmelia.mzg.ws.thirdAd.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.activity.fan_dismiss_ad.DismissAdCardActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesBrowserActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.CourseDetailActivity;

/**
 * 观看激励视频引导界面
 */
public class FanAdGuideDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvTitle, tvContent, tvTip;
    private ImageView ivImage;

    /**
     * May stay null; every use checks it first. On close-ad it is also tested against two activity
     * types, so an activity can be both the confirm callback and the refresh target.
     */
    private WatchRewardVideoDialog.OnClickWatchRewardVideoDialogListener listener;

    public void setListener(WatchRewardVideoDialog.OnClickWatchRewardVideoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both window changes run here, before the view is returned, because a title feature can
        // only be requested before content is set. The transparent background removes the default
        // dialog frame so only the layout's own shape is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(getLayoutId(), container);
        initView(view);
        // Back presses and outside taps no longer close the dialog, so one of the three buttons is
        // the only way out.
        setCancelable(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is reapplied on every resume, after the window exists, as 293dp converted by
        // ContextUtils.dip2px; the height follows the content.
        getDialog().getWindow().setLayout(ContextUtils.dip2px(293), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressWarnings("ResourceType")
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvTip = view.findViewById(R.id.tvTip);
        ivImage = view.findViewById(R.id.ivImage);

        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.rlSeeAd).setOnClickListener(this);
        view.findViewById(R.id.rlCloseAd).setOnClickListener(this);

        // With no arguments, every view keeps the text and image from the layout.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String title = arguments.getString("title");
            // Empty or missing strings leave the layout's default text in place instead of
            // blanking the view.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            String content = arguments.getString("content");
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }

            String tip = arguments.getString("tip");
            if (!TextUtils.isEmpty(tip)) {
                tvTip.setText(tip);
            }

            // Unlike the text fields, the image is always set whenever arguments exist, using
            // whatever int is stored under "imageId".
            ivImage.setImageDrawable(ContextUtils.getDrawable(arguments.getInt("imageId")));


        }
    }

    /**
     * Only builds the Bundle; the caller must pass it to setArguments before showing. Its keys
     * must match the ones initView reads.
     */
    public Bundle createBundle(String title, String content, int imageId, String tip) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putInt("imageId", imageId);
        bundle.putString("tip", tip);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses before doing anything else, so the dialog is gone even if the
        // follow-up starts another screen.
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.rlSeeAd:

                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.rlCloseAd:
                dismiss();
                if (listener != null) {
                    // Only these two listener types get needRefresh set; any other listener gets
                    // no callback on close-ad.
                    if (listener instanceof PicturesBrowserActivity) {
                        ((PicturesBrowserActivity) listener).needRefresh = true;
                    } else if (listener instanceof CourseDetailActivity) {
                        ((CourseDetailActivity) listener).needRefresh = true;
                    }
                }

                // Tourist accounts are sent to CoverActivity; every other account goes to
                // DismissAdCardActivity.
                if (AccountProvider.getInstance().getAccount().isTourist()) {
                    CoverActivity.startActivity(getContext());
                } else {
                    DismissAdCardActivity.startActivity(getContext());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Protected so a subclass can supply another layout, which must still contain every id that
     * initView and onClick look up.
     */
    protected int getLayoutId() {
        return R.layout.dialog_fan_ad_guide;
    }
}
