/*
 * Saves the selected word to the saved-words store when its button is clicked. An existing entry
 * is deleted first, and a toast confirms the save.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.View;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;

class SaveWordClickListener implements View.OnClickListener {

	SaveWordClickListener(final WordListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// With no word selected the click does nothing; on a DictionaryException the error is
		// logged and no toast appears.
		if (fragment.selectedWord != null) {
			try {
				if (fragment.savedWordsDb.contains(fragment.selectedWord)) {
					fragment.savedWordsDb.delete(fragment.selectedWord.getId());
				}

				fragment.savedWordsDb.insert(fragment.selectedWord);
				fragment.showToast(fragment.getString(R.string.msg_saved_word));
			} catch (DictionaryException e) {
				Logger.errorWithException(AppConstants.packageName,
						e.getMessage(), e);
			}
		}
	}
	
	final WordListFragment fragment;
}
