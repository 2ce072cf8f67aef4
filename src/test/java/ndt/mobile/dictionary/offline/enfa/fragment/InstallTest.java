/*
 * Tests installing the dictionaries on first run. The sources are the expansion .obb file, a
 * download from a local HttpServer and a leftover tmp zip. Failure paths are no network, a failed
 * download and a data folder that cannot be made. Helpers build zips of the sample dictionaries,
 * optionally padded to an exact size, serve them with a chosen status, and start the activity with
 * no network. requests counts server hits, so a test can check that a cached zip was reused.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import ndt.mobile.dictionary.offline.enfa.AppTestCase;
import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.view.TuDienActivity;

public class InstallTest extends AppTestCase {

	static final String PACKAGE = "ndt.mobile.dictionary.offline.enfa";
	/**
	 * The twelve English sample words in order, the listing every successful install must produce.
	 */
	static final String WORDS = "apple book city day eye friend good house money peace time water";

	HttpServer server;
	/**
	 * Atomic because the server's handler runs on the server's thread, not the test's.
	 */
	final AtomicInteger requests = new AtomicInteger();

	@After
	public void stopServer() {
		// server is set only by serve(), so tests that never served have nothing to stop.
		if (server != null) {
			server.stop(0);
		}
	}

	/** A zip of the sample dictionaries, padded with a stored entry to size bytes when size > 0. */
	static File writeDictionaryZip(File zip, long size) throws Exception {
		File samples = new File(RuntimeEnvironment.getApplication().getCacheDir(), "samples");
		writeSampleDictionaries(samples);
		zip.getParentFile().mkdirs();
		// The zip is rebuilt, with the shortfall added to the padding on each pass, until the file
		// is exactly size bytes. For example, if the first pass (0 bytes of padding) gives 9000
		// bytes, the padding becomes 9576474. Because the padding entry's headers were already
		// counted, the second pass reaches 9585474. With size 0 the loop runs once and no padding
		// entry is written.
		int padding = 0;
		do {
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
				for (String name : new String[] { "enfa.dict", "faen.dict" }) {
					out.putNextEntry(new ZipEntry(name));
					Files.copy(new File(samples, name).toPath(), out);
				}
				if (size > 0) {
					ZipEntry pad = new ZipEntry("padding");
					CRC32 crc = new CRC32();
					crc.update(new byte[padding]);
					// A STORED entry needs its size and CRC before putNextEntry, which is why the
					// CRC of the zero bytes is computed first.
					pad.setMethod(ZipEntry.STORED);
					pad.setSize(padding);
					pad.setCrc(crc.getValue());
					out.putNextEntry(pad);
					out.write(new byte[padding]);
				}
			}
			padding += size - zip.length();
		} while (size > 0 && zip.length() != size);
		return zip;
	}

	/** Serves the zip at /enfa.zip on 127.0.0.1 with the given status; the network counts as up. */
	String serve(File zip, int status) throws Exception {
		byte[] body = Files.readAllBytes(zip.toPath());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers every path, not only /enfa.zip. A 200 sends the zip with its length; any other
		// status sends headers with -1, meaning no body.
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (status == 200) {
					out.write(body);
				}
			}
		});
		server.start();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/enfa.zip";
	}

	/** The first run without dictionaries or expansion file, while the network is down. */
	TuDienActivity startWithoutDictionaries() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the first run cannot download and reports that instead.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		TuDienActivity activity = Robolectric.buildActivity(TuDienActivity.class).setup().get();
		settle();
		return activity;
	}

	DownloadDictTask download(TuDienActivity activity, String url) {
		WordListFragment fragment = (WordListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		// Starts DownloadDictTask with the URL and the zip name; its background work waits on the
		// paused executor until settle().
		return (DownloadDictTask) new DownloadDictTask(fragment).execute(url, "enfa.zip");
	}

	@Test
	public void theExpansionFileIsUnpackedOnTheFirstRun() throws Exception {
		// The expansion file is padded to exactly 9585474 bytes under the main.2 name, the size
		// and name this test expects the app to accept.
		writeDictionaryZip(new File(Environment.getExternalStorageDirectory(),
				"Android/obb/" + PACKAGE + "/main.2." + PACKAGE + ".obb"), 9585474);
		assertEquals(WORDS, listed(startWithoutDictionaries()));
		// Both dictionaries must be unpacked into dictDir(), the folder the list reads from.
		assertTrue(new File(dictDir(), "enfa.dict").isFile() && new File(dictDir(), "faen.dict").isFile());
	}

	@Test
	public void aDictionaryFolderThatCannotBeMadeLeavesTheListEmpty() throws Exception {
		writeDictionaryZip(new File(Environment.getExternalStorageDirectory(),
				"Android/obb/" + PACKAGE + "/main.2." + PACKAGE + ".obb"), 9585474);
		// A file where the app's folder goes, so no folder can be made inside it.
		File appFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + PACKAGE);
		appFolder.getParentFile().mkdirs();
		// A plain file at the app's data folder path makes any mkdirs beneath it fail.
		appFolder.createNewFile();
		assertEquals("", listed(startWithoutDictionaries()));
	}

	@Test
	public void withoutNetworkTheFirstRunSaysSo() {
		startWithoutDictionaries();
		assertEquals("The network is unavailable.", answer(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void aDownloadIsUnpackedAndFillsTheList() throws Exception {
		TuDienActivity activity = startWithoutDictionaries();
		String url = serve(writeDictionaryZip(new File(activity.getCacheDir(), "served.zip"), 0), 200);
		download(activity, url);
		// The progress dialog is already up once the task is queued, before settle() runs its
		// work.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		settle();
		assertEquals(1, requests.get());
		// The downloaded zip is kept under Android/data/<package>/tmp.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/" + PACKAGE + "/tmp/enfa.zip").isFile());
		assertEquals(WORDS, listed(activity));
	}

	@Test
	public void aTmpZipOfTheRightSizeIsReused() throws Exception {
		TuDienActivity activity = startWithoutDictionaries();
		// A tmp zip of the expected size is already present, so the task unpacks it and the server
		// count stays at 0 even though a server is running.
		writeDictionaryZip(new File(Environment.getExternalStorageDirectory(), "Android/data/" + PACKAGE + "/tmp/enfa.zip"), 9585474);
		download(activity, serve(writeDictionaryZip(new File(activity.getCacheDir(), "served.zip"), 0), 200));
		settle();
		assertEquals(0, requests.get());
		assertEquals(WORDS, listed(activity));
	}

	@Test
	public void aFailedDownloadSaysSoAndItsOkOpensHistory() throws Exception {
		TuDienActivity activity = startWithoutDictionaries();
		// pom.xml is just a readable file, and with status 404 its bytes are never sent.
		download(activity, serve(new File("pom.xml"), 404));
		settle();
		assertEquals("An error occurred.", answer(AlertDialog.BUTTON_POSITIVE));
		// Pressing OK on the error dialog moves to the history tab.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof HistoryFragment);
	}
}
