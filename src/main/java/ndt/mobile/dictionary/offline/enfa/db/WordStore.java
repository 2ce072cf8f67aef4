/*
 * Works on one table of an SQLiteOpenHelper database whose rows have id, word and content columns.
 * It can look up, insert, delete and list words. Every method turns an SQLException into a
 * DictionaryException that carries the original as its cause. The helper opens the database
 * lazily, so the first call here is what makes the helper create the tables.
 */
package ndt.mobile.dictionary.offline.enfa.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;
import ndt.mobile.dictionary.offline.enfa.model.Word;

/**
 * The words of one table of the app's database, newest first: a word stored again goes to the top.
 */
public class WordStore {

	private SQLiteOpenHelper helper;
	private String tableName;

	/**
	 * Package-private, so code outside this package gets stores from WordStoreFactory.
	 */
	WordStore(SQLiteOpenHelper helper, String tableName) {
		this.helper = helper;
		this.tableName = tableName;
	}

	private static DictionaryException wrap(SQLException e) {
		// initCause returns Throwable, hence the cast back to DictionaryException.
		return (DictionaryException) new DictionaryException().initCause(e);
	}

	public boolean contains(Word word) throws DictionaryException {
		try {
			// Matches the exact word text and returns true when one or more rows hold it.
			return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), tableName, "word = ?", new String[] { word.getWord() }) > 0;
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public void insert(Word word) throws DictionaryException {
		ContentValues values = new ContentValues();
		// The tables have no key constraint, so inserting the same word twice gives two rows.
		values.put("id", word.getId());
		values.put("word", word.getWord());
		values.put("content", word.getContent());
		try {
			helper.getWritableDatabase().insertOrThrow(tableName, null, values);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public void delete(int id) throws DictionaryException {
		try {
			// Deletes every row that carries this id.
			helper.getWritableDatabase().delete(tableName, "id = ?", new String[] { Integer.toString(id) });
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public void remove(String word) throws DictionaryException {
		try {
			// Deletes every row whose word text matches, not only the newest one.
			helper.getWritableDatabase().delete(tableName, "word = ?", new String[] { word });
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public List<Word> getAll() throws DictionaryException {
		List<Word> words = new ArrayList<Word>();
		try {
			// rowid grows with each insert, so sorting it in descending order puts the last
			// inserted row first.
			Cursor cursor = helper.getReadableDatabase().query(tableName, new String[] { "id", "word", "content" }, null, null, null, null, "rowid DESC");
			try {
				while (cursor.moveToNext()) {
					words.add(new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
				}
			} finally {
				// Closing in finally releases the cursor even when reading a row throws.
				cursor.close();
			}
		} catch (SQLException e) {
			throw wrap(e);
		}
		return words;
	}

	/**
	 * True once the table is empty.
	 */
	public boolean clear() throws DictionaryException {
		try {
			helper.getWritableDatabase().delete(tableName, null, null);
			// Counts the rows again after the delete, so a true result means the table really
			// ended up empty.
			return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), tableName) == 0;
		} catch (SQLException e) {
			throw wrap(e);
		}
	}
}
