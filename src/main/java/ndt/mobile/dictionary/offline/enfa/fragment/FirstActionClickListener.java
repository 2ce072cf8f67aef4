package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {

	FirstActionClickListener(final TabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showDictionaryTab();
	}

	final TabFragment fragment;
}
