/*
 * Handles a tap on the array-backed word list by making the tapped word the selection and loading
 * its meaning with a history save.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.View;
import android.widget.AdapterView;

import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.model.Word;

class WordItemClickListener implements AdapterView.OnItemClickListener {

	WordItemClickListener(final WordListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.getActivity() != null) {
			Logger.info(AppConstants.packageName, "position: " + position);
			// Positions are offset by one, so position 1 selects adapter item 0.
			fragment.selectedWord = (Word) fragment.adapter
					.getItem(position - 1);
			new LoadContentTask(fragment).execute(true);
		}
	}

	final WordListFragment fragment;
}
