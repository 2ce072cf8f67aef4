package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;

class ClearListClickListener implements DialogInterface.OnClickListener {

	final WordbookFragment owner;

	ClearListClickListener(WordbookFragment wordbookFragment) {
		owner = wordbookFragment;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
		try {
			// The list changes only when clear returns true; on an exception it is logged and
			// the list is kept.
			if(owner.savedStore.clear()) {
				owner.wordAdapter.clear();
				owner.wordAdapter.notifyDataSetChanged();
				// Once the list is empty, the search field is hidden.
				if(owner.searchEdit.getVisibility() == View.VISIBLE) {
					owner.searchEdit.setVisibility(View.GONE);
				}
			}
		} catch (DictionaryException e) {
			Log.e(AppConstants.packageName, e.getMessage(), e);
		}
	}
}
