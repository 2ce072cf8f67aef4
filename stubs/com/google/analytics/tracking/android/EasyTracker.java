// Stand-in for the analytics tracker that the activity starts and stops: the analytics service
// is not rebuilt here. It records nothing and reaches no network.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker tracker = new EasyTracker();

	/**
	 * Ignores the context, which EasyTracker uses to read its settings.
	 */
	public static EasyTracker getInstance(Context context) {
		return tracker;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
