package ndt.mobile.dictionary.offline.enfa.view.adapter;

import android.database.Cursor;
import android.view.View;

/**
 * A class that can be used to bind Cursor data to views in a
 * {@link FontCursorAdapter}.
 */
public interface ViewBinder {

	/**
	 * Binds the Cursor column defined by the specified index to the specified
	 * view.
	 * <p>
	 * When binding is handled by this ViewBinder, this method must return true.
	 * If this method returns false, the adapter will attempt to handle
	 * the binding on its own.
	 * 
	 * @param view the view to bind the data to
	 * @param cursor the cursor to get the data from
	 * @param columnIndex the column at which the data can be found in the
	 *            cursor
	 * 
	 * @return true if the data was bound to the view, false otherwise
	 */
	public boolean bind(View view, Cursor cursor, int columnIndex);
}
