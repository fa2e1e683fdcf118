// Stand-in for Android-PickerView's OptionsPickerView (library not served): one wheel for the
// first-level items and, when given, one for the second-level items of the chosen first one.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Creates its wheels on the first show(), so the second wheel appears only if setPicker gave
 * second-level lists before then; there is no three-list setPicker, and options3 is always
 * reported as 0.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mOptions1Items = Collections.emptyList();
    private List<List<T>> mOptions2Items;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private int mOption1;
    private int mOption2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mOption1 = options.option1;
        mOption2 = options.option2;
    }

    /** options2Items.get(i) holds the second-level items of options1Items.get(i). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        if (mWheel1 != null) {
            fillWheel1();
        }
    }

    /** Reports the current choice to the listener, as the confirm button does. */
    public void returnData() {
        onSubmit(null);
    }

    @Override
    protected void onSubmit(View v) {
        mOptions.optionsSelectListener.onOptionsSelect(mOption1, mOption2, 0, v);
    }

    @Override
    protected void addWheels(LinearLayout wheels) {
        mWheel1 = createWheel(wheels);
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            mOption1 = newVal;
            if (mOptions.isRestoreItem) {
                mOption2 = 0;
            }
            fillWheel2();
        });
        if (mOptions2Items != null) {
            mWheel2 = createWheel(wheels);
            mWheel2.setOnValueChangedListener((picker, oldVal, newVal) -> mOption2 = newVal);
        }
        fillWheel1();
    }

    private void fillWheel1() {
        setTexts(mWheel1, texts(mOptions1Items), mOption1);
        mOption1 = mWheel1.getValue();
        fillWheel2();
    }

    private void fillWheel2() {
        if (mWheel2 == null) {
            return;
        }
        List<T> items = mOption1 < mOptions2Items.size() ? mOptions2Items.get(mOption1) : Collections.emptyList();
        setTexts(mWheel2, texts(items), mOption2);
        mOption2 = mWheel2.getValue();
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = text == null ? "" : text;
        }
        return texts;
    }
}
