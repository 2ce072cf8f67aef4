// Stand-in for the analytics tracker that the activity starts and stops: the analytics service
// is not rebuilt here. It records nothing and reaches no network.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Context;

public class p {

	private static final p tracker = new p();

	/** The tracker. */
	public static p a(Context context) {
		return tracker;
	}

	/** An activity starts. */
	public void a(Activity activity) {
	}

	/** An activity stops. */
	public void b(Activity activity) {
	}
}
