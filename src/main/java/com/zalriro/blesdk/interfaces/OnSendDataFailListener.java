/*
 * Single-method callback used to report that sending data has failed.
 */
package com.zalriro.blesdk.interfaces;

public interface OnSendDataFailListener {
	
	public void onSendDataFail();

}
