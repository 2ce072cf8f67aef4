/*
 * Looks up a word through the dictionary content provider, binds the resulting cursor to the
 * fragment's list and shows the first match's meaning. run queries with the fragment's dictName
 * and the word, then installs a FontCursorAdapter and a CursorItemClickListener that points back
 * to this runnable. If the cursor has a row, it builds a Word from it, stores it as
 * fragment.selectedWord, resizes the list and loads the meaning as HTML into the web view. Because
 * it changes views, it must run on the UI thread.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.provider.DictionaryProvider;
import ndt.mobile.dictionary.offline.enfa.view.adapter.FontCursorAdapter;

class QueryWordRunnable implements Runnable {

	QueryWordRunnable(final WordListFragment fragment, final String word) {
		this.fragment = fragment;
		this.word = word;
	}

	@Override
	public void run() {
		Cursor wordCursor = null;
		try {
			// The selection arguments are the word and the string "15", and DictionaryProvider
			// decides how they are used. Any exception is logged and leaves the cursor null, so
			// nothing below runs.
			wordCursor = fragment.getActivity()
					.getContentResolver()
					.query(DictionaryProvider.buildListUri(
							fragment.dictName, word),
							new String[] { word,
									Integer.toString(15) },
							null, null, null);
		} catch (Exception e) {
			Logger.errorWithException(AppConstants.packageName, e.getMessage(),
					e);
		}

		// wordList is only checked for null; the list itself shows the cursor rows.
		if (fragment.listView != null && fragment.wordList != null &&
				wordCursor != null) {
			String[] from = new String[] { "word" };
			int[] to = new int[] { R.id.textView1 };

			// FLAG_REGISTER_CONTENT_OBSERVER registers a content observer on the cursor, so the
			// adapter reacts to change notifications.
			FontCursorAdapter wordListCursorAdapter = new FontCursorAdapter(
					fragment.getActivity(), R.layout.item_word, wordCursor,
					from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
			fragment.listView.setAdapter(wordListCursorAdapter);
			fragment.listView
				.setOnItemClickListener(new CursorItemClickListener(this));
			
			if (wordCursor.moveToFirst()) {
				// Columns are read by index: 0 is the id, 1 the word, and 2 a blob holding the
				// content, which is decoded with the platform default charset.
				final int wordId = wordCursor.getInt(0);
				final String foundWord = wordCursor
						.getString(1);
				final String wordComment = new String(wordCursor.getBlob(2));
				Logger.info("test", "wordId: " + wordId);
				Logger.info("test", "word: " + foundWord);
				Logger.info("test", "content: " + wordComment);

				// Storing the match as selectedWord makes it the word that SaveWordClickListener
				// saves and LoadContentTask shows.
				fragment.selectedWord = new Word(wordId, foundWord, wordComment);
				fragment.contentLayout.setVisibility(View.VISIBLE);
				fragment.contentLayout.setBackgroundColor(Color.TRANSPARENT);

				// listview
				LayoutParams listViewLayoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The check follows the setVisibility call above, so portrait uses 30% of
				// screenWidth and the landscape branch then sets 42%.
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
				String wordComment2 = wordComment;
				if (wordComment != null) {
					// Only the text before the first "');" is shown, e.g. "meaning');x" becomes
					// "meaning".
					int index = wordComment.indexOf("');");
					if (index >= 0) {
						wordComment2 = wordComment.substring(0, index);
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
				fragment.contentWebView.loadDataWithBaseURL("file:///android_asset/", wordHtmlMean, "text/html", "utf-8", null);
			}
		}
	}
	
	private final String word;
	final WordListFragment fragment;
}
