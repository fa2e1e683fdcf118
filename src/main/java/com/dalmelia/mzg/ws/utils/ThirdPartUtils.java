/*
 * Runs third-party OAuth login against WeChat, QQ and Sina Weibo through the Umeng social SDK and
 * hands a normalized profile map to the caller. init must run first: it stores the Activity and
 * the shared UMSocialService in static fields that every login method and SSOLogin read. Each
 * login method authorizes first, then requests the platform profile, tags it with a type code and
 * passes it through preproccessInfo, which adds uniform avatar and nickname keys and, for QQ and
 * WeChat, a gender code. The map goes to LoginCallBack.onSuccess, or appears as a key=value toast
 * when no callback was given; failures call onFailed with the type code or show a toast.
 */
package com.dalmelia.mzg.ws.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.dalmelia.mzg.base.widget.ToastUtils;

import java.util.Map;
import java.util.Set;

/**
 * 三方登录工具类
 */
public class ThirdPartUtils {

	/**
	 * Shared by all login methods and SSOLogin; it stays null until init runs, so init has to come
	 * before any of them.
	 */
	public static UMSocialService mController;

	/**
	 * Activity from the latest init call, used for every toast and every SDK call below.
	 */
	private static Context mContext;

	public static void init(Activity context) {

		mContext = context;

		// Each init call replaces both the service and the Context. WeChat and QQ are registered
		// with the SDK through their handlers, while Sina is set as the SSO handler on this
		// service's config, where SSOLogin later looks it up by request code.
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");

		// 微信登录绑定
		UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		// QQ登录绑定
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// 新浪登录绑定
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

	}

	/**
	 * 登录类型定义
	 * */
	public interface Type {
		/* 微信登录 */
		int WEIXIN = 1;
		/* QQ登录 */
		int QQ = 2;
		/* 新浪微博 */
		int SINA = 3;
	}

	/**
	 * 微信登录
	 * */
	public static void weixinLogin(final LoginCallBack callBack) {

		// Two steps: doOauthVerify authorizes, then its onComplete starts getPlatformInfo, and the
		// callback gets onSuccess only after the second step succeeds.
		mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMAuthListener() {

					// Auth errors and cancels show a toast and also reach the LoginCallBack.
					@Override
					public void onStart(SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "正在登录中...");
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "登录失败");
						if (callBack != null) {
							callBack.onFailed(Type.WEIXIN);
						}
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// Captured as final so the nested profile listener can add it to the
						// profile map, which is a separate object from this auth bundle.
						final String uid = value.get("uid").toString();
						mController.getPlatformInfo(mContext,
								SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

									@Override
									public void onStart() {

									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										// Only status 200 with a non-null map counts as success;
										// any other status, for example 500, goes to onFailed or
										// shows an error toast ending in that number.
										if (status == 200 && info != null) {
											// type has to be set before preproccessInfo, which
											// switches on it to choose the per-platform mapping.
											info.put("uid", uid);
											info.put("type", Type.WEIXIN);
											preproccessInfo(info);
											if (callBack != null) {
												callBack.onSuccess(info);
											} else {
												// With no callback, the whole processed map is shown
												// as lines such as nickname=value, one line per key.
												StringBuilder sb = new StringBuilder();
												Set<String> keys = info
														.keySet();
												for (String key : keys) {
													sb.append(key
															+ "="
															+ info.get(key)
																	.toString()
															+ "\r\n");
												}
												ToastUtils.showCommonSafe(
														mContext,
														sb.toString());
											}
										} else {
											if (callBack != null) {
												callBack.onFailed(Type.WEIXIN);
											} else {
												ToastUtils.showCommonSafe(
														mContext, "发生错误："
																+ status);
											}
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "授权取消");
						if (callBack != null) {
							callBack.onFailed(Type.WEIXIN);
						}
					}
				});
	}

	/**
	 * QQ登录
	 * */
	public static void qqLogin(final LoginCallBack callBack) {
		// Same flow as weixinLogin, with QQ as the platform and Type.QQ both in the map and in
		// onFailed.
		mController.doOauthVerify(mContext, SHARE_MEDIA.QQ,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "正在登录中...");
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "登录失败");
						if (callBack != null) {
							callBack.onFailed(Type.QQ);
						}
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						final String uid = value.get("uid").toString();
						mController.getPlatformInfo(mContext, SHARE_MEDIA.QQ,
								new SocializeListeners.UMDataListener() {

									@Override
									public void onStart() {

									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										if (status == 200 && info != null) {
											info.put("uid", uid);
											info.put("type", Type.QQ);
											preproccessInfo(info);
											if (callBack != null) {
												callBack.onSuccess(info);
											} else {
												StringBuilder sb = new StringBuilder();
												Set<String> keys = info
														.keySet();
												for (String key : keys) {
													sb.append(key
															+ "="
															+ info.get(key)
																	.toString()
															+ "\r\n");
												}
												ToastUtils.showCommonSafe(
														mContext,
														sb.toString());
											}
										} else {
											if (callBack != null) {
												callBack.onFailed(Type.QQ);
											} else {
												ToastUtils.showCommonSafe(
														mContext, "发生错误："
																+ status);
											}
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "授权取消");
						if (callBack != null) {
							callBack.onFailed(Type.QQ);
						}
					}
				});
	}

	/**
	 * 新浪登录
	 * */
	public static void sinaLogin(final LoginCallBack callBack) {
		// Unlike the other two, this flow checks the auth bundle before fetching the profile and
		// shows no toast on start.
		mController.doOauthVerify(mContext, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "登录失败");
						if (callBack != null) {
							callBack.onFailed(Type.SINA);
						}
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// A missing bundle or an empty uid ends the flow here without a profile
						// request; with no callback, only the failure toast appears.
						if (value == null
								|| TextUtils.isEmpty(value.getString("uid"))) {
							if (callBack != null) {
								callBack.onFailed(Type.SINA);
							} else {
								ToastUtils.showCommonSafe(mContext, "登录失败");
							}
						} else {
							mController.getPlatformInfo(mContext,
									SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {

										@Override
										public void onStart() {

										}

										@Override
										public void onComplete(int status,
												Map<String, Object> info) {
											if (status == 200 && info != null) {
												// Only type is added here; the uid from the auth
												// bundle is not copied into the map.
												info.put("type", Type.SINA);
												preproccessInfo(info);
												if (callBack != null) {
													callBack.onSuccess(info);
												} else {
													StringBuilder sb = new StringBuilder();
													Set<String> keys = info
															.keySet();
													for (String key : keys) {
														sb.append(key
																+ "="
																+ info.get(key)
																		.toString()
																+ "\r\n");
													}
													ToastUtils
															.showCommonSafe(
																	mContext,
																	sb.toString());
												}
											} else {
												if (callBack != null) {
													callBack.onFailed(Type.SINA);
												} else {
													ToastUtils.showCommonSafe(
															mContext, "发生错误："
																	+ status);
												}
											}
										}
									});
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						ToastUtils.showCommonSafe(mContext, "授权取消");
						if (callBack != null) {
							callBack.onFailed(Type.SINA);
						}
					}

					@Override
					public void onStart(SHARE_MEDIA platform) {

					}
				});
	}

	/**
	 * 授权回调
	 * */
	public static void SSOLogin(int requestCode, int resultCode, Intent data) {
		// Takes the arguments of an onActivityResult delivery and forwards them to the SSO handler
		// registered for that request code; codes with no handler are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 返回三方数据预处理
	 * */
	private static void preproccessInfo(Map<String, Object> info) {
		// type was stored as an Integer, so toString and then valueOf turn it back into the int
		// code; any unknown code leaves the map unchanged.
		switch (Integer.valueOf(info.get("type").toString())) {
		case Type.WEIXIN:
			preproccessWeixin(info);
			break;
		case Type.QQ:
			preproccessQQ(info);
			break;
		case Type.SINA:
			preproccessSina(info);
			break;
		default:
			break;
		}
	}

	/**
	 * Copies profile_image_url to avatar and screen_name to nickname, each defaulting to an empty
	 * string, so both keys always exist afterward.
	 */
	private static void preproccessSina(Map<String, Object> info) {
		String avatar = "";
		if (info.containsKey("profile_image_url")) {
			avatar = info.get("profile_image_url").toString();
		}
		info.put("avatar", avatar);
		String nickname = "";
		if (info.containsKey("screen_name")) {
			// Nicknames keep only their first 16 chars; a 20-char name, for example, keeps chars 0
			// to 15.
			if (info.get("screen_name").toString().length() > 16) {
				nickname = info.get("screen_name").toString()
						.substring(0, 16);
			} else {
				nickname = info.get("screen_name").toString();
			}
		}
		info.put("nickname", nickname);
		// Sina gender is written back as its string form with no value mapping, unlike QQ and
		// WeChat.
		if (info.containsKey("gender")) {
			info.put("gender", info.get("gender").toString());
		}
	}

	/**
	 * Same avatar and nickname rules as preproccessSina, reading the same source keys.
	 */
	private static void preproccessQQ(Map<String, Object> info) {
		String avatar = "";
		if (info.containsKey("profile_image_url")) {
			avatar = info.get("profile_image_url").toString();
		}
		info.put("avatar", avatar);
		String nickname = "";
		if (info.containsKey("screen_name")) {
			if (info.get("screen_name").toString().length() > 16) {
				nickname = info.get("screen_name").toString()
						.substring(0, 16);
			} else {
				nickname = info.get("screen_name").toString();
			}
		}
		info.put("nickname", nickname);
		if (info.containsKey("gender")) {
			String gender = info.get("gender").toString();
			// Maps the female and male labels to "0" and "1"; any other value is left as it was.
			if ("女".equals(gender)) {
				info.put("gender", "0");
			} else if ("男".equals(gender)) {
				info.put("gender", "1");
			}
		}
	}

	/**
	 * WeChat supplies headimgurl, nickname and sex, and nickname is overwritten in place with its
	 * trimmed value.
	 */
	private static void preproccessWeixin(Map<String, Object> info) {
		// 获取微信头像
		String avatar = "";
		if (info.containsKey("headimgurl")) {
			avatar = info.get("headimgurl").toString();
		}
		info.put("avatar", avatar);
		// 获取微信昵称
		String nickname = "";
		if (info.containsKey("nickname")) {
			if (info.get("nickname").toString().length() > 16) {
				nickname = info.get("nickname").toString().substring(0, 16);
			} else {
				nickname = info.get("nickname").toString();
			}
		}
		info.put("nickname", nickname);
		// 获取微信性别
		if (info.containsKey("sex")) {
			String gender = info.get("sex").toString();
			// sex "2" becomes gender "0" and "1" becomes "1", matching the QQ encoding; any other
			// value, for example "0", adds no gender key.
			if ("2".equals(gender)) {
				info.put("gender", "0");
			} else if ("1".equals(gender)) {
				info.put("gender", "1");
			}
		}
	}

	/**
	 * onSuccess receives the processed profile map. onFailed receives the Type code of the failing
	 * platform after an auth error, a cancel, a bad profile status or, for Sina, a missing uid.
	 */
	public interface LoginCallBack {

		/**
		 * 校验成功
		 * */
		void onSuccess(Map<String, Object> info);

		/**
		 * 校验失败
		 * */
		void onFailed(int type);

	}
}
