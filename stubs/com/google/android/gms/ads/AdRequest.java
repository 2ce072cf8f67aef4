// Stand-in for the ad service's ad request: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * Always an empty request with no targeting.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
