/*
 * Handles a tap on a row of the cursor-backed word list by asking the owning fragment, reached
 * through the query runnable, to show that row's word detail with the flag set to true.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.View;
import android.widget.AdapterView;

class CursorItemClickListener implements AdapterView.OnItemClickListener {

	CursorItemClickListener(final QueryWordRunnable queryRunnable) {
		this.queryRunnable = queryRunnable;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		queryRunnable.fragment.showWordDetail(position, true);
	}
	
	final QueryWordRunnable queryRunnable;
}
