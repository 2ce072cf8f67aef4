/*
 * Switches the TabFragment to its wordbook tab whenever the view it is attached to is clicked.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.View;

class WordbookTabClickListener implements View.OnClickListener {

	WordbookTabClickListener(final TabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showWordbookTab();		
	}
	
	final TabFragment fragment;
}
