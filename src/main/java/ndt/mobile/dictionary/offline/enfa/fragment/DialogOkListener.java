/*
 * Handles the OK button of a dialog by switching the hosting activity to its history tab; the
 * activity must be a TuDienActivity, or the cast throws.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.DialogInterface;

import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

class DialogOkListener implements DialogInterface.OnClickListener {

	DialogOkListener(final WordListFragment fragment) {
		this.fragment = fragment;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((TuDienActivity) fragment.getActivity()).showHistoryTab();
	}
	
	final WordListFragment fragment;
}
