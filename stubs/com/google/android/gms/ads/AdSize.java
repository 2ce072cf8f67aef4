// Stand-in for the ad service's banner size: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * BANNER carries no size here; the library's is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
