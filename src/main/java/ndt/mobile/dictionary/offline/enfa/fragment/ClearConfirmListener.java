/*
 * Handles the confirm dialog's click by clearing the owning history fragment's stored history.
 * Only when the store reports success does it also empty the on-screen list and hide the content
 * layout.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;

class ClearConfirmListener implements DialogInterface.OnClickListener {

    final HistoryFragment owner;

    ClearConfirmListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            // A false result leaves the list and layout as they were. A DictionaryException is
            // only logged and the view does not change.
            if (owner.historyStore.clear()) {
                owner.wordAdapter.clear();
                owner.wordAdapter.notifyDataSetChanged();
                if (owner.contentLayout.getVisibility() == View.VISIBLE) {
                    owner.contentLayout.setVisibility(View.GONE);
                }
            }
        } catch (DictionaryException e) {
            Log.e(AppConstants.packageName, e.getMessage(), e);
        }
    }
}
