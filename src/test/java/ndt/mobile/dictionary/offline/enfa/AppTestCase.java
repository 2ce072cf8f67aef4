/*
 * Base class for the Robolectric tests. It routes AsyncTask work to a paused executor, so nothing
 * queued runs until settle() drains that executor together with the main looper. It writes the
 * sample dictionaries to the folder the app reads them from. It offers actions (tap, click, pick,
 * answer) that each end with settle(), and readers for the listed words, the shown meaning and
 * stored tables. Tests either call start() or build the activity themselves and then call
 * settle().
 */
package ndt.mobile.dictionary.offline.enfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ndt.mobile.dictionary.offline.enfa.db.WordStoreFactory;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

/**
 * Starts the app as Android does and runs its tasks and messages to the end, one step at a time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Shared by every AsyncTask started during a test; work queued here waits until settle() runs
	 * it.
	 */
	protected final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void pauseTasks() {
		// Runs before each test body, so tasks queued while the activity is created wait for
		// settle() instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Where the app keeps enfa.dict and faen.dict. */
	public static File dictDir() {
		return new File(Environment.getExternalStorageDirectory(), "Android/data/ndt.mobile.dictionary.offline.enfa/dicts");
	}

	/** Writes enfa.dict and faen.dict into dir from the sample dictionaries in stubs/. */
	public static void writeSampleDictionaries(File dir) throws IOException {
		dir.mkdirs();
		for (String name : new String[] { "enfa", "faen" }) {
			File file = new File(dir, name + ".dict");
			// Deleting first means the SQL runs against an empty database each time, so CREATE and
			// INSERT lines do not clash with a previous run.
			file.delete();
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			// Each non-empty line that is not an SQL comment is run as one statement, so every
			// statement in the .sql files must fit on one line.
			for (String line : Files.readAllLines(Paths.get("stubs/dictionaries/" + name + ".sql"), StandardCharsets.UTF_8)) {
				if (!line.isEmpty() && !line.startsWith("--")) {
					db.execSQL(line);
				}
			}
			db.close();
		}
	}

	/** Runs the app's background tasks and its messages, delayed ones too, until none is left. */
	public void settle() {
		// Each pass runs main-looper messages due within 500 ms, then every queued task. runAll
		// returns how many tasks ran, and the loop repeats while any did, because a finished task
		// can post messages that queue further tasks. The first pass that runs no task ends the
		// loop.
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		} while (executor.runAll() > 0);
	}

	/** Starts the app with the sample dictionaries in place. */
	protected TuDienActivity start() throws IOException {
		writeSampleDictionaries(dictDir());
		// setup() takes the activity through create, start, resume and visible; the settle() after
		// it lets the loading tasks fill the list.
		TuDienActivity activity = Robolectric.buildActivity(TuDienActivity.class).setup().get();
		settle();
		return activity;
	}

	public static int backgroundOf(View view) {
		// Returns the drawable resource id the background was created from, so tests can compare
		// it with R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	public static String shownMeaning(TuDienActivity activity) {
		// Returns the HTML last passed to loadDataWithBaseURL on the content WebView, not what is
		// rendered.
		return shadowOf((WebView) activity.findViewById(R.id.webview_content)).getLastLoadDataWithBaseURL().data;
	}

	/** The words listed, header and footer left out. */
	public static String listed(TuDienActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		StringBuilder words = new StringBuilder();
		// Starting at 1 and stopping before the last row skips the header and footer. With 12
		// words plus both rows, getCount is 14 and i runs from 1 to 12.
		for (int i = 1; i < list.getCount() - 1; i++) {
			Object item = list.getItemAtPosition(i);
			// A row is either a Word or a cursor row whose column 1 holds the word, depending on
			// the adapter behind the list.
			words.append(item instanceof Word ? ((Word) item).getWord() : ((Cursor) item).getString(1)).append(' ');
		}
		return words.toString().trim();
	}

	/** The words stored in a table of the app's database, newest first. */
	public static String stored(String table) throws Exception {
		StringBuilder words = new StringBuilder();
		// Reads the table through the app's own WordStore over dict.db, so it sees exactly what
		// the app wrote.
		for (Word word : WordStoreFactory.create(RuntimeEnvironment.getApplication(), "dict.db", table).getAll()) {
			words.append(word.getWord()).append(' ');
		}
		return words.toString().trim();
	}

	/** Taps the list row at position; row 0 is the header. */
	protected void tap(TuDienActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		// The view argument is null, so any listener reached this way must use only the position
		// and id.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		settle();
	}

	protected void click(TuDienActivity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		settle();
	}

	/** Answers the latest dialog with one of its buttons and returns the dialog's message. */
	protected String answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, because the click can dismiss the dialog.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		settle();
		return message;
	}

	/** Opens the options menu of the shown tab and picks the item. */
	protected MenuItem pick(TuDienActivity activity, int itemId) {
		// A fresh RoboMenu is filled by the activity's own menu callbacks on every call, so the
		// items match the tab shown at that moment.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(itemId);
		// Selecting through the options panel takes the same route a real menu tap takes to
		// onOptionsItemSelected.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		settle();
		return item;
	}
}
