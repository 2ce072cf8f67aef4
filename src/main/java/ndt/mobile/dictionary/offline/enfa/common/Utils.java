/*
 * Static helpers that convert density-independent pixels to screen pixels and rebuild the archive
 * file name from AppConstants.encodedChars.
 */
package ndt.mobile.dictionary.offline.enfa.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Utils {
		
	public static float dpToPx(Activity activity, int dp) {
	    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
	    // Scales by the display density, so 40 dp at a density of 2.0 gives 80.0 px.
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}
	
	// decodes the stored character codes and appends the archive name
	public static String buildZipFileName() {
		return new StringBuilder().append(
				new String(toCharArray(
						reverseAndNormalize(
								AppConstants.encodedChars)))).append("enfa.zip").toString();
	}
	
	public static char[] toCharArray(int[] ints) {
		int length = ints.length;
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// The cast keeps only the low 16 bits of each int.
			chars[i] = (char)ints[i];
		}
		return chars;
	}
	
	public static int[] reverseAndNormalize(int[] ints) {
		int length = ints.length;
		int[] newInts = new int[length];
		for (int i = length - 1; i >= 0; i--) {
			// Reads the input back to front and integer-divides each value by the array length:
			// for {30, 60, 90} the length is 3 and the result is {30, 20, 10}.
			newInts[length - 1 - i] = ints[i]/length;
		}
		return newInts;
	}

}
