/*
 * Click listener that switches the given TabFragment to its dictionary tab by calling
 * showDictionaryTab.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.View;

class DictionaryTabClickListener implements View.OnClickListener {

	DictionaryTabClickListener(final TabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showDictionaryTab();
	}

	final TabFragment fragment;
}
