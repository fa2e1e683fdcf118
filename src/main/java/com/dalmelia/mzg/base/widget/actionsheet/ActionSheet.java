/*
 * Shows a dialog at the bottom of the screen that lists string resource ids as tappable text rows
 * and reports which row was tapped. One Dialog is built in the constructor and reused, while each
 * showSheet call inflates a fresh layout, adds one row per id, sets it as the dialog's content and
 * shows it. A tap on any row passes that row's id to the optional listener and then dismisses the
 * dialog. Key presses on the dialog go to the same listener.
 */
package com.dalmelia.mzg.base.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.mzg.core.R;

import java.util.List;

public class ActionSheet implements View.OnClickListener {

    private Context mContext;
    private Dialog dlg;
    private OnActionSheetPressed mOnActionSheetPressed;
    
    /**
     * Returns this so the call can be chained. The dialog reads the field when an event arrives,
     * so a listener set after construction still takes effect.
     */
    public ActionSheet setOnActionSheetPressed(OnActionSheetPressed onActionSheetPressed) {
        mOnActionSheetPressed = onActionSheetPressed;
        return this;
    }

    public interface OnActionSheetPressed {

        /**
         * ActionSheet ignores the returned boolean; the dialog's own key handling decides the
         * result.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event);

        public void onClick(int resId);
    }

    public ActionSheet(Context context) {
        this.mContext = context;
        dlg = createDialog();
    }
    
    public ActionSheet(Context context, OnActionSheetPressed onActionSheetPressed) {
        this.mContext = context;
        mOnActionSheetPressed = onActionSheetPressed;
        dlg = createDialog();
    }

    private Dialog createDialog() {
        return new Dialog(mContext, R.style.ActionSheet) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (mOnActionSheetPressed != null)
                    mOnActionSheetPressed.onKeyDown(keyCode, event);
                return super.onKeyDown(keyCode, event);
            }
        };
    }

    public Dialog showSheet(List<Integer> resIds) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet, null);
        // A very large minimum width makes the content stretch as wide as the window allows.
        linearLayout.setMinimumWidth(10000);
        for (int i = 0; i < resIds.size(); i++) {
            TextView textView = new TextView(mContext);
            // The tag keeps the resource id so onClick can report it; setText below resolves the
            // same id as a string resource.
            textView.setTag(resIds.get(i));
            textView.setOnClickListener(this);
            // Row backgrounds depend on position: three ids get top, middle and bottom, two ids
            // get top and bottom, and a single id counts as the first row and gets the top
            // background.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
            } else if (i == resIds.size() - 1) {
                textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
            } else {
                textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(22);
            textView.setTextColor(mContext.getResources().getColor(
                    R.color.fg_service_text_dark));
            textView.setText(resIds.get(i));
            linearLayout.addView(textView);
        }
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;

        dlg.onWindowAttributesChanged(wl);
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(linearLayout);
        dlg.show();
        return dlg;
    }

    @Override
    public void onClick(View v) {
        if (mOnActionSheetPressed != null) {
        	mOnActionSheetPressed.onClick((Integer) v.getTag());
        }
        // Dismisses whether or not a listener is set.
        dlg.dismiss();
    }

    public boolean isShowing() {
        return dlg.isShowing();
    }
}
