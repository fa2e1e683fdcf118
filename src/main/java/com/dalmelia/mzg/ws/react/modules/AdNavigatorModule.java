/*
 * Exposes the React Native module "AdNavigator". Its reward-video calls become HashMap events on
 * the default EventBus for native subscribers. setWithoutThirdAd updates login info in AppRuntime,
 * then asks StateModule to notify the JS side.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.core.AppRuntime;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class AdNavigatorModule extends ReactContextBaseJavaModule {
	public AdNavigatorModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@ReactMethod
	public void loadRewardVideoAd(String uniqueId, int width, int height) {
		HashMap<String, Object> map = getMap("loadRewardVideoAd", uniqueId, width, height);
		EventBus.getDefault().post(map);
	}

	@ReactMethod
	public void playRewardVideoAd(String uniqueId, int width, int height) {
		HashMap<String, Object> map = getMap("playRewardVideoAd", uniqueId, width, height);
		EventBus.getDefault().post(map);
	}

	@ReactMethod
	public void setWithoutThirdAd() {
		AppRuntime.setLoginInfoWithThirdAd();
		StateModule.getInstance().notifyJS();
	}

	/**
	 * The width and height arguments are stored under the keys "adType" and "adTypeFrom", so
	 * subscribers read them by those names. "eventName" tells the load and play requests apart.
	 */
	private HashMap<String, Object> getMap(String eventName, String uniqueId, int width , int height) {
		HashMap<String, Object> map = new HashMap<>();

		map.put("eventName", eventName);
		map.put("id", uniqueId);
		map.put("adType", width);
		map.put("adTypeFrom", height);

		return map;
	}

	@Override
	public String getName() {
		return "AdNavigator";
	}
}
