package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalmelia.mzg.ws.R;

/**
 * Publish menu of the community tab: a picture-and-text feed or a question. The popup closes
 * before the listener is told which was chosen.
 */
public class CommunityMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnPopupItemClickListener {
        void onImageTextClick();

        void onQuestionClick();
    }

    private final OnPopupItemClickListener onPopupItemClickListener;

    public CommunityMenuPopupWindow(Context context, OnPopupItemClickListener listener) {
        super(View.inflate(context, R.layout.popup_community_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.onPopupItemClickListener = listener;
        getContentView().findViewById(R.id.tvImageText).setOnClickListener(this);
        getContentView().findViewById(R.id.tvQuestion).setOnClickListener(this);
        // A background drawable is needed for outside touches to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onPopupItemClickListener == null) {
            return;
        }
        if (v.getId() == R.id.tvImageText) {
            onPopupItemClickListener.onImageTextClick();
        } else if (v.getId() == R.id.tvQuestion) {
            onPopupItemClickListener.onQuestionClick();
        }
    }
}
