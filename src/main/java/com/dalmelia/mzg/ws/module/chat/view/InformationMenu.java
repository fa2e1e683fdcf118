/*
 * This is a focusable popup with two entries, opened by ChatMenuView. A tap dismisses it, then
 * either starts CommonActivity with the "CommonList" screen name or opens CommonSenseListActivity
 * with the argument 2.
 */
package com.dalmelia.mzg.ws.module.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.found.CommonSenseListActivity;

public class InformationMenu extends PopupWindow implements View.OnClickListener {

    private Activity mContext;

    public InformationMenu(Activity context) {
        super(View.inflate(context, R.layout.popup_information_menu, null), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        this.mContext = context;
        getContentView().findViewById(R.id.tvCommonSense).setOnClickListener(this);
        getContentView().findViewById(R.id.tvMessage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, so it does not stay over the screen being launched.
        dismiss();
        switch (v.getId()) {
            case R.id.tvCommonSense:
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 1);
                CommonActivity.startActivity(mContext, "CommonList");
                break;
            case R.id.tvMessage:
                CommonSenseListActivity.startActivity(mContext, 2);
                break;
        }
    }
}
