/*
 * Drives the main screen under Robolectric after start() has put the sample dictionaries in place
 * and let queued work finish. It checks the default tab, the first listing and meaning, and prefix
 * search. It also checks that taps record history, that saving adds a word once, and that the
 * dictionary choice persists across starts. Finally it covers the about dialog in every tab and
 * the relayout on rotation.
 */
package ndt.mobile.dictionary.offline.enfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ndt.mobile.dictionary.offline.enfa.common.Preferences;
import ndt.mobile.dictionary.offline.enfa.fragment.WordListFragment;
import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

public class DictionaryScreenTest extends AppTestCase {

	@Test
	public void startShowsTheTabsWithTheDictionaryChosen() throws Exception {
		TuDienActivity activity = start();
		Button dictionary = (Button) activity.findViewById(R.id.dictionary_view_tab);
		assertEquals("Dictionary", dictionary.getText().toString());
		assertEquals("History", ((Button) activity.findViewById(R.id.history_view_tab)).getText().toString());
		assertEquals("Wordbook", ((Button) activity.findViewById(R.id.my_wordbook_view_tab)).getText().toString());
		// The chosen tab is marked by the bg_button_on background; the other tabs keep
		// bg_button_default.
		assertEquals(R.drawable.bg_button_on, backgroundOf(dictionary));
		assertEquals(R.drawable.bg_button_default, backgroundOf(activity.findViewById(R.id.history_view_tab)));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof WordListFragment);
	}

	@Test
	public void browseListsTheFirstWordsAndShowsTheFirstMeaning() throws Exception {
		TuDienActivity activity = start();
		assertEquals("apple book city day eye friend good house money peace time water", listed(activity));
		assertTrue(shownMeaning(activity).contains("<b>apple</b><br/>سیب"));
		// A positive height shows the list was laid out, not only filled.
		assertTrue(activity.findViewById(R.id.list_view).getHeight() > 0);
	}

	@Test
	public void searchListsWordsFromThePrefixAndATapGoesToHistory() throws Exception {
		TuDienActivity activity = start();
		((EditText) activity.findViewById(R.id.edittext_seacher)).setText("h");
		// Lets whatever the text change started finish before the list is read.
		settle();
		// Typing h lists from house onward, and the meaning of the first listed word is shown.
		assertEquals("house money peace time water", listed(activity));
		assertTrue(shownMeaning(activity).contains("<b>house</b> /haʊs/<br/>خانه</font>"));

		// Row 2 is the second word after the header, money, and the tap makes it the only history
		// entry.
		tap(activity, 2);
		assertTrue(shownMeaning(activity).contains("<b>money</b>"));
		assertEquals("money", stored("tb_history"));
	}

	@Test
	public void tappingAListedWordShowsItsMeaningAndPutsItFirstInHistory() throws Exception {
		TuDienActivity activity = start();
		// Rows 2, 3, 2 are book, city, book. History keeps each word once with the latest look-up
		// first, so it reads book city.
		for (int position : new int[] { 2, 3, 2 }) {
			tap(activity, position);
		}
		assertTrue(shownMeaning(activity).contains("<b>book</b> /bʊk/<br/>کتاب</font>"));
		assertEquals("book city", stored("tb_history"));
	}

	@Test
	public void saveStoresTheShownWordOnce() throws Exception {
		TuDienActivity activity = start();
		// The second click finds apple already saved and adds no row.
		activity.findViewById(R.id.btn_save).performClick();
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals("Saved to the wordbook.", ShadowToast.getTextOfLatestToast());
		assertEquals("apple", stored("tb_saved"));
	}

	@Test
	public void switchingTheDictionaryFlipsTheItemAndIsKeptAcrossStarts() throws Exception {
		TuDienActivity activity = start();
		// The item's title and icon name the dictionary it would switch to: after moving to
		// faen.dict it reads English–Persian with the English icon.
		MenuItem item = pick(activity, R.id.menu_change_dict);
		assertEquals("English–Persian", item.getTitle().toString());
		assertEquals(R.drawable.ic_en, shadowOf(item.getIcon()).getCreatedFromResId());
		// The choice is stored under dict_key, and the next start reads it from there.
		assertEquals("faen.dict", Preferences.read(activity, "dict_key"));
		assertEquals("آب آتش باران خانه دوست روز زمان شهر ماه نان پول کتاب", listed(activity));

		// A second activity plays the app's next start, which opens on faen.dict.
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
			click(activity, tab);
			pick(activity, R.id.menu_about);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("About this dictionary", shadowOf(dialog).getTitle().toString());
			assertEquals("An offline English–Persian and Persian–English dictionary.", shadowOf(dialog).getMessage().toString());
			dialog.dismiss();
		}
	}

	@Test
	public void rotatingRelaysTheScreenOut() throws Exception {
		// Builds through a kept controller instead of start(), so the configuration changes below
		// can be sent to it.
		writeSampleDictionaries(dictDir());
		ActivityController<TuDienActivity> controller = Robolectric.buildActivity(TuDienActivity.class).setup();
		settle();
		TuDienActivity activity = controller.get();
		View list = activity.findViewById(R.id.list_view);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// In portrait the list takes 30% of the display width; a width of 320 would give 96.
		assertEquals((int) (width * 0.3), list.getLayoutParams().width);

		// Switching the qualifiers to landscape changes the display size, and configurationChange
		// hands the new configuration to the activity as a rotation would.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
		settle();
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals((int) (width * 0.42), list.getLayoutParams().width);
		// Landscape uses its own search field and hides the portrait one.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edittext_seacher_lanscape).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.edittext_seacher).getVisibility());
		assertEquals(R.drawable.bg_lanscape_bottom, backgroundOf(activity.findViewById(R.id.main_layout)));
		assertEquals(R.drawable.bg_lanscape_top, backgroundOf((View) activity.findViewById(R.id.dictionary_view_tab).getParent()));

		// Rotated back and closed at once: the relayout comes after the screen has gone.
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
		// No assertion follows, so the test fails only if settle() throws while running work
		// posted for an activity that is already destroyed.
		controller.pause().stop().destroy();
		settle();
	}
}
