/*
 * Callback contract: implementers receive a response object through one method.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.e.c.b;

public interface IWeiboHandler$Response
{
	/**
	 * Called with the response; the interface defines no return value.
	 */
	public abstract void onResponse(b response);
}
