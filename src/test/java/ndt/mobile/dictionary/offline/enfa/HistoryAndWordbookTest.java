/*
 * Covers the history and wordbook tabs. Both list their table's words newest first, and a tap
 * shows the word's meaning. The save button copies the shown word into tb_saved. Clear all asks
 * first and empties the list and table only on Yes. It also checks the hint for an empty history
 * and that history is cut to its newest 150 entries.
 */
package ndt.mobile.dictionary.offline.enfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ndt.mobile.dictionary.offline.enfa.db.WordStore;
import ndt.mobile.dictionary.offline.enfa.db.WordStoreFactory;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

public class HistoryAndWordbookTest extends AppTestCase {

	/** Clear all, answered No and then Yes: only Yes empties the list and its table. */
	void clearAll(TuDienActivity activity, String table, String words) throws Exception {
		pick(activity, R.id.menu_clear_all);
		// answer() presses No and returns the message, after which the list and the table must be
		// unchanged.
		assertEquals("Clear all words from this list?", answer(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(words, listed(activity));
		assertEquals(words, stored(table));
		pick(activity, R.id.menu_clear_all);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", listed(activity));
		assertEquals("", stored(table));
	}

	@Test
	public void historyListsLookedUpWordsNewestFirstAndSavesOrClearsThem() throws Exception {
		TuDienActivity activity = start();
		// Row 1 is apple and row 2 book, so history reads book apple, newest first.
		tap(activity, 1);
		tap(activity, 2);
		click(activity, R.id.history_view_tab);
		assertEquals("book apple", listed(activity));

		// In the history list, row 2 is apple, the older entry.
		tap(activity, 2);
		assertTrue(shownMeaning(activity).contains("<b>apple</b><br/>سیب</font>"));
		click(activity, R.id.btn_save);
		assertEquals("Saved to the wordbook.", ShadowToast.getTextOfLatestToast());
		assertEquals("apple", stored("tb_saved"));
		clearAll(activity, "tb_history", "book apple");
	}

	@Test
	public void anEmptyHistoryShowsAHint() throws Exception {
		click(start(), R.id.history_view_tab);
		assertEquals("You have not looked up any word yet.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyKeepsTheNewest150Words() throws Exception {
		// Fills tb_history through WordStore before the app starts, without going through the
		// screen.
		WordStore history = WordStoreFactory.create(org.robolectric.RuntimeEnvironment.getApplication(), "dict.db", "tb_history");
		// Inserts ids 1 to 153. Opening the history must leave w153 down to w4, dropping the three
		// oldest, w1 to w3.
		for (int i = 1; i <= 153; i++) {
			history.insert(new Word(i, "w" + i, "w" + i));
		}
		click(start(), R.id.history_view_tab);
		String kept = stored("tb_history");
		assertEquals(150, kept.split(" ").length);
		assertTrue(kept.startsWith("w153 ") && kept.endsWith(" w4"));
	}

	@Test
	public void wordbookListsSavedWordsNewestFirstShowsAndClearsThem() throws Exception {
		TuDienActivity activity = start();
		// Saves apple, which is shown at start, then book after tapping row 2.
		click(activity, R.id.btn_save);
		tap(activity, 2);
		click(activity, R.id.btn_save);
		click(activity, R.id.my_wordbook_view_tab);
		assertEquals("book apple", listed(activity));

		// Row 2 of the wordbook is apple, saved first.
		tap(activity, 2);
		assertTrue(shownMeaning(activity).contains("<b>apple</b><br/>سیب</font>"));
		clearAll(activity, "tb_saved", "book apple");
	}
}
