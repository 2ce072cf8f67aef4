/*
 * Filters Android log calls by a threshold read once from the Log.properties asset: a message is
 * written only when its priority is at or above that threshold.
 */
package ndt.mobile.dictionary.offline.enfa.common;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class Logger {
	
	/**
	 * ASSERT is the highest priority, so until loadLevel reads a lower value, debug, info and
	 * error output are all suppressed.
	 */
	private static int level = Log.ASSERT;

	public static void loadLevel() {
		// A missing file, a missing key or a non-numeric value throws and falls back to ASSERT,
		// and so does any number outside VERBOSE to ASSERT.
		try
		{
			Properties prop = new Properties();
			InputStream input = AssetReaderFactory.create().open("Log.properties");
			prop.load(input);
			input.close();
			level = Integer.parseInt((String)prop.get("log_level"));
			if (level < Log.VERBOSE || level > Log.ASSERT) {
				level = Log.ASSERT;
			}
		}
		catch(Exception e) {
			level = Log.ASSERT;
		}
	}


	public static void debug(String tag, String msg) {
		if (level <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}
	
	public static void errorWithException(String tag, String msg, Throwable tr) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg, tr);
		}
	}
	
	public static void error(String tag, String msg) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (level <= Log.INFO) {
			Log.i(tag, msg);
		}
	}


}
