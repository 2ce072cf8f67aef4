/*
 * Text watcher that copies every change in a search field into WordListFragment.query and posts
 * that text through postUiMessage. The before and after callbacks do nothing.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both search fields: the typed text becomes the fragment's query and is looked up.
 */
class SearchTextWatcher implements TextWatcher {

	SearchTextWatcher(final WordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The field is set before the post, so the fragment's query already equals the posted text
		// when the message is handled.
		fragment.query = s.toString();
		fragment.postUiMessage(fragment.query);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	final WordListFragment fragment;
}
