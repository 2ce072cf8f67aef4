package ndt.mobile.dictionary.offline.enfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ndt.mobile.dictionary.offline.enfa.common.Preferences;
import ndt.mobile.dictionary.offline.enfa.db.WordStoreFactory;
import ndt.mobile.dictionary.offline.enfa.fragment.WordListFragment;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

public class DictionaryScreenTest extends AppTestCase {

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String shownMeaning(TuDienActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview_content)).getLastLoadDataWithBaseURL().data;
	}

	/** The words listed, header and footer left out. */
	static String listed(TuDienActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		StringBuilder words = new StringBuilder();
		for (int i = 1; i < list.getCount() - 1; i++) {
			Object item = list.getItemAtPosition(i);
			words.append(item instanceof Word ? ((Word) item).getWord() : ((Cursor) item).getString(1)).append(' ');
		}
		return words.toString().trim();
	}

	static List<Word> history() throws Exception {
		return WordStoreFactory.create(RuntimeEnvironment.getApplication(), "dict.db", "tb_history").getAll();
	}

	@Test
	public void startShowsTheTabsWithTheDictionaryChosen() throws Exception {
		TuDienActivity activity = start();
		Button dictionary = (Button) activity.findViewById(R.id.dictionary_view_tab);
		assertEquals("Dictionary", dictionary.getText().toString());
		assertEquals("History", ((Button) activity.findViewById(R.id.history_view_tab)).getText().toString());
		assertEquals("Wordbook", ((Button) activity.findViewById(R.id.my_wordbook_view_tab)).getText().toString());
		assertEquals(R.drawable.bg_button_on, backgroundOf(dictionary));
		assertEquals(R.drawable.bg_button_default, backgroundOf(activity.findViewById(R.id.history_view_tab)));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof WordListFragment);
	}

	@Test
	public void browseListsTheFirstWordsAndShowsTheFirstMeaning() throws Exception {
		TuDienActivity activity = start();
		assertEquals("apple book city day eye friend good house money peace time water", listed(activity));
		assertTrue(shownMeaning(activity).contains("<b>apple</b><br/>سیب"));
	}

	@Test
	public void searchListsWordsFromThePrefixAndATapGoesToHistory() throws Exception {
		TuDienActivity activity = start();
		((EditText) activity.findViewById(R.id.edittext_seacher)).setText("h");
		settle();
		assertEquals("house money peace time water", listed(activity));
		assertTrue(shownMeaning(activity).contains("<b>house</b> /haʊs/<br/>خانه</font>"));

		ListView list = (ListView) activity.findViewById(R.id.list_view);
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		settle();
		assertTrue(shownMeaning(activity).contains("<b>money</b>"));
		assertEquals("money", history().get(0).getWord());
	}

	@Test
	public void tappingAListedWordShowsItsMeaningAndPutsItFirstInHistory() throws Exception {
		TuDienActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		for (int position : new int[] { 2, 3, 2 }) {
			list.performItemClick(null, position, 0);
			settle();
		}
		assertTrue(shownMeaning(activity).contains("<b>book</b> /bʊk/<br/>کتاب</font>"));
		List<Word> history = history();
		assertEquals(2, history.size());
		assertEquals("book", history.get(0).getWord());
		assertEquals("city", history.get(1).getWord());
	}

	@Test
	public void saveStoresTheShownWordOnce() throws Exception {
		TuDienActivity activity = start();
		activity.findViewById(R.id.btn_save).performClick();
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals("Saved to the wordbook.", ShadowToast.getTextOfLatestToast());
		List<Word> saved = WordStoreFactory.create(activity, "dict.db", "tb_saved").getAll();
		assertEquals(1, saved.size());
		assertEquals("apple", saved.get(0).getWord());
	}

	@Test
	public void switchingTheDictionaryFlipsTheItemAndIsKeptAcrossStarts() throws Exception {
		TuDienActivity activity = start();
		MenuItem item = pick(activity, R.id.menu_change_dict);
		assertEquals("English–Persian", item.getTitle().toString());
		assertEquals(R.drawable.ic_en, shadowOf(item.getIcon()).getCreatedFromResId());
		assertEquals("faen.dict", Preferences.read(activity, "dict_key"));
		assertEquals("آب آتش باران خانه دوست روز زمان شهر ماه نان پول کتاب", listed(activity));

		activity = Robolectric.buildActivity(TuDienActivity.class).setup().get();
		settle();
		assertTrue(listed(activity).startsWith("آب"));
		item = pick(activity, R.id.menu_change_dict);
		assertEquals("Persian–English", item.getTitle().toString());
		assertEquals("enfa.dict", Preferences.read(activity, "dict_key"));
		assertTrue(listed(activity).startsWith("apple"));
	}

	@Test
	public void aboutShowsTheAuthorDialogInEachTab() throws Exception {
		TuDienActivity activity = start();
		for (int tab : new int[] { R.id.dictionary_view_tab, R.id.history_view_tab, R.id.my_wordbook_view_tab }) {
			activity.findViewById(tab).performClick();
			settle();
			pick(activity, R.id.menu_about);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("About this dictionary", shadowOf(dialog).getTitle().toString());
			assertEquals("An offline English–Persian and Persian–English dictionary.", shadowOf(dialog).getMessage().toString());
			dialog.dismiss();
		}
	}

	@Test
	public void rotatingRelaysTheScreenOut() throws Exception {
		writeSampleDictionaries(dictDir());
		ActivityController<TuDienActivity> controller = Robolectric.buildActivity(TuDienActivity.class).setup();
		settle();
		TuDienActivity activity = controller.get();
		View list = activity.findViewById(R.id.list_view);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals((int) (width * 0.3), list.getLayoutParams().width);

		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
		settle();
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals((int) (width * 0.42), list.getLayoutParams().width);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edittext_seacher_lanscape).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.edittext_seacher).getVisibility());
		assertEquals(R.drawable.bg_lanscape_bottom, backgroundOf(activity.findViewById(R.id.main_layout)));
		assertEquals(R.drawable.bg_lanscape_top, backgroundOf((View) activity.findViewById(R.id.dictionary_view_tab).getParent()));
	}
}
