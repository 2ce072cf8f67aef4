/*
 * Builds a WordStore over a version-1 database. The helper creates both word tables the first time
 * the database is opened. Each call makes a new helper for the given database name.
 */
package ndt.mobile.dictionary.offline.enfa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WordStoreFactory {

	/**
	 * The app's own database holds the saved words (tb_saved) and the history (tb_history); each
	 * store reads and writes one of these tables.
	 */
	public static WordStore create(Context context, String databaseName, String tableName) {
		// onCreate creates tb_saved and tb_history together, whichever table this store will use.
		// onUpgrade is empty.
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, databaseName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE tb_saved (id INTEGER, word TEXT, content TEXT)");
				db.execSQL("CREATE TABLE tb_history (id INTEGER, word TEXT, content TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return new WordStore(helper, tableName);
	}
}
