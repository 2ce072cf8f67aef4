/*
 * Runs the word-list fragment's UI work on the main thread, keyed by message code, so background
 * tasks and runnables can trigger it with sendEmptyMessage. Codes 1, 3, 6, 7 and 14121 load or
 * rebind the list. Code 1 then schedules 5, which selects the first adapter item and loads its
 * content without a history save. Codes 2 and 4 show error dialogs, and 14 hides the keyboard and
 * lays out the search field and list for the current orientation.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.common.Utils;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.view.adapter.TypefaceArrayAdapter;

/**
 * Handler for UI updating tasks
 */
class UiUpdateHandler extends Handler {

	/**
	 * Constructor
	 * @param fragment
	 */
	UiUpdateHandler(final WordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			Logger.debug(AppConstants.packageName, "textOnTextChange: "
					+ fragment.query);
			// This does the same as UpdateWordListRunnable; fragment.query is only logged here.
			fragment.loadWordList();
			break;
		case 1:
			if (fragment.listView != null && fragment.wordList != null) {
				fragment.adapter = new TypefaceArrayAdapter(fragment.getActivity(),
						R.layout.item_word, R.id.textView1, fragment.wordList);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.listView.setOnItemClickListener(fragment.itemClickListener);

				// show the first item
				fragment.handler.removeMessages(5);
				fragment.handler.sendEmptyMessageDelayed(5, 20L);
			}
			break;
		case 5:
			if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
				fragment.selectedWord = (Word) fragment.adapter.getItem(0);
				// Passing false keeps an automatically shown word out of history.
				new LoadContentTask(fragment).execute(false);
			}
			break;
		// DownloadDictTask sends 2 after an exception and 4 when no network is available.
		case 2:
			fragment.showErrorDialog(fragment.getString(R.string.msg_error_occurred));
			break;
		case 4:
			fragment.showErrorDialog(fragment
					.getString(R.string.msg_network_unavailable));
			break;
		case 14:
			Activity activity = fragment.getActivity();
			if (activity != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				// This runs before the layout check, so the keyboard is hidden even when
				// bottomLayout is null.
				inputMethodManager.hideSoftInputFromWindow(
						fragment.searchEdit.getWindowToken(), 0);
			}

			// resize search edit text + resize listview
			if (fragment.bottomLayout != null && activity != null) {
				Display display = activity.getWindowManager()
						.getDefaultDisplay();
				// The measured size is stored on the fragment, where QueryWordRunnable and
				// LoadContentTask later use it to size the list.
				fragment.screenWidth = display.getWidth();
				fragment.screenHeight = display.getHeight();

				if (fragment.screenHeight >= fragment.screenWidth) {
					fragment.bottomLayout.setBackgroundResource(R.drawable.bg_bottom);

					// search edit text
					fragment.landscapeSearchEdit.setVisibility(View.GONE);
					fragment.searchEdit.setVisibility(View.VISIBLE);
					// In portrait the search field is 80% of the width by 25 dp, e.g. 576 px on a
					// 720 px screen, with margins of 35 dp left, 5 dp top and 10 dp bottom.
					LayoutParams searchEditLayoutParams = new LayoutParams(
							(int) (fragment.screenWidth * 0.8),
							(int) Utils.dpToPx(activity, 25));
					searchEditLayoutParams.setMargins((int) Utils.dpToPx(activity, 35),
							(int) Utils.dpToPx(activity, 5), 0,
							(int) Utils.dpToPx(activity, 10));
					fragment.searchEdit.setLayoutParams(searchEditLayoutParams);

					// listview
					LayoutParams listViewLayoutParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					// The list shares the width with the content pane only while that pane is
					// visible; otherwise it fills the width.
					if (fragment.contentLayout.getVisibility() == View.VISIBLE) {
						listViewLayoutParams = new LayoutParams(
								(int) (fragment.screenWidth * 0.3),
								LayoutParams.WRAP_CONTENT);
					}
					fragment.listView.setLayoutParams(listViewLayoutParams);
				} else {
					// bottom region
					fragment.bottomLayout.setBackgroundResource(R.drawable.bg_lanscape_bottom);

					// search edit text
					fragment.landscapeSearchEdit.setVisibility(View.VISIBLE);
					fragment.searchEdit.setVisibility(View.GONE);
					// In landscape the landscape search field takes 42% of the width, e.g. 537 px
					// of 1280, with margins of 5 dp top, 10 dp right and 10 dp bottom.
					LayoutParams landscapeSearchEditLayoutParams = new LayoutParams(
							(int) (fragment.screenWidth * 0.42),
							(int) Utils.dpToPx(activity, 25));
					landscapeSearchEditLayoutParams.setMargins(0, (int) Utils.dpToPx(
							activity, 5), (int) Utils.dpToPx(activity, 10),
							(int) Utils.dpToPx(activity, 10));
					fragment.landscapeSearchEdit
							.setLayoutParams(landscapeSearchEditLayoutParams);

					// listview
					LayoutParams listViewLayoutParams = new LayoutParams(
							(int) (fragment.screenWidth * 0.42),
							LayoutParams.WRAP_CONTENT);
					fragment.listView.setLayoutParams(listViewLayoutParams);
				}
			}

			break;
		// Codes 6 and 7 both start a fresh ReloadWordsTask.
		case 6:
			new ReloadWordsTask(fragment).execute();
			break;
		case 7:
			new ReloadWordsTask(fragment).execute();
			break;
		case 14121:
			// refill the adapter and scroll back to the top
			if (fragment.wordList != null) {
				// The adapter must already exist here; it is emptied, refilled from wordList and
				// notified once.
				fragment.adapter.clear();
				for (Word word : (ArrayList<Word>) fragment.wordList) {
					fragment.adapter.add(word);
				}
				fragment.adapter.notifyDataSetChanged();
				// Posting runs the scroll in a later UI-thread turn, after this one has handled
				// notifyDataSetChanged.
				fragment.listView.post(new ScrollToTopRunnable(this));
			}
			break;
		default:
			break;
		}
	}
		
	final WordListFragment fragment;
}
