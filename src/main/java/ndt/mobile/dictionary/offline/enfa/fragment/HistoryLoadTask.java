/*
 * Reads the whole history from the owner fragment's store on a background thread while a
 * non-cancelable loading dialog, kept on the owner, is shown. It then posts message 1 to the
 * owner's uiHandler, and onPostExecute dismisses the dialog. All shared state lives in the owner
 * fragment.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;

class HistoryLoadTask extends AsyncTask<Void, Void, Void> {

    final HistoryFragment owner;

    HistoryLoadTask(HistoryFragment owner) {
        this.owner = owner;
    }

    protected Void loadHistory(Void... params) {
        try {
            // The result is cast to a raw ArrayList. Any other list type would throw a
            // ClassCastException, which this catch does not handle.
            owner.wordList = (ArrayList) owner.historyStore.getAll();
            // wordList is assigned before the message is sent, so the handler reads the loaded list.
            owner.uiHandler.sendEmptyMessage(1);
        } catch (DictionaryException e) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            Log.d(AppConstants.packageName, e.getMessage(), e);
        }
        return null;
    }

    protected void dismissProgress(Void result) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadHistory(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog = ProgressDialog.show(owner.getActivity(),
                null, owner.getString(R.string.loading), true, false);
    }

    @Override
    protected void onPostExecute(Void result) {
        dismissProgress(result);
    }
}
