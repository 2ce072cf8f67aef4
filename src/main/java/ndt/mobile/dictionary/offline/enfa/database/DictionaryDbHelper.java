/*
 * Builds the full path of one dictionary file under the app's folder on external storage, then
 * opens that file as an SQLite database. setDictionary must run first, because the path field
 * stays null until it does.
 */
package ndt.mobile.dictionary.offline.enfa.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * Opens the dictionary files enfa.dict and faen.dict that the download and the expansion file
 * leave in <external storage>/Android/data/<package>/dicts/.
 */
public class DictionaryDbHelper {

	private Context context;
	private String databasePath;

	public DictionaryDbHelper(Context context) {
		this.context = context;
	}

	public void setDictionary(String dictionary) {
		// Example: for "enfa.dict" the path is the external storage root followed by
		// Android/data/<package name>/dicts/enfa.dict.
		databasePath = new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(String.format("Android/data/%s/dicts", context.getPackageName())).append(File.separator).append(dictionary).toString();
	}

	public String getDatabasePath() {
		return databasePath;
	}

	/**
	 * Opens read-write: the provider creates its indexes on the file.
	 */
	public SQLiteDatabase openDatabase(String path) {
		return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Despite its name, this opens the file read-write through openDatabase.
	 */
	public SQLiteDatabase getReadableDatabase() {
		return openDatabase(databasePath);
	}
}
