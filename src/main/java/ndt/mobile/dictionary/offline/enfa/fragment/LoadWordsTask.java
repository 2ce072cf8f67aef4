/*
 * Loads every saved word for the wordbook fragment off the UI thread behind an indeterminate
 * progress dialog that cannot be cancelled. It then signals the fragment's uiHandler: message 1
 * once the list is stored in fragment.wordList, or message 2 on a DictionaryException.
 * onPostExecute dismisses the dialog in both cases.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;

class LoadWordsTask extends AsyncTask<Void, Void, Void> {

	LoadWordsTask(WordbookFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null,
				fragment.getString(R.string.loading), true, false);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// load words
			fragment.wordList = (ArrayList) fragment.savedStore.getAll();
			fragment.uiHandler.sendEmptyMessage(1);			
		} catch (DictionaryException e) {
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}
			Log.d(AppConstants.packageName, e.getMessage(), e);
			fragment.uiHandler.sendEmptyMessage(2);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
	}
	
	final WordbookFragment fragment;
}
