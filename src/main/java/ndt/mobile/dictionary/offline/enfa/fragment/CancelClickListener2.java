package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.DialogInterface;

/**
 * No button of the clear dialog. It only closes the dialog and leaves history intact.
 */
class CancelClickListener2 implements DialogInterface.OnClickListener {

    final WordListFragment2 owner;

    CancelClickListener2(WordListFragment2 owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
