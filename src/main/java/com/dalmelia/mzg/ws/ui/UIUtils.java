/*
 * Builds a custom toast from the order_toast layout, shows it at once and returns it so the caller
 * can cancel it. The message view gets the caller's background color unless the code is 0.
 */
package com.dalmelia.mzg.ws.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelia.mzg.ws.R;

/**
 * 用于ui的简单处理
 * 
 */
public class UIUtils {

	public static Toast getOrderToast(Activity mContext, String text, int duration, int colorCode) {
		LayoutInflater inflater = mContext.getLayoutInflater();
		View toastRoot = inflater.inflate(R.layout.order_toast, null);

		TextView message = (TextView) toastRoot.findViewById(R.id.message);
		// The background is set only when colorCode != 0; zero keeps the layout's
		// background.
		if (invalidColorCode(colorCode)) {
			message.setBackgroundColor(colorCode);
		}
		message.setText(text);
		Toast toast = new Toast(mContext);
		// Anchored at the bottom of the screen, raised by a y offset of 10 pixels.
		toast.setGravity(Gravity.BOTTOM, 0, 10);
		toast.setDuration(duration);
		toast.setView(toastRoot);
		toast.show();
		return toast;
	}

	/**
	 * Returns true for every nonzero int. 0, which equals Color.TRANSPARENT, is therefore the only
	 * value that skips the background call.
	 */
	private static boolean invalidColorCode(int colorCode) {
		return colorCode != 0;
	}

}
