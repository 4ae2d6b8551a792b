/*
 * Stand-in for the youmi ad service's SDK, which can't be had here: no ads are fetched or
 * shown. It keeps only the call the app makes.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {

	public static void init(Context context, String appId, String appSecret, int requestInterval,
			boolean isTestMode) {
	}
}
