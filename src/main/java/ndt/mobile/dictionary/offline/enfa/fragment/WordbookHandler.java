/*
 * Applies LoadWordsTask's outcome to WordbookFragment on the looper of the thread that built it.
 * Message 1 shows the loaded words with a new adapter and the item listener. Message 2 shows the
 * error dialog. Unlike HistoryHandler, it trims nothing and handles no layout message.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.os.Handler;
import android.os.Message;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.view.adapter.TypefaceArrayAdapter;

/**
 * Hands LoadWordsTask's result to the wordbook's views.
 */
class WordbookHandler extends Handler {

    final WordbookFragment owner;

    WordbookHandler(WordbookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            // saved words loaded
            case 1:
                // The list is left as it is when the view or the word list is missing.
                if (owner.listView != null && owner.wordList != null) {
                    owner.wordAdapter = new TypefaceArrayAdapter(owner.getActivity(),
                            R.layout.item_word, R.id.textView1, owner.wordList);
                    owner.listView.setAdapter(owner.wordAdapter);
                    owner.listView.setOnItemClickListener(owner.itemClickListener);
                }
                break;

            // loading failed
            case 2:
                // Shows an alert with the fragment's activity.
                owner.showErrorDialog();
                break;
        }
    }
}
