/*
 * Dialog button handler that cancels the dialog it belongs to. HistoryFragment uses it on the
 * confirmation it shows before clearing the history.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.DialogInterface;

/**
 * No button of the clear dialog. It only closes the dialog and leaves history intact.
 */
class HistoryClearCancelListener implements DialogInterface.OnClickListener {

    final HistoryFragment owner;

    HistoryClearCancelListener(HistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
