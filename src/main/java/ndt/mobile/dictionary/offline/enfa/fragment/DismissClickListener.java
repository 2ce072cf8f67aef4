/*
 * Dialog button handler that cancels its dialog and ignores which button was pressed; onClick
 * never uses the stored fragment.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final WordbookFragment owner;

	DismissClickListener(WordbookFragment wordbookFragment) {
		owner = wordbookFragment;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }
    
}
