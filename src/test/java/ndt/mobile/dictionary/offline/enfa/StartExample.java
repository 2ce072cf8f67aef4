/*
 * Prints the dictionary screen after a normal start: the tab whose button has bg_button_on, the
 * listed words and the shown meaning.
 */
package ndt.mobile.dictionary.offline.enfa;

import android.widget.Button;

import org.junit.Test;

import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

/**
 * The start: does the host's part (the sample dictionaries from stubs/ where the app looks for
 * them), starts the app under Robolectric, lets its tasks finish and prints the dictionary screen.
 * Not part of the default test run: mvn test -Dtest=StartExample
 */
public class StartExample extends AppTestCase {

	@Test
	public void printTheDictionaryScreen() throws Exception {
		TuDienActivity activity = start();
		for (int tab : new int[] { R.id.dictionary_view_tab, R.id.history_view_tab, R.id.my_wordbook_view_tab }) {
			Button button = (Button) activity.findViewById(tab);
			if (backgroundOf(button) == R.drawable.bg_button_on) {
				System.out.println("Tab:     " + button.getText());
			}
		}
		System.out.println("Words:   " + listed(activity));
		// The first alternative removes the whole head with its style block and the second each
		// remaining tag. <b>apple</b><br/>سیب leaves apple and سیب with spaces around them.
		System.out.println("Meaning: " + shownMeaning(activity).replaceAll("<head>.*</head>|<[^>]+>", " ").trim());
	}
}
