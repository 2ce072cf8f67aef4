/*
 * Shows the selected word's meaning in the fragment's web view and, when asked, records the word
 * in history. doInBackground reads the content of fragment.selectedWord off the UI thread.
 * onPostExecute passes it to showContent, which resizes the list, wraps the content in an HTML
 * page with the bundled font and saves the history entry. The Boolean argument decides the save:
 * WordItemClickListener passes true on a row tap, and UiUpdateHandler passes false when it shows
 * the first row automatically.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;

class LoadContentTask extends AsyncTask<Boolean, Void, String> {
	
	LoadContentTask(final WordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Boolean... params) {
		String content = null;
		// This unboxes params[0], so the task must be executed with one non-null Boolean.
		saveWord = params[0];
		Logger.debug(AppConstants.packageName, "start");
		try {
			if (fragment.selectedWord != null) {
				content = fragment.selectedWord.getContent();
				Logger.debug(AppConstants.packageName, "content: " + content);
			}
		} catch (Exception e) {
			Logger.errorWithException(AppConstants.packageName, e.getMessage(),
					e);
			// If reading the content fails, the result is null, and showContent then changes
			// nothing on screen and saves no history.
			return null;
		}

		Logger.debug(AppConstants.packageName, "end");
		return content;
	}

	@Override
	protected void onPostExecute(String content) {
		showContent(content);
	}

	void showContent(final String content) {
		if (content != null) {
			Logger.info(AppConstants.packageName, "content: " + content);
			fragment.contentLayout.setVisibility(View.VISIBLE);
			fragment.contentLayout.setBackgroundColor(Color.TRANSPARENT);

			// listview
			LayoutParams listViewLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// contentLayout was just made visible, so in portrait the list narrows to 30% of the
			// width, e.g. 324 px of 1080. Landscape overrides this with 42%, e.g. 806 px of 1920.
			if (fragment.contentLayout.getVisibility() == View.VISIBLE) {
				listViewLayoutParams = new LayoutParams(
						(int) (fragment.screenWidth * 0.3),
						LayoutParams.WRAP_CONTENT);
			}
			if (fragment.screenHeight < fragment.screenWidth) {
				listViewLayoutParams = new LayoutParams(
						(int) (fragment.screenWidth * 0.42),
						LayoutParams.WRAP_CONTENT);
			}

			fragment.listView.setLayoutParams(listViewLayoutParams);
			
			// set word meaning in webview
			String wordComment2 = content;
			if (content != null) {
				// The content is cut at its first "');", so "text');rest" is shown as "text";
				// content without that marker is shown whole.
				int index = content.indexOf("');");
				if (index >= 0) {
					wordComment2 = content.substring(0, index);
				}
			}
			
			String wordHtmlMean = new StringBuilder()
					.append("<html>")
					.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
					.append("<style>")
					.append("@font-face {")
					.append("font-family: 'myfont';")
					.append("src: url('file:///android_asset/fonts/font.ttf');")
					.append("}")
					.append("body {")
					.append("font-family: 'myfont';")
					.append("font-family: 'myfont';")
					.append("color: #008000;")
					.append("text-align: left;")
					.append("font-size:120%;")
					.append("}")
					.append("</style>")
					.append("</head>")
					.append(wordComment2).append("</font>").append("</body>")
					.append("</html>").toString();
			// The asset base URL lets the @font-face rule load fonts/font.ttf from the app's
			// assets.
			fragment.contentWebView.loadDataWithBaseURL("file:///android_asset/", wordHtmlMean, "text/html", "utf-8", null);
			
			try {
				if (saveWord) {
					// When the history already contains the word, its entry is deleted by id
					// before the insert. A DictionaryException is only logged, and the meaning
					// stays on screen.
					if (fragment.historyDb.contains(fragment.selectedWord)) {
						fragment.historyDb.delete(fragment.selectedWord.getId());
					}

					fragment.historyDb.insert(fragment.selectedWord);
				}
			} catch (DictionaryException e) {
				Logger.errorWithException(AppConstants.packageName,
						e.getMessage(), e);
			}
		}
	}
	
	/**
	 * This is set from the task argument in doInBackground and read by showContent on the UI
	 * thread.
	 */
	private boolean saveWord = false;
	final WordListFragment fragment;
}
