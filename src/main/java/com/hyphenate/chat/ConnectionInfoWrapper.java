package com.hyphenate.chat;

/**
 * this class is the wrapper for ConnectionInfo
 */
public class ConnectionInfoWrapper {
	/**
	 * Every getter delegates to this ConnectionInfo. It is set once, in the constructor.
	 */
	private com.hyphenate.chat.core.ConnectionInfo source;
	
	ConnectionInfoWrapper(com.hyphenate.chat.core.ConnectionInfo ci) {
		source = ci;
	}

	/**
	 * 获取sessionKey
	 * @return sessionKey
	 */
	public String getSessionKey() {
		return source.getSessionKey();
	}

	/**
	 * 获取sessionKey
	 * @param swtchSessionKey
	 * @return sessionKey
	 */
	public String getSessionKeyFor(boolean swtchSessionKey){
		return source.getSessionKey(swtchSessionKey);
	}

	/**
	 * 获取用户id
	 * @return 用户id
	 */
	public String getAccountId() {
		return source.getAccountId();
	}
	
	/**
	 * 获取设备id
	 * @return 设备id
	 */
	public String getDeviceId() {
		return source.getDeviceId();
	}
	
}
