/*
 * Hosts the "PayView" React Native component and can show a ReactRootView prepared elsewhere
 * inside a fixed layout. Callers assign the static reactRootView before launching; onCreate then
 * swaps in the activity_pay_view_dialog layout and attaches that view to react_layout, and
 * onDestroy clears the field. Each instance registers with AppManager on create and is finished
 * through it on destroy, with Umeng session tracking in resume and pause. toIntent and toBundle
 * turn a ReadableMap into Intent extras or a Bundle.
 */
package com.dalmelia.mzg.ws.react.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.umeng.analytics.MobclickAgent;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivityDelegate;

public class MarketToOrderNoCarActivity extends ReactActivity {

	private LinearLayout layout;
	/**
	 * Public and static, so it is shared by every instance and must be set before startActivity
	 * for onCreate to use it.
	 */
	public static ReactRootView reactRootView;

	public static void startActivity(Context context, ReadableMap props) {
		Intent intent = new Intent(context, MarketToOrderNoCarActivity.class);
		toIntent(intent, props);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, String skus) {
		Intent intent = new Intent(context, MarketToOrderNoCarActivity.class);
		intent.putExtra("skus", skus);
		context.startActivity(intent);
	}

	@Override
	protected ReactActivityDelegate createReactActivityDelegate() {
		return new BaseReactActivityDelegate(this, getMainComponentName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.addActivity(this);
		// When the field is null, whatever content super.onCreate set up is left in place.
		if (null != reactRootView) {
			setContentView(R.layout.activity_pay_view_dialog);

			layout = (LinearLayout) findViewById(R.id.react_layout);
			layout.addView(reactRootView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.finishActivity(this);
		// Cleared so the next launch does not reattach a view from this instance.
		reactRootView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public String getMainComponentName() {
		return "PayView";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Copies each key by its ReadableType: Null keys are skipped, Number is always stored as a
	 * double (3 becomes 3.0), nested Map becomes a Bundle; Array throws after earlier keys were
	 * already added.
	 */
	public static void toIntent(Intent intent, ReadableMap params) {
		if (params == null) {
			return;
		} else {
			ReadableMapKeySetIterator readableit = params.keySetIterator();

			while (readableit.hasNextKey()) {
				String key = readableit.nextKey();
				ReadableType readbleType = params.getType(key);

				switch (readbleType) {
				case Null:
					continue;
				case Boolean:
					intent.putExtra(key, params.getBoolean(key));
					break;
				case Number:
					intent.putExtra(key, params.getDouble(key));
					break;
				case String:
					intent.putExtra(key, params.getString(key));
					break;
				case Map:
					intent.putExtra(key, toBundle(null, params.getMap(key)));
					break;
				case Array:
					throw new UnsupportedOperationException("Arrays aren't supported yet.");
				default:
					throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
				}
			}
		}
	}

	/**
	 * Unlike toIntent, a Null value is stored as a null String; params must be non-null, and a
	 * non-null bundle is filled in place and returned.
	 */
	public static Bundle toBundle(Bundle bundle, ReadableMap params) {
		ReadableMapKeySetIterator readableit = params.keySetIterator();
		bundle = bundle == null ? new Bundle() : bundle;
		while (readableit.hasNextKey()) {
			String key = readableit.nextKey();
			ReadableType readbleType = params.getType(key);

			switch (readbleType) {
			case Null:
				bundle.putString(key, null);
				break;
			case Boolean:
				bundle.putBoolean(key, params.getBoolean(key));
				break;
			case Number:
				bundle.putDouble(key, params.getDouble(key));
				break;
			case String:
				bundle.putString(key, params.getString(key));
				break;
			case Map:
				// Recurses with a fresh Bundle for each nested map level.
				bundle.putBundle(key, toBundle(null, params.getMap(key)));
				break;
			case Array:
				throw new UnsupportedOperationException("Arrays aren't supported yet.");
			default:
				throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
			}
		}

		return bundle;
	}

}
