/*
 * Reloads the fragment's word list for the current query when run, logging the query first; it
 * does the same work as UiUpdateHandler message 3 but can be posted as a Runnable.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;

class UpdateWordListRunnable implements Runnable {

	UpdateWordListRunnable(final WordListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		Logger.info(AppConstants.packageName, "update word list now");
		Logger.debug(AppConstants.packageName, "textOnTextChange: "
				+ fragment.query);
		fragment.loadWordList();
	}
	
	final WordListFragment fragment;
}
