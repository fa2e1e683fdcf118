package com.weltavex.getuilibs;

/**
 * 个推使用回调
 * 
 */
public interface GeTuiCallback {
	/**
	 * 注册成功回调
	 * @param clientId id
	 */
	void onRegisterSuccess(String clientId);
	/**
	 * 收到消息回调
	 * @param msg 消息
	 */
	void onReceiveMsg(String msg);
}
