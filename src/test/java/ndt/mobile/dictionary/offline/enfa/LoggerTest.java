/*
 * Checks that Logger writes nothing when it has no usable level. This covers the test assets'
 * Log.properties with an out-of-range level, and an application whose assets hold no such file.
 * logs() sends an error and a debug message under one tag and reports whether either reached the
 * Robolectric log.
 */
package ndt.mobile.dictionary.offline.enfa;

import static org.junit.Assert.assertFalse;

import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ndt.mobile.dictionary.offline.enfa.common.DictionaryApplication;
import ndt.mobile.dictionary.offline.enfa.common.Logger;

public class LoggerTest extends AppTestCase {

	static boolean logs() {
		Logger.error("LoggerTest", "error");
		Logger.debug("LoggerTest", "debug");
		return !ShadowLog.getLogsForTag("LoggerTest").isEmpty();
	}

	@Test
	public void anOutOfRangeLevelKeepsTheLogSilent() {
		// The test assets' Log.properties gives log_level=1, below VERBOSE.
		Logger.loadLevel();
		assertFalse(logs());
	}

	@Test
	public void aMissingFileKeepsTheLogSilent() {
		// Returning the system assets makes the app's own Log.properties unreachable for this
		// instance.
		DictionaryApplication withoutLogProperties = new DictionaryApplication() {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		// Called by hand because this instance is not the running application.
		withoutLogProperties.onCreate();
		// The finally block runs onCreate on the real application again, so later tests start from
		// its own setup.
		try {
			Logger.loadLevel();
			assertFalse(logs());
		} finally {
			((DictionaryApplication) RuntimeEnvironment.getApplication()).onCreate();
		}
	}
}
