// Stand-in for Android-PickerView's BasePickerView (library not served): a bottom dialog holding a
// title bar (or the builder's custom layout) over platform NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Always shows the picker in a full-screen translucent Dialog, so the dismiss listener hears back
 * presses and outside taps through that Dialog; the library by default adds its view to the
 * activity's decor view instead.
 */
public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    private Dialog mDialog;
    private OnDismissListener mOnDismissListener;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
    }

    /** Adds this picker's wheels to the row. */
    protected abstract void addWheels(LinearLayout wheels);

    /** Reports the current choice to the listener; v is the clicked view, or null. */
    protected abstract void onSubmit(View v);

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /** The listener hears each dismissal: cancel, submit, an outside tap or back. */
    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /** Creates a wheel taking an equal share of the row's width. */
    protected NumberPicker createWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (mOptions.textSizeContent > 0) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                    mOptions.context.getResources().getDisplayMetrics()));
        }
        if (mOptions.textColorCenter != 0) {
            wheel.setTextColor(mOptions.textColorCenter);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the texts on the wheel and selects the given index, kept within the texts. */
    protected static void setTexts(NumberPicker wheel, String[] texts, int selected) {
        int max = Math.max(texts.length - 1, 0);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(texts.length > 0 ? texts : new String[]{""});
        wheel.setValue(Math.min(Math.max(selected, 0), max));
    }

    private Dialog createDialog() {
        Context context = mOptions.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(mOptions.bgColorWheel);
        // Taps on the picker itself must not reach the outside area, which dismisses.
        content.setClickable(true);
        if (mOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(mOptions.layoutRes, content, false);
            content.addView(custom);
            if (mOptions.customListener != null) {
                // The custom layout is inflated and handed to the listener on the first show(),
                // not during the builder's build() as in the library, so views it wires do not
                // exist before then.
                mOptions.customListener.customLayout(custom);
            }
        } else {
            content.addView(createTitleBar(context));
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        addWheels(wheels);
        content.addView(wheels);

        FrameLayout outside = new FrameLayout(context);
        outside.setBackgroundColor(mOptions.outSideColor);
        outside.setOnClickListener(v -> dismiss());
        outside.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(outside);
        dialog.setOnDismissListener(d -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(this);
            }
        });
        return dialog;
    }

    private View createTitleBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = createButton(context, "取消", mOptions.textColorCancel, Gravity.START);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = createButton(context, "确定", mOptions.textColorConfirm, Gravity.END);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    private static TextView createButton(Context context, String text, int color, int gravity) {
        TextView button = new TextView(context);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(gravity);
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        return button;
    }
}
