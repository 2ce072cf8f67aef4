/*
 * Lists the saved words from tb_saved and shows the tapped word's content beside the list.
 * onActivityCreated opens savedStore and starts LoadWordsTask, and WordbookHandler then handles
 * message 1 (fill the list) or message 2 (show an error dialog). It uses the same layout and menu
 * as HistoryFragment but hides the save button and both search fields. It also has no orientation
 * handling, no ad and no keyboard handling. The menu offers the about dialog and a confirmation
 * that leads to ClearListClickListener.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.db.WordStore;
import ndt.mobile.dictionary.offline.enfa.db.WordStoreFactory;
import ndt.mobile.dictionary.offline.enfa.view.adapter.TypefaceArrayAdapter;

/**
 * Shows the saved words, newest first, with a content pane beside the list for the tapped word:
 * the twin of HistoryFragment over the tb_saved table of dict.db. The handler and listeners in
 * this package read and write these package-private fields directly.
 */
public class WordbookFragment extends Fragment {

    ProgressDialog progressDialog;

    /**
     * Created in onCreateView. WordbookHandler checks it for null before filling it.
     */
    ListView listView;

    /**
     * Replaced by LoadWordsTask on a background thread, then read by uiHandler when it handles
     * message 1.
     */
    ArrayList wordList = null;

    /**
     * Built by WordbookHandler on message 1 over wordList.
     */
    TypefaceArrayAdapter wordAdapter;

    /**
     * Hidden in this fragment, and nothing shown here reads its text.
     */
    EditText searchEdit = null;

    /**
     * Content pane for the tapped word, in the same layout as HistoryFragment.
     */
    LinearLayout contentLayout = null;

    /**
     * Found in onCreateView and left with its default settings, unlike HistoryFragment's.
     */
    WebView webView = null;

    /**
     * Reads and writes tb_saved. It is null until onActivityCreated runs with an activity
     * attached.
     */
    WordStore savedStore = null;

    /**
     * Message 1 means the saved words have loaded, message 2 that loading failed.
     */
    final Handler uiHandler = new WordbookHandler(this);

    /**
     * WordbookHandler attaches it only after the adapter exists.
     */
    AdapterView.OnItemClickListener itemClickListener = new WordbookItemClickListener(this);

    private void showAboutDialog() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            // Passes resource ids straight to the builder. The text is the same as
            // HistoryFragment's about dialog.
            new AlertDialog.Builder(parentActivity).setTitle(R.string.author_title)
                    .setMessage(R.string.author_copy_right)
                    .setPositiveButton(R.string.author_ok, null).show();
        }
    }

    private void showClearConfirm() {
        // Does nothing when the fragment has no activity, so no dialog appears.
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            // Not cancelable, so the user has to pick yes or no. Only yes clears the wordbook.
            new AlertDialog.Builder(parentActivity).setMessage(R.string.clear_all_confirm)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes_btn, new ClearListClickListener(this))
                    .setNegativeButton(R.string.no_btn, new CancelClickListener(this)).show();
        }
    }

    /**
     * Called by WordbookHandler when message 2 arrives. DismissClickListener handles the OK
     * button.
     */
    void showErrorDialog() {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.msg_error_occurred)
                .setPositiveButton(R.string.button_ok, new DismissClickListener(this)).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // HistoryFragment inflates the same layout. The views this screen does not use are hidden
        // below.
        View rootView = inflater.inflate(R.layout.fragment_location_list, container, false);
        // Saved words are already in the wordbook.
        rootView.findViewById(R.id.btn_save).setVisibility(View.GONE);
        // The header and footer come from two separate inflations, because one view can have only
        // one parent.
        View header = inflater.inflate(R.layout.header, null);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        // A header shifts adapter positions by one. WordbookItemClickListener subtracts that offset.
        listView.addHeaderView(header);
        // The footer adds one more row after the data rows in the list's own positions.
        listView.addFooterView(inflater.inflate(R.layout.header, null));
        searchEdit = (EditText) rootView.findViewById(R.id.edittext_seacher);
        searchEdit.setVisibility(View.GONE);
        // The landscape search field is hidden too, because the wordbook has no search.
        rootView.findViewById(R.id.edittext_seacher_lanscape).setVisibility(View.GONE);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        webView = (WebView) rootView.findViewById(R.id.webview_content);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_hist is shared with HistoryFragment, so the same about and clear-all items appear
        // here.
        getActivity().getMenuInflater().inflate(R.menu.menu_hist, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_about) {
            showAboutDialog();
        } else if (itemId == R.id.menu_clear_all) {
            showClearConfirm();
        }
        // Every item is still passed on to super, as in HistoryFragment.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity parentActivity = getActivity();
        // Without this call the menu callbacks above are never called.
        setHasOptionsMenu(true);
        if (parentActivity != null) {
            // Starts as an empty list so message 1 never finds null before the task replaces it.
            wordList = new ArrayList();
            savedStore = WordStoreFactory.create(parentActivity, "dict.db", "tb_saved");
            // Started last, after wordList and savedStore are set.
            new LoadWordsTask(this).execute();
        }
    }
}
