/*
 * Reloads the fragment's word list off the UI thread with queryWords("", 15) behind a progress
 * dialog that cannot be cancelled. It then installs a TypefaceArrayAdapter over the result and
 * schedules message 5, so the first word's meaning is shown.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.view.adapter.TypefaceArrayAdapter;

class ReloadWordsTask extends AsyncTask<Void, Void, ArrayList > {

	ReloadWordsTask(final WordListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(fragment.getActivity(), null,
				fragment.getString(R.string.loading), true, false);
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		// wordList is assigned on the background thread, and onPostExecute reads it only after the
		// task has finished.
		fragment.wordList = fragment.queryWords("", 15);
		return fragment.wordList;
	}

	@Override
	protected void onPostExecute(ArrayList data) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (fragment.listView != null && fragment.wordList != null) {
			fragment.adapter = new TypefaceArrayAdapter(fragment.getActivity(),
					R.layout.item_word, R.id.textView1, fragment.wordList);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.listView.setOnItemClickListener(fragment.itemClickListener);

			// show the first item
			fragment.handler.removeMessages(5);
			fragment.handler.sendEmptyMessageDelayed(5, 20L);
		}
	}

	private ProgressDialog progressDialog;
	final WordListFragment fragment;
}
