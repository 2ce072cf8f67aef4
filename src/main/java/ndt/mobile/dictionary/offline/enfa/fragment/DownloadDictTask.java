/*
 * Downloads a dictionary archive over HTTP into a temp folder on external storage, or reuses a
 * local or already downloaded copy, while a horizontal progress dialog shows the kilobytes
 * received. onPreExecute creates the dialog before the background step runs. The background step
 * fills totalBytes, downloadedBytes and localPath, and onPostExecute passes fileName, localPath
 * and dictDir to DictFileExtractTask. Failures send message 2 or 4 to the fragment's handler,
 * which UiUpdateHandler shows as a generic error dialog or a network-unavailable dialog.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;

class DownloadDictTask extends AsyncTask<String, Integer, Boolean> {

	public DownloadDictTask(final WordListFragment fragment) {
		this.fragment = fragment;
		// The download loop runs while stopped is 0, and nothing sets it to another value before
		// the loop ends, so a download ends only at end of stream or on an exception.
		stopped = 0;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(String.format(
				fragment.getActivity().getString(R.string.downloading), ""));
		// Because it cannot be cancelled, the dialog stays up until onPostExecute dismisses it,
		// whatever the result.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			String tmpDir = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ String.format("Android/data/%s/tmp", fragment.getActivity()
							.getPackageName()) + File.separator;
			File tmpFile = new File(tmpDir);
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}

			dictDir = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ String.format("Android/data/%s/dicts", fragment.getActivity()
							.getPackageName()) + File.separator;

			localPath = tmpDir;
			File dictFolder = new File(dictDir);
			if (!dictFolder.exists()) {
				dictFolder.mkdirs();
			}

			// A params[0] that does not start with "http" is taken as the path of an existing
			// local archive. Nothing is downloaded, and fileName keeps its initial empty value,
			// which DictFileExtractTask then receives.
			if (!params[0].startsWith("http")) {
				localPath = params[0];
				return true;
			}

			fileName = params[1];
			File file = new File(tmpDir + fileName);
			// A file already in the temp folder is reused only when its length equals this exact
			// byte count. Any other length starts a fresh download, and the FileOutputStream
			// overwrites the file.
			if (file.exists() && file.length() == 9585474L) {
				localPath = file.getAbsolutePath();
				return true;
			}
			
			if (fragment.isNetworkAvailable()) {
				// getContentLength below yields -1 when the server sends no length. The progress
				// maximum then becomes 0, and every read uses a full 1024-byte buffer.
				URL url = new URL(params[0]);
				// init connection
				connection = (HttpURLConnection) url.openConnection();
				// set timeout
				connection.setConnectTimeout(8000);
				// get file size
				totalBytes = connection.getContentLength();
				// connect network
				connection.connect();
				// set max value in kb
				progressDialog.setMax((int) (totalBytes / 1024));
				input = connection.getInputStream();
				FileOutputStream output = new FileOutputStream(tmpDir
						+ fileName);

				// buffer
				byte[] data;
				int done = 0;
				while (stopped == 0) {
					// a full buffer when the remaining size is unknown or used up, so the end of stream is reached
					if (totalBytes - downloadedBytes > 1024
							|| totalBytes - downloadedBytes <= 0) {
						data = new byte[1024];
					} else {
						// The last read is sized to exactly the remaining bytes: with totalBytes
						// 2500 and downloadedBytes 2048, the buffer is 452 bytes.
						data = new byte[(int) (totalBytes - downloadedBytes)];
					}

					int bytes = input.read(data);

					// -1 marks end of stream; publishing 100 switches the dialog message to the
					// initializing text.
					if (bytes == -1) {
						publishProgress(100);
						break;
					}

					output.write(data, 0, bytes);
					downloadedBytes += bytes;
					// Both operands are doubles, so the ratio keeps its fraction: 5000 of 10000
					// bytes gives 0.5, then 50.
					done = (int) ((downloadedBytes / totalBytes) * 100);
					publishProgress(done);
					output.flush();
				}

				if (stopped == 0) {
					stopped = 1; // indicate stop process
				}

				input.close();
				connection.disconnect();
				output.close();
				
				// localPath now points to the downloaded file instead of the temp folder it was
				// given above.
				localPath = file.getAbsolutePath();
				return true;
			}
			
			fragment.handler.sendEmptyMessage(4);
			return false;
		} catch (Exception e) {
			Logger.errorWithException(AppConstants.packageName, e.getMessage(), e);
			fragment.handler.sendEmptyMessage(2);
			return false;
		}
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		progressDialog.dismiss();
		if (result) {
			// Only a true result starts extraction; every false path has already sent an error
			// message to the handler.
			new DictFileExtractTask(fragment).execute(fileName, localPath, dictDir);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is a percentage, and multiplying by totalBytes then dividing by 100*1024 turns
		// it into kilobytes to match the maximum. For 10485760 bytes the message reads 10240Kb
		// (10.0Mb), and 50 sets progress 5120.
		int total = (int) (totalBytes / 1024);
		String strTotal = String.format("%sKb (%.1fMb)", total, ((double) totalBytes / (1024 * 1024)));
		progressDialog.setMessage(String.format(fragment.getActivity()
				.getString(R.string.downloading), strTotal));
		progressDialog.setProgress((int) (values[0] * totalBytes / 102400.0));

		if (values[0] == 100) {
			progressDialog.setMessage(fragment.getActivity().getString(
					R.string.initializing));
		}
	}

	private int stopped;
	private double totalBytes = 0;
	private double downloadedBytes = 0;
	private HttpURLConnection connection = null;
	private InputStream input;
	private String localPath;
	private ProgressDialog progressDialog;
	private String fileName = "";
	private String dictDir;
	final WordListFragment fragment;
}
