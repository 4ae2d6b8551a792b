/*
 * Stand-in for the youmi ad service's banner view: a plain, empty view that the screens can
 * add; it shows no ads.
 */
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, int backgroundColor, int textColor, int alpha) {
		super(context);
	}
}
