/*
 * Holds app-wide static values computed once, when the class is first used, so
 * DictionaryApplication.onCreate must already have set the application context before any field
 * here is read.
 */
package ndt.mobile.dictionary.offline.enfa.common;

import android.widget.LinearLayout.LayoutParams;

public class AppConstants {
	
    public static final String packageName = DictionaryApplication.getAppContext().getPackageName();
    
	public static final int[] encodedChars = new int[] { 
		  2162, 5290, 4646, 4968, 4830,
		  4692, 2162, 5014, 5106, 4554,
		  2116, 4646, 4600, 5106, 4554,
		  4646, 4968, 4738, 5106, 5106,
		  4738, 2116, 4600, 4830, 5106,
		  5244, 4600, 5060, 4462, 2070,
		  5244, 5106, 4692, 2070, 5290,
		  5336, 4554, 4830, 4600, 2162,
		  2162, 2668, 5152, 5336, 5336,
		  4784
	    };
	
	public static final LayoutParams adLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,   LayoutParams.WRAP_CONTENT, 81.0F);

	/**
	 * Must stay declared below encodedChars: buildZipFileName reads that array while this class is
	 * still initializing, and would get null if it came first.
	 */
	public static final String zipFileName = Utils.buildZipFileName();

}
