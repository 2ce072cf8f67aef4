package ndt.mobile.dictionary.offline.enfa.view.adapter;

import android.database.Cursor;

/**
 * Converts contents of a cursor into a string value.
 */
public interface CursorStringConverter {

	/**
	 * Called to convert a Cursor to a string value.
	 * 
	 * @param cursor
	 *            the cursor to convert
	 * @return the string representing the contents of the cursor
	 */
	public CharSequence convert(Cursor cursor);
}
