/*
 * Opens files from the app's bundled assets through the context given at construction; the caller
 * owns the returned stream and must close it.
 */
package ndt.mobile.dictionary.offline.enfa.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
	
	private Context context;

	public AssetReader(Context context) {
		this.context = context;
	}

	
	public InputStream open(String fileName) throws IOException {
		return context.getAssets().open(fileName);
	}

}
