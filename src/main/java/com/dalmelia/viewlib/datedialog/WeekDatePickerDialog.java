/*
 * Wraps OrderTimePickerView in an AlertDialog that slides in at the bottom of the screen and spans
 * its full width. It forwards every date the picker reports to its own listener. The picker's
 * inner listener is this dialog, so dates arrive as the wheels settle, not when a button is
 * pressed. Confirm and cancel share onClick, which does nothing beyond the dialog's normal
 * dismissal.
 */
package com.dalmelia.viewlib.datedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalmelia.viewlib.R;

import java.util.Date;

public class WeekDatePickerDialog extends AlertDialog
        implements DialogInterface.OnClickListener,
        OrderTimePickerView.OnDateSelectListener{

    private OrderTimePickerView.OnDateSelectListener listener;

    private View rootView;
    /**
     * The activity is kept so that its WindowManager can supply the display width in init and in
     * show.
     */
    private Activity activity;

    public WeekDatePickerDialog(Activity activity){
        super(activity);
        this.activity = activity;

        init();
    }


    private void init(){
        // Inflated without a parent. The view is attached later in show through setContentView.
        rootView = View.inflate(getContext(), R.layout.dialog_date_picker, null);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //set width as screen width
        Display display = activity.getWindowManager().getDefaultDisplay();
        rootView.setMinimumWidth(display.getWidth());

        // The picker with this id must exist in dialog_date_picker, or the cast and setListener
        // fail at runtime.
        OrderTimePickerView orderTimePickerView = (OrderTimePickerView) rootView.findViewById(R.id.orderTimePicker);
        orderTimePickerView.setListener(this);
        //set anim
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DateDialogAnimStyle);
    }

    @Override
    public void show() {
        // Window width and content are set after super.show(). This replaces the AlertDialog's own
        // content with rootView on every show, with full width and wrapping height.
        super.show();

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);


        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setContentView(rootView, lParams);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onDateSelect(Date date) {
        if (getListener() != null){
            getListener().onDateSelect(date);
        }
    }


    public OrderTimePickerView.OnDateSelectListener getListener() {
        return listener;
    }

    public void setListener(OrderTimePickerView.OnDateSelectListener listener) {
        this.listener = listener;
    }
}
