/*
 * Receives messages for HistoryFragment on the looper of the thread that built it, and applies
 * them to the fragment's package-private fields. Message 1 puts the loaded history into the list,
 * trims tb_history to 150 entries and shows a hint when the list is empty. Message 14 hides the
 * keyboard, measures the display again, and sets the list width and bottom background for the
 * orientation. Each case tests the views or activity it needs before touching them. Any other
 * message code falls through both cases and does nothing.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.error.DictionaryException;
import ndt.mobile.dictionary.offline.enfa.view.adapter.TypefaceArrayAdapter;

/**
 * Bound to the looper of the thread that constructs the fragment. Background tasks use it to hand
 * results to the views.
 */
class HistoryHandler extends Handler {

    final HistoryFragment owner;

    HistoryHandler(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // history list loaded
            case 1:
                if (owner.listView != null && owner.wordList != null) {
                    // A new adapter each time message 1 arrives, over the list HistoryLoadTask
                    // produced.
                    owner.wordAdapter = new TypefaceArrayAdapter(owner.getActivity(),
                            R.layout.item_word, R.id.textView1, owner.wordList);
                    owner.listView.setAdapter(owner.wordAdapter);
                    // The listener is set after the adapter, so taps never reach a list without
                    // one.
                    owner.listView.setOnItemClickListener(owner.itemClickListener);
                    // size counts down during trimming and does not change wordList itself.
                    int size = owner.wordList.size();
                    // History is capped at 150 entries, and the surplus is deleted from
                    // historyStore starting at the end. Example: with 153 loaded, indices 152, 151
                    // and 150 are removed. A failed delete is logged and the loop goes on.
                    if (size > 150) {
                        // The loop stops when size reaches 150. A list of 150 or fewer skips the
                        // block entirely.
                        for (; size > 150; size--) {
                            try {
                                String word = ((Word) owner.wordList.get(size - 1)).getWord();
                                // remove deletes by word text, so every row holding that word is
                                // deleted.
                                owner.historyStore.remove(word);
                            } catch (DictionaryException e) {
                                Log.e(AppConstants.packageName, e.getMessage(), e);
                            }
                        }
                    }
                    // An empty history shows a hint toast instead of a blank list.
                    if (owner.wordList.size() == 0) {
                        // getString needs an attached fragment, and that holds while message 1
                        // arrives from the load started in onActivityCreated.
                        owner.showToast(owner.getString(R.string.msg_not_lookup_yet));
                    }
                }
                break;

            // re-layout for the current orientation
            case 14:
                // This can be null when the fragment is detached, in which case the keyboard step
                // is skipped.
                Activity activity = owner.getActivity();
                if (activity != null) {
                    // This is the same keyboard step as in onCreateView, repeated after every
                    // rotation.
                    InputMethodManager imm = (InputMethodManager) activity.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // searchEdit is assigned in onCreateView before the first message 14 is sent.
                    imm.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(), 0);
                }
                if (owner.bottomLayout != null && activity != null) {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    // Both values are stored on the fragment, so HistoryItemClickListener uses the
                    // latest measurement when it sizes the list on a tap.
                    owner.screenWidth = display.getWidth();
                    owner.screenHeight = display.getHeight();
                    // A square or taller display counts as portrait. In portrait the list is full
                    // width, or 30% while the content pane is visible. Example: 1080 px wide gives
                    // 324 px.
                    if (owner.screenHeight >= owner.screenWidth) {
                        owner.bottomLayout.setBackgroundResource(R.drawable.bg_bottom);
                        LinearLayout.LayoutParams listLayoutP = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Checked when the message is handled, so a content pane opened before
                        // rotation keeps the narrow 30% list afterwards.
                        if (owner.contentLayout.getVisibility() == View.VISIBLE) {
                            // The width is cast to int, so it is truncated. Example: 1081 px gives
                            // 324.3, stored as 324.
                            listLayoutP = new LinearLayout.LayoutParams(
                                    (int) (owner.screenWidth * 0.3),
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        // In portrait the list keeps wrap-content height and only the width
                        // changes.
                        owner.listView.setLayoutParams(listLayoutP);
                    } else {
                        // The bottom layout gets the landscape background.
                        owner.bottomLayout.setBackgroundResource(R.drawable.bg_lanscape_bottom);
                        // In landscape the list is always 42% wide. Example: 1920 px wide gives
                        // 806 px.
                        LinearLayout.LayoutParams listLayoutP = new LinearLayout.LayoutParams(
                                (int) (owner.screenWidth * 0.42),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Landscape ignores the content pane's visibility, so the width is the
                        // same whether or not a word was tapped.
                        owner.listView.setLayoutParams(listLayoutP);
                    }
                }
                break;
        }
    }

}
