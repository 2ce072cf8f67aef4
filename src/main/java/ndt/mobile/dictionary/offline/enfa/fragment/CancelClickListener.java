/*
 * Dialog button handler that only cancels the dialog it is attached to; this class never reads the
 * stored fragment.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final WordbookFragment owner;

	CancelClickListener(WordbookFragment wordbookFragment) {
		owner = wordbookFragment;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
