/*
 * Reads and writes single string values in the app's default shared preferences. write uses
 * commit, which saves synchronously, so a read made right afterwards returns the new value.
 */
package ndt.mobile.dictionary.offline.enfa.common;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static String read(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void write(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
