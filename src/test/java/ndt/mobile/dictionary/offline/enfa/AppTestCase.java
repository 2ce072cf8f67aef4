package ndt.mobile.dictionary.offline.enfa;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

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
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

/**
 * Starts the app as Android does and runs its tasks and messages to the end, one step at a time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void pauseTasks() {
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
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name + ".dict"), null);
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
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		} while (executor.runAll() > 0);
	}

	/** Starts the app with the sample dictionaries in place. */
	protected TuDienActivity start() throws IOException {
		writeSampleDictionaries(dictDir());
		TuDienActivity activity = Robolectric.buildActivity(TuDienActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Opens the options menu of the shown tab and picks the item. */
	protected MenuItem pick(TuDienActivity activity, int itemId) {
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(itemId);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		settle();
		return item;
	}
}
