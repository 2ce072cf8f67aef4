/*
 * Shows three tab buttons and, on each tap, swaps the fragment in the fragment_content container
 * for a new dictionary word list, history or wordbook fragment. Click listeners created in
 * onCreateView call back into the matching show method. currentTab records the visible tab, so
 * tapping the current tab again does nothing, and highlightTab marks the matching button. Layout
 * work is handed to a handler that receives message 14 when the view is created and again after
 * every configuration change.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ndt.mobile.dictionary.offline.enfa.R;

public class TabFragment extends Fragment {

	private Button dictionaryTab;
	private Button historyTab;
	private Button wordbookTab;
	View tabView = null;
	
	/**
	 * Starts at 0, which matches no tab, so the first call to any show method always switches; 1
	 * is the dictionary, 2 history, 3 the wordbook.
	 */
	private int currentTab;
	
	private final Handler handler = new OrientationBackgroundHandler(this);

	/**
	 * Needs the buttons bound in onCreateView; any value other than 1, 2 or 3 leaves every
	 * background unchanged.
	 */
	private void highlightTab(int whichTab) {
		switch (whichTab) {
		case 1:
			dictionaryTab.setBackgroundResource(R.drawable.bg_button_on);
			historyTab.setBackgroundResource(R.drawable.bg_button_default);
			wordbookTab.setBackgroundResource(R.drawable.bg_button_default);
			break;
		case 2:
			dictionaryTab.setBackgroundResource(R.drawable.bg_button_default);
			historyTab.setBackgroundResource(R.drawable.bg_button_on);
			wordbookTab.setBackgroundResource(R.drawable.bg_button_default);
			break;
		case 3:
			dictionaryTab.setBackgroundResource(R.drawable.bg_button_default);
			historyTab.setBackgroundResource(R.drawable.bg_button_default);
			wordbookTab.setBackgroundResource(R.drawable.bg_button_on);
			break;
		default:
			break;
		}
	}
	
	public void showHistoryTab() {
		// currentTab and the highlight are updated before the FragmentManager check, so with no
		// manager attached the tab is marked current but no fragment is shown, and later taps on
		// that tab are ignored.
		if (currentTab != 2) {
			currentTab = 2;
			highlightTab(currentTab);
			FragmentManager m = getFragmentManager();
			if (m != null) {
				FragmentTransaction ft = m.beginTransaction();
				HistoryFragment historyFragment = new HistoryFragment();
				// replace removes whatever fragment is in fragment_content, and a new
				// HistoryFragment is built on every switch, so nothing it held carries over from
				// an earlier visit.
				ft.replace(R.id.fragment_content, historyFragment);
				ft.commit();
			}
		}
	}

	public void showWordbookTab() {
		if (currentTab != 3) {
			currentTab = 3;
			highlightTab(currentTab);
			FragmentManager m = getFragmentManager();
			if (m != null) {
				FragmentTransaction ft = m.beginTransaction();
				WordbookFragment wordbookFragment = new WordbookFragment();
				ft.replace(R.id.fragment_content, wordbookFragment);
				ft.commit();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		tabView = inflater.inflate(R.layout.fragment_tab, container, false);
		dictionaryTab = (Button)tabView.findViewById(R.id.dictionary_view_tab);
		historyTab = (Button)tabView.findViewById(R.id.history_view_tab);
		wordbookTab = (Button)tabView.findViewById(R.id.my_wordbook_view_tab);
		dictionaryTab.setOnClickListener(new DictionaryTabClickListener(this));
		historyTab.setOnClickListener(new HistoryTabClickListener(this));
		wordbookTab.setOnClickListener(new WordbookTabClickListener(this));
		// The same message goes out from onConfigurationChanged, so the handler's work runs both
		// on view creation and after each configuration change.
		handler.sendEmptyMessage(14);
		return tabView;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		handler.sendEmptyMessage(14);
	}

	/**
	 * Follows the same steps as showHistoryTab, with tab 1 and a new WordListFragment.
	 */
	public void showDictionaryTab() {
		if (currentTab != 1) {
			currentTab = 1;
			highlightTab(currentTab);
			FragmentManager m = getFragmentManager();
			if (m != null) {
				FragmentTransaction ft = m.beginTransaction();
				WordListFragment wordListFragment = new WordListFragment();
				ft.replace(R.id.fragment_content, wordListFragment);
				ft.commit();
			}
		}
	}

}
