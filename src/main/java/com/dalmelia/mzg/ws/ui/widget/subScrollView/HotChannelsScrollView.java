/*
 * Horizontal scroll strip for hot channels that declares the callback through which a tapped
 * channel and its view are reported.
 */
package com.dalmelia.mzg.ws.ui.widget.subScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dalmelia.mzg.core.model.HotChannel;

/**
 * Horizontal strip of hot channels; a tapped channel goes to the ClickListener.
 */
public class HotChannelsScrollView extends HorizontalScrollView {

    public HotChannelsScrollView(Context context) {
        super(context);
    }

    public HotChannelsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener gets the tapped view together with the channel it shows.
     */
    public interface ClickListener {
        void onClick(View view, HotChannel channel);
    }
}
