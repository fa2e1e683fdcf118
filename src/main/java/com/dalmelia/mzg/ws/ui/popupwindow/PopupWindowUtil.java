/*
 * Shows one shared order-action popup under an anchor view, with cancel and complaint entries
 * whose visibility depends on the account role and the order status. Static fields hold the
 * window, its root view and both entry views. They are built once per activity, reused on later
 * calls from that activity and cleared together by the dismiss listener. Each show call rebinds
 * the click listener and reapplies visibility before showing. dismissOrderPopupWindow closes any
 * current window, which triggers that clearing.
 */
package com.dalmelia.mzg.ws.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;

public class PopupWindowUtil {

	/**
	 * Null before the first show and after every dismiss.
	 */
	private static PopupWindow pw;
	private static View vPopupWindow;

	private static View popOrderCancle;
	private static View popOrderComplaint;

	private static void handleFansPopupWindowView(Order order) {
		// For a fan account, statuses 7, 2, 1 and 50 hide the cancel entry and its divider, and
		// every other status shows both. Complaint visibility is not touched here, so it keeps its
		// state from the layout or an earlier call on the same window.
		if (order.getOrderStatus() == 7 || order.getOrderStatus() == 2
				|| order.getOrderStatus() == 1 || order.getOrderStatus() == 1) {
			vPopupWindow.findViewById(R.id.line).setVisibility(View.GONE);
			vPopupWindow.findViewById(R.id.popOrderCancle).setVisibility(View.GONE);
		} else if (order.getOrderStatus() == 50) {
			vPopupWindow.findViewById(R.id.line).setVisibility(View.GONE);
			vPopupWindow.findViewById(R.id.popOrderCancle).setVisibility(View.GONE);
		} else {
			vPopupWindow.findViewById(R.id.popOrderCancle).setVisibility(View.VISIBLE);
			vPopupWindow.findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * The order is not consulted: store accounts always see cancel, never complaint, and never the
	 * divider.
	 */
	private static void handleStorePopupWindowView(Order order) {
		vPopupWindow.findViewById(R.id.popOrderCancle).setVisibility(View.VISIBLE);
		vPopupWindow.findViewById(R.id.popOrderComplaint).setVisibility(View.GONE);
		vPopupWindow.findViewById(R.id.line).setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public static void showOrderPopupWindow(Activity activity, Order order, WindowManager windowManager,
			View.OnClickListener listener, View view) {

		// Screen width is read through the deprecated getDefaultDisplay, hence the suppression
		// above.
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		int scren_width = dm.widthPixels;

		// The window and its views are static, built for the current activity and released once the
		// window is dismissed. Its width comes from the screen at creation, e.g. 1080px wide gives
		// 1080 / 5 = 216px.
		if (pw == null || vPopupWindow.getContext() != activity) {
			LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vPopupWindow = mLayoutInflater.inflate(R.layout.popwindow_order_action, null, true);
			pw = new PopupWindow(vPopupWindow, scren_width / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Captured so the dismiss listener can tell whether the static fields still belong to
			// this window. A late dismiss of an older window then can't wipe a newer one built for
			// another activity.
			final PopupWindow window = pw;

			pw.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Outside touches arrive as ACTION_OUTSIDE because outside-touchable is set
					// below; they close the popup and are consumed.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pw.dismiss();
						return true;
					}
					return false;
				}

			});
			// 在这里设置PopWindow的背景图色。
			pw.setBackgroundDrawable(new ColorDrawable(0xff2e2e2e));
			// 这里必须得设置
			pw.setOutsideTouchable(true);// any clicks outside this popwindow lead to
											// dismissing it

			popOrderCancle = vPopupWindow.findViewById(R.id.popOrderCancle);
			popOrderComplaint = vPopupWindow.findViewById(R.id.popOrderComplaint);
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (pw == window) {
						pw = null;
						vPopupWindow = null;
						popOrderCancle = null;
						popOrderComplaint = null;
					}
				}

			});
		}

		// Listeners are rebound on every call, so a reused window reports clicks to the latest
		// caller.
		popOrderCancle.setOnClickListener(listener);
		popOrderComplaint.setOnClickListener(listener);

		handlePopuoWindowView(order);

		// Dropped directly below the anchor, shifted 2 pixels right of its left edge.
		pw.showAsDropDown(view, 2, 0);
	}

	private static void handlePopuoWindowView(Order order) {
		// The account role picks which visibility rules apply.
		if (AccountProvider.getInstance().getAccount().isFans()) {
			handleFansPopupWindowView(order);
		} else {
			handleStorePopupWindowView(order);
		}
	}

	/**
	 * Does nothing when no window exists; otherwise the dismiss listener then clears the static
	 * fields.
	 */
	public static void dismissOrderPopupWindow() {
		if (pw != null) {
			pw.dismiss();
		}
	}
}
