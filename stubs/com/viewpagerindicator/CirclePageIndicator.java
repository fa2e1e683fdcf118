// Stand-in for ViewPagerIndicator's CirclePageIndicator (only its sources are served). The app
// names it as a field type only and never shows it, so it is a bare view.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
