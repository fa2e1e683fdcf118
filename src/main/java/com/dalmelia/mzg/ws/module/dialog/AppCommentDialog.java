/*
 * Rating prompt with three choices: rate the app in the market, open the feedback screen, or
 * close. Each choice dismisses the dialog and sets AppRuntime.androidAppStoreTipShowed to true, so
 * the flag records that the tip was shown, whichever choice was taken.
 */
package com.dalmelia.mzg.ws.module.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.AppFeedbackActivity;
import com.dalmelia.mzg.ws.utils.MarketUtils;

public class AppCommentDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvComment;
    private TextView tvDisclose;
    private ImageView ivClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the window title and makes the background transparent, so only the inflated layout
        // is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_app_comment_dialog, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvComment = (TextView) view.findViewById(R.id.tvComment);
        tvDisclose = (TextView) view.findViewById(R.id.tvDisclose);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvComment.setOnClickListener(this);
        tvDisclose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every branch sets the flag, so any of the three choices marks the tip as shown, not only
        // rating.
        switch (v.getId()) {
            case R.id.tvComment:
                dismiss();
                MarketUtils.launchAppDetail(getActivity());
                AppRuntime.androidAppStoreTipShowed = true;
                break;
            case R.id.tvDisclose:
                dismiss();
                AppFeedbackActivity.startActivity(getActivity());
                AppRuntime.androidAppStoreTipShowed = true;
                break;
            case R.id.ivClose:
                dismiss();
                AppRuntime.androidAppStoreTipShowed = true;
                break;
        }
    }


}
