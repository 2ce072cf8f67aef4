/*
 * Copies two dictionary files out of a zip resource archive into a directory on a background
 * thread, with a non-cancelable, indeterminate progress dialog shown meanwhile. onPreExecute opens
 * the dialog, doInBackground delegates to extractDictionaries, and onPostExecute calls onFinished.
 * onFinished sends message 6 to the host fragment's handler and dismisses the dialog. The dialog
 * and the host fragment are the task's only state.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.google.common.io.ByteStreams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;

class DictFileExtractTask extends AsyncTask<String, Void, Void> {

    private ProgressDialog progressDialog;

    final WordListFragment host;

    DictFileExtractTask(WordListFragment fragment) {
        host = fragment;
    }

    /**
     * Writes entry entryName to targetPath/entryName and creates parent directories first. The
     * zip stream is closed even when a step throws, and the output stream even when the copy throws.
     */
    private void extractEntry(ZipResourceFile zipFile, String targetPath, String entryName) throws IOException {
        InputStream inputStream = zipFile.getInputStream(entryName);
        try {
            File targetFile = new File(targetPath, entryName);
            if (!targetFile.getParentFile().exists()) {
                ensureDirectory(targetFile.getParentFile());
            }
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            try {
                ByteStreams.copy(inputStream, outputStream);
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * A false result from mkdirs becomes an IOException, so extraction stops here instead of at
     * the FileOutputStream.
     */
    private void ensureDirectory(File dir) throws IOException {
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IOException("Can not create dir " + dir);
            }
        }
    }

    /**
     * params[1] is the archive path and params[2] the output directory. Entries are extracted in
     * order, so an IOException on enfa.dict skips faen.dict. The error is only logged and null is
     * still returned, so onFinished runs either way.
     */
    protected Void extractDictionaries(String... params) {
        try {
            ZipResourceFile zipFile = new ZipResourceFile(params[1]);
            extractEntry(zipFile, params[2], "enfa.dict");
            extractEntry(zipFile, params[2], "faen.dict");
        } catch (IOException e) {
            Logger.errorWithException(AppConstants.packageName, e.getMessage(), e);
        }
        return null;
    }

    protected void onFinished(Void result) {
        // Sent whether or not extraction succeeded, before the dialog closes.
        host.handler.sendEmptyMessage(6);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        return extractDictionaries(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(host.getActivity(),
                null, host.getString(R.string.initializing), true, false);
    }

    @Override
    protected void onPostExecute(Void result) {
        onFinished(result);
    }
}
