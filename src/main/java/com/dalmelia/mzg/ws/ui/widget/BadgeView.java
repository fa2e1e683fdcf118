/*
 * A badge label, red with rounded corners and white centred text, that stays hidden until show is
 * called. The first show moves the target into a new FrameLayout in the target's old slot and adds
 * the badge on top. Every show then turns the position into a gravity and applies it, with the
 * margin, to the badge. Position, margin and colour can be set at any time, but position and
 * margin take effect only at the next show.
 */
package com.dalmelia.mzg.ws.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;

/**
 * A small rounded label pinned to a corner of another view. show puts the target view into a
 * FrameLayout, in the target's place in its parent, with the badge over it.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * The one view this badge decorates, fixed at construction; on the first show the wrapping
     * container takes its place in the parent.
     */
    private final View target;
    /**
     * Kept as a field so setBadgeBackgroundColor can recolour the same drawable after
     * construction.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        background.setCornerRadius(ContextUtils.dip2px(8));
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = ContextUtils.dip2px(3);
        // Horizontal padding only; the height comes from the text alone.
        setPadding(padding, 0, padding, 0);
        // Hidden until show, so the badge takes no space before then.
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        // No range check here: any value other than the five constants falls to top right in
        // gravityOf.
        badgePosition = position;
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    /**
     * Distance from the target's edges, in pixels.
     */
    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
    }

    public void show() {
        // A null parent means this badge is not attached yet; later calls reuse the container and
        // only update the layout params.
        if (getParent() == null) {
            attachToTarget();
        }
        // The params are FrameLayout ones because attachToTarget adds this view to a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravityOf(badgePosition);
        // The same margin on every side; only the sides facing the gravity's edges move the badge,
        // e.g. a margin of 10 at top right puts it 10 px from the top and right edges.
        params.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        setLayoutParams(params);
        setVisibility(View.VISIBLE);
    }

    private void attachToTarget() {
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // If the target has no ViewGroup parent, the container is built around it but not placed
        // in any hierarchy.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index and params are read before removal so the container takes exactly the
            // target's slot and size.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            group.addView(container, index, targetParams);
        }
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so it is drawn above it.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static int gravityOf(int position) {
        switch (position) {
            case POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            case POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case POSITION_BOTTOM_RIGHT:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case POSITION_CENTER:
                return Gravity.CENTER;
            case POSITION_TOP_RIGHT:
            default:
                return Gravity.TOP | Gravity.RIGHT;
        }
    }
}
