/*
 * Builds a settings-style row in code: a left label and a right detail TextView pinned to opposite
 * edges, a 20 dp alarm dot just right of the label, and optional 1 px lines at the top and bottom
 * edges, all on a white background. The XML constructors first read the custom RelativeLayoutAttr
 * attributes into the fields, and init then creates every child from those fields, so the
 * attributes must be read before init runs. Alarm updates received through AlarmAble are forwarded
 * to the dot. After construction, setTextRight changes only the detail text.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.R;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.alarm.AlarmAble;

/**
 * 左边显示label，右边显示详细，两边都可以自定义drawable，上下可以有线条
 * 线条可以设置颜色和是否需要，均可以进行配置
 */

public class TextViewRelativeLayout extends RelativeLayout implements AlarmAble {

    /**
     * Kept because the helper methods create views and look up drawables with it.
     */
    private Context context;
    private AlarmPointView alarmPointView;
    private TextView left;
    private TextView right;
    //布局属性

    private int marginLeft = 25;
    /**
     * Margins and drawable paddings are plain dp integers read with getInt and converted to pixels
     * in init. Both margins default to 25 dp.
     */
    private int marginRight = 25;
    private String textLeft;
    private String textRight;
    /**
     * These attributes hold drawable resource names, which init resolves through ResourcesUtils. A
     * null name skips the lookup and shows no drawable.
     */
    private String drawableLeft;
    private String drawableRight;
    private int textColor = Color.GRAY;
    private int drawablePaddingLeft = 16;
    private int drawablePaddingRight = 16;
    private int lineColor = 0xFFD8D8D8;
    /**
     * The one-argument constructor reads no attributes, so both flags stay false and no lines are
     * drawn. XML inflation defaults bottomLine to true.
     */
    private boolean topLine;
    private boolean bottomLine;


    /**
     * With no attributes, both labels start with no text and no drawables.
     */
    public TextViewRelativeLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttr(context, attrs);
        init();
    }

    public TextViewRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttr(context, attrs);
        init();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RelativeLayoutAttr);
        marginLeft = ta.getInt(R.styleable.RelativeLayoutAttr_marginLeft, marginLeft);
        marginRight = ta.getInt(R.styleable.RelativeLayoutAttr_marginRight, marginRight);
        textLeft = ta.getString(R.styleable.RelativeLayoutAttr_textLeft);
        textRight = ta.getString(R.styleable.RelativeLayoutAttr_textRight);
        drawableLeft = ta.getString(R.styleable.RelativeLayoutAttr_drawableLeft);
        drawableRight = ta.getString(R.styleable.RelativeLayoutAttr_drawableRight);
        drawablePaddingLeft = ta.getInt(R.styleable.RelativeLayoutAttr_drawablePaddingLeft, drawablePaddingLeft);
        drawablePaddingRight = ta.getInt(R.styleable.RelativeLayoutAttr_drawablePaddingRight, drawablePaddingRight);
        lineColor = ta.getColor(R.styleable.RelativeLayoutAttr_lineColor, lineColor);
        topLine = ta.getBoolean(R.styleable.RelativeLayoutAttr_topLine, false);
        bottomLine = ta.getBoolean(R.styleable.RelativeLayoutAttr_bottomLine, true);
        textColor = ta.getColor(R.styleable.RelativeLayoutAttr_textColor, textColor);
        ta.recycle();
    }

    private void init() {

        // Both labels fill the row's height and use CENTER_VERTICAL gravity, so the text sits in
        // the vertical middle of the row.
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.leftMargin = ContextUtils.dip2px(getContext(), marginLeft);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.rightMargin = ContextUtils.dip2px(getContext(), marginRight);

        left = initTextView(0, drawableLeft == null ? null : intToDrawable(ResourcesUtils.drawable(getContext(), drawableLeft)), textLeft,
                ContextUtils.dip2px(getContext(), drawablePaddingLeft));
        // The alarm dot is placed with RIGHT_OF 10, so changing this id detaches the dot from the
        // label.
        left.setId(10);
        addView(this.left, leftParams);

        right = initTextView(1, drawableRight == null ? null : intToDrawable(ResourcesUtils.drawable(getContext(), drawableRight)), textRight,
                ContextUtils.dip2px(getContext(), drawablePaddingRight));
        right.setId(11);
        addView(this.right, rightParams);

        //提醒点，位于左侧文字右边
        alarmPointView = new AlarmPointView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ContextUtils.dip2px(getContext(), 20), ContextUtils.dip2px(getContext(),
                20));
        // The same params object gets its rules afterwards and is passed again to addView, so the
        // rules take effect.
        alarmPointView.setLayoutParams(params);
        params.addRule(RelativeLayout.RIGHT_OF, 10);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = ContextUtils.dip2px(getContext(), 10);
        addView(alarmPointView, params);
        //为界面添加线条
        if (bottomLine) {
            // initParams(1) aligns a line to the bottom and initParams(0) to the top. Each line is
            // a full-width, 1 px View in lineColor.
            addView(initLine(lineColor), initParams(1));
        }
        if (topLine) {
            addView(initLine(lineColor), initParams(0));
        }
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A `right` of 0 puts the drawable left of the text, and any other value puts it on the right.
     * A padding of 0 leaves the TextView's default padding.
     */
    private TextView initTextView(int right, Drawable drawable, String text, int drawablePadding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (right == 0) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        if (drawablePadding != 0) {
            textView.setCompoundDrawablePadding(drawablePadding);
        }
        return textView;
    }

    private View initLine(int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    private LayoutParams initParams(int top) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        if (top == 0) {
            params.addRule(ALIGN_PARENT_TOP);
        } else {
            params.addRule(ALIGN_PARENT_BOTTOM);
        }
        return params;
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
     * minimum size. A drawable with empty bounds would take up no space.
     */
    private Drawable intToDrawable(int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void updateAlarm(Alarm alarm) {
        alarmPointView.updateAlarm(alarm);
    }

    /**
     * Only the detail text changes; the label keeps the text it was built with.
     */
    public void setTextRight(String textRight) {
        right.setText(textRight);
    }
}
