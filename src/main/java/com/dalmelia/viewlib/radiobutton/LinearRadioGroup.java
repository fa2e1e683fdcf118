/*
 * Keeps at most one RadioButton checked among the radio buttons found anywhere under its children,
 * not only the direct ones. Each added child is searched recursively, and the buttons found are
 * collected and given this group as their check listener. A check on any of them unchecks all the
 * buttons, re-checks the chosen one and notifies the OnCheckChangedListener. The checkedButton
 * attribute picks a button to check once inflation ends.
 */
package com.dalmelia.viewlib.radiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.dalmelia.viewlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 使用LinearLayout的RadioButton的分组
 *
 */
public class LinearRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Buttons are found only at addView time; buttons put into a child afterwards are not tracked.
     */
    private List<RadioButton> buttons = new ArrayList<RadioButton>();

    /**
     * Id from the checkedButton attribute, -1 if none. It is later set to the last checked id, but
     * getCheckedId does not read it.
     */
    private int mCheckId = -1;

    private boolean mUpdating = false;

    public LinearRadioGroup(Context context) {
        super(context);
    }

    public LinearRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearRadioGroup);
        mCheckId = typedArray.getResourceId(R.styleable.LinearRadioGroup_checkedButton, -1);
        typedArray.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        buttons.addAll(findAllRadioButton(child));
        // Loops over every tracked button, not just the new ones, so earlier buttons are given the
        // listener again.
        for (RadioButton button : buttons) {
            button.setOnCheckedChangeListener(this);
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onFinishInflate() {
        if (mCheckId != -1) {
            RadioButton button = (RadioButton) findViewById(mCheckId);
            if (button != null) {
                // Goes through the same path as a user check, so a listener that is already set is
                // notified.
                onCheckedChanged(button, true);
            }
        }
        super.onFinishInflate();
    }

    private List<RadioButton> findAllRadioButton(View child) {
        List<RadioButton> radioButtonList = new ArrayList<RadioButton>();
        if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                radioButtonList.addAll(findAllRadioButton(viewGroup.getChildAt(index)));
            }
        }
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            radioButtonList.add(button);
        }
        return radioButtonList;
    }

    /**
     * 选中
     * @param id
     */
    public void checkRadioButton(int id) {
        // If no tracked button has the id, nothing changes. A match notifies the listener even
        // when it was already checked, because onCheckedChanged is called directly.
        for (RadioButton button : buttons) {
            if (button.getId() == id) {
                onCheckedChanged(button, true);
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked below triggers this method again. The unchecks arrive with isChecked false
        // and are ignored, and the re-check of buttonView is stopped by mUpdating, so one check
        // gives one notification.
        if (isChecked && !mUpdating) {
            mUpdating = true;
            for (RadioButton button : buttons) {
                button.setChecked(false);
            }
            buttonView.setChecked(true);
            mUpdating = false;
            mCheckId = buttonView.getId();
            if (getOnCheckChangedListener() != null) {
                getOnCheckChangedListener().onCheckChanged(buttonView);
            }

        }
    }

    public int getCheckedId() {
        // Reads the buttons themselves and returns the first checked id in list order, or -1 when
        // none is checked.
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button.getId();
            }
        }
        return -1;
    }

    private OnCheckChangedListener onCheckChangedListener;

    public static interface OnCheckChangedListener {
        public void onCheckChanged(CompoundButton buttonView);
    }

    public OnCheckChangedListener getOnCheckChangedListener() {
        return onCheckChangedListener;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public void unCheckAll() {
        // The resulting callbacks carry isChecked false, so no listener is notified and mCheckId
        // keeps its old value.
        for (RadioButton button : buttons) {
            button.setChecked(false);
        }
    }

}
