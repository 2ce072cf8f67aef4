/*
 * Keeps a static reference to the running Application so code without a context can reach one;
 * getAppContext returns null until onCreate has run.
 */
package ndt.mobile.dictionary.offline.enfa.common;

import android.app.Application;
import android.content.Context;

public class DictionaryApplication extends Application {
	
	private static Context appContext;
	
	public static Context getAppContext() {
		return appContext;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		DictionaryApplication.appContext = this;
	}

}
