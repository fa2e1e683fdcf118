/*
 * Text view that shows a shortened form of long text, ending with a 展开全文 hint, and switches to the
 * full text on tap. Every setText call keeps the original text and rebuilds the trimmed copy. The
 * trim flag then picks which of the two is passed to the superclass, together with the buffer type
 * it was given.
 */
package com.dalmelia.mzg.ws.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmelia.mzg.ws.R;

public class ExpandableTextView extends AppCompatTextView {

    private static final int DEFAULT_TRIM_LENGTH = 40;
    private static final String ELLIPSIS = ".....";

    private CharSequence originalText;
    private CharSequence trimmedText;
    private TextView.BufferType bufferType;
    private boolean trim = true;
    private int trimLength;
    private View rlPack;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        // The trim length comes from the first attribute of the ExpandableTextView styleable and
        // defaults to 40 characters.
        setTrimLength(typedArray.getInt(0, DEFAULT_TRIM_LENGTH));
        typedArray.recycle();

        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickTextView();
            }
        });
    }

    /**
     * Toggles between trimmed and full text; on expanding, rlPack is made visible if it is set,
     * and collapsing leaves it as it is.
     */
    public void clickTextView() {
        trim = !trim;
        setText();
        requestFocusFromTouch();

        if (!trim && rlPack != null) {
            rlPack.setVisibility(VISIBLE);
        }
    }


    private void setText() {
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        originalText = text;
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

    private CharSequence getTrimmedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // Keeps trimLength + 1 characters, then appends the hint. With trimLength 40,
            // characters 0 to 40 are kept, … lands at 41, the space at 42 and the four hint
            // characters at 43 to 46, so the span from 43 to 47 covers exactly those four.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalText, 0, trimLength + 1);
            spannableStringBuilder.append("… 展开全文");
            ForegroundColorSpan coloredSpan = new ForegroundColorSpan(Color.parseColor("#b3b3b3"));
            // 仅给“展开全文”着色
            spannableStringBuilder.setSpan(coloredSpan, trimLength + 1 + 2, trimLength + 8 - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        } else {
            // Text no longer than trimLength is shown unchanged in both states.
            return originalText;
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }


    public void setTrimLength(int trimLength) {
        // Rebuilds the trimmed copy and redraws at once, so the new length takes effect without
        // the text being set again.
        this.trimLength = trimLength;
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    public int getTrimLength() {
        return trimLength;
    }

    public void setRlPack(View rlPack) {
        this.rlPack = rlPack;
    }
}
