/*
 * Lists the words looked up before and shows the tapped word's content in a WebView beside the
 * list. onActivityCreated opens the history and saved-word stores and starts HistoryLoadTask,
 * which fills wordList; message 1 to uiHandler then lets HistoryHandler build the adapter, trim
 * the table to 150 entries and attach the item listener. Message 14 is sent from onCreateView and
 * on every configuration change, and it resizes the list for the current orientation. The menu
 * opens an about dialog or a confirmation that leads to ClearConfirmListener. A banner ad follows
 * the fragment's resume, pause and destroy.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.db.WordStore;
import ndt.mobile.dictionary.offline.enfa.db.WordStoreFactory;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.view.adapter.TypefaceArrayAdapter;

/**
 * Shows the lookup history list, with a content pane beside it for the selected word. History and
 * saved words are two tables of dict.db. The handler and listeners in this package read and write
 * these package-private fields directly.
 */
public class HistoryFragment extends Fragment {

    ProgressDialog progressDialog;

    /**
     * Created in onCreateView. HistoryHandler checks it for null before filling it.
     */
    ListView listView;

    /**
     * Replaced by HistoryLoadTask on a background thread, then read by uiHandler when it handles
     * message 1.
     */
    ArrayList wordList = null;

    /**
     * Built by HistoryHandler on message 1 over wordList. HistoryItemClickListener reads the
     * tapped Word from it.
     */
    TypefaceArrayAdapter wordAdapter;

    /**
     * Never shown in this fragment, but its window token is used to hide the keyboard here and on
     * message 14.
     */
    EditText searchEdit = null;

    /**
     * Its visibility decides the portrait list width in HistoryHandler. HistoryItemClickListener
     * makes it visible on the first tap.
     */
    LinearLayout contentLayout = null;

    /**
     * Shows the selected word's content as HTML built by HistoryItemClickListener.
     */
    WebView webView = null;

    /**
     * Stays null until a history row is tapped, then holds the last tapped word.
     */
    Word selectedWord = null;

    /**
     * Reads and writes tb_history. It is null until onActivityCreated runs with an activity
     * attached, and HistoryHandler trims the table through it.
     */
    WordStore historyStore = null;

    /**
     * Reads and writes tb_saved in the same dict.db file as historyStore.
     */
    WordStore savedStore = null;

    /**
     * Wired to saveClickListener in onCreateView.
     */
    private Button saveButton = null;

    /**
     * Its background switches between the portrait and landscape drawables on message 14. The
     * whole resize step is skipped while it is null.
     */
    LinearLayout bottomLayout = null;

    /**
     * Created in onCreateView. It is null before that, which is why the lifecycle overrides check
     * it.
     */
    private AdView adView = null;

    private EditText landscapeSearchEdit = null;

    /**
     * Refreshed here and on every message 14. List widths are derived from these values.
     */
    int screenWidth = 0;
    /**
     * Written together with screenWidth, both here and on message 14. A height at least as large
     * as the width counts as portrait.
     */
    int screenHeight = 0;

    /**
     * Message 1 means the history has loaded. Message 14 means the layout must be redone for the
     * current orientation.
     */
    final Handler uiHandler = new HistoryHandler(this);

    /**
     * HistoryHandler attaches it only after the adapter is set, so a tap always finds an adapter
     * to read from.
     */
    AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);

    /**
     * Attached to saveButton in onCreateView.
     */
    View.OnClickListener saveClickListener = new SaveClickListener(this);

    /**
     * This dialog helper, like showToast and showClearConfirm, does nothing when getActivity() returns null.
     */
    private void showAboutDialog() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(parentActivity);
            alert.setTitle(getString(R.string.author_title));
            alert.setMessage(getString(R.string.author_copy_right));
            // A null listener still shows the button, and tapping it just closes the dialog.
            alert.setPositiveButton(getString(R.string.author_ok), null);
            alert.show();
        }
    }

    /**
     * Package-private so the handler and listeners can report results.
     */
    void showToast(String message) {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            Toast toast = Toast.makeText(parentActivity, message, Toast.LENGTH_SHORT);
            // Centred on screen instead of the default bottom position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void showClearConfirm() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
            // Not cancelable, so the user has to pick yes or no. Only yes clears the history.
            builder.setMessage(getString(R.string.clear_all_confirm)).
                    setCancelable(false)
                    .setPositiveButton(R.string.yes_btn, new ClearConfirmListener(this)).
                    setNegativeButton(R.string.no_btn, new HistoryClearCancelListener(this));
            AlertDialog alert = builder.create();
            // Each call builds and shows a new dialog, so every clear-all tap asks again.
            alert.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // WordbookFragment inflates the same layout. Views this fragment does not need are hidden
        // below.
        View rootView = inflater.inflate(R.layout.fragment_location_list, container, false);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        LinearLayout layout01 = (LinearLayout) rootView.findViewById(R.id.layout01);
        // Transparent backgrounds let the fragment's own background show through the nested
        // layouts.
        layout01.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout listLayout = (LinearLayout) rootView.findViewById(R.id.layout_list);
        listLayout.setBackgroundColor(Color.TRANSPARENT);
        saveButton = (Button) rootView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(saveClickListener);
        // The header and footer come from two separate inflations, because one view can have only
        // one parent.
        View header = getActivity().getLayoutInflater().inflate(R.layout.header, null);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setBackgroundColor(Color.TRANSPARENT);
        // A header shifts adapter positions by one. HistoryItemClickListener subtracts that offset.
        listView.addHeaderView(header);
        // The footer adds one more row after the data rows in the list's own positions.
        listView.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.header, null));
        searchEdit = (EditText) rootView.findViewById(R.id.edittext_seacher);
        searchEdit.setVisibility(View.GONE);
        landscapeSearchEdit = (EditText) rootView.findViewById(R.id.edittext_seacher_lanscape);
        // Both search fields stay hidden, because history has no search.
        landscapeSearchEdit.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Dismisses any soft keyboard tied to searchEdit when the view is created.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        webView = (WebView) rootView.findViewById(R.id.webview_content);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Base text size is 13. The HTML that HistoryItemClickListener builds scales the body to
        // 120% of it.
        webSettings.setDefaultFontSize(13);
        // The first sizing pass goes through the same handler message as configuration changes, so
        // the portrait and landscape rules live in one place.
        uiHandler.sendEmptyMessage(14);

        LinearLayout adContainer = (LinearLayout) rootView.findViewById(R.id.linearLayout2);
        adContainer.setBackgroundColor(Color.TRANSPARENT);
        // Measured here directly. The message 14 sent above is handled only after onCreateView
        // returns, and it measures again, so both passes store the same values for the same
        // display.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // On displays at least 520 px wide, the ad container gets wrap-content size and a 40 px
        // left margin.
        if (screenWidth >= 520) {
            LinearLayout.LayoutParams adLayoutP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Applies only on wide displays. Narrower ones keep the container's layout params from
            // the XML.
            adLayoutP.setMargins(40, 0, 0, 0);
            adContainer.setLayoutParams(adLayoutP);
        }
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // AppConstants.adLayoutParams sets the banner's size inside the container.
        adContainer.addView(adView, AppConstants.adLayoutParams);
        // Loading starts at once. onResume, onPause and onDestroy then forward the lifecycle to
        // the view.
        adView.loadAd(new AdRequest.Builder().build());
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_hist is the same menu WordbookFragment inflates. It holds the about and clear-all
        // items handled below.
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.menu_hist, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Clear all only opens a confirmation dialog. Every item is still passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_about) {
            showAboutDialog();
        } else if (itemId == R.id.menu_clear_all) {
            showClearConfirm();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity parentActivity = getActivity();
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
        if (parentActivity != null) {
            // Starts as an empty list so the handler never sees null. HistoryLoadTask replaces it.
            wordList = new ArrayList();
            // The stores are created only when getActivity() is non-null. Otherwise no history is loaded and
            // both stores stay null.
            historyStore = WordStoreFactory.create(parentActivity, "dict.db",
                    "tb_history");
            // savedStore shares dict.db with historyStore. HistoryLoadTask is started right after,
            // once wordList and both stores are set.
            savedStore = WordStoreFactory.create(parentActivity, "dict.db",
                    "tb_saved");
            (new HistoryLoadTask(this)).execute();
        }
    }

    /**
     * These three overrides forward to the ad view. The null check covers calls made before
     * onCreateView has created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused before super, the reverse order of onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is released before the fragment itself is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        // Measures the screen again and resizes the list after rotation.
        uiHandler.sendEmptyMessage(14);
    }
}
