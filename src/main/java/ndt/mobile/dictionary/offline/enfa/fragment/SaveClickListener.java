/*
 * On click, stores the owner fragment's selected word in its saved-words store and shows a
 * confirmation toast. Nothing happens when no word is selected.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.util.Log;
import android.view.View;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;

class SaveClickListener implements View.OnClickListener {
    final HistoryFragment owner;
    SaveClickListener(HistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (owner.selectedWord != null) {
            try {
                // An existing entry is removed by its word text before insert, so the store ends
                // up holding the current selection. A DictionaryException from any call is logged
                // and no toast is shown.
                if (owner.savedStore.contains(owner.selectedWord)) {
                    owner.savedStore.remove(owner.selectedWord.getWord());
                }
                owner.savedStore.insert(owner.selectedWord);
                owner.showToast(owner.getString(R.string.msg_saved_word));
            } catch (DictionaryException e) {
                Log.e(AppConstants.packageName, e.getMessage(), e);
            }
        }
    }
}
