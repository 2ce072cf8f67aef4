/*
 * Click listener that switches the given TabFragment to its history tab by calling showHistoryTab.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.View;

class HistoryTabClickListener implements View.OnClickListener {

	HistoryTabClickListener(final TabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showHistoryTab();
	}

	final TabFragment fragment;
}
