// Replacement for the expansion-file helpers that no registry serves: names and finds the
// expansion file under <external storage>/Android/obb/<package>/.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {

	/** "main.<version>.<package>.obb", or "patch." in front when not main. */
	public static String getExpansionAPKFileName(Context context, boolean main, int version) {
		return (main ? "main." : "patch.") + version + "." + context.getPackageName() + ".obb";
	}

	public static String generateSaveFileName(Context context, String fileName) {
		return Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "obb"
				+ File.separator + context.getPackageName() + File.separator + fileName;
	}

	/**
	 * True only when the file exists with exactly this size; a file of another size is deleted
	 * when deleteFileOnMismatch is set.
	 */
	public static boolean doesFileExist(Context context, String fileName, long fileSize, boolean deleteFileOnMismatch) {
		File file = new File(generateSaveFileName(context, fileName));
		if (file.exists()) {
			if (file.length() == fileSize) {
				return true;
			}
			if (deleteFileOnMismatch) {
				file.delete();
			}
		}
		return false;
	}
}
