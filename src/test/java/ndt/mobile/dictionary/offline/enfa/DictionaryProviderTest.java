package ndt.mobile.dictionary.offline.enfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DictionaryProviderTest extends AppTestCase {

	static final String DICTIONARIES = "content://ndt.mobile.dictionary.offline.enfa.provider.Dictionaries/dictionaries/";

	ContentResolver resolver;

	@Before
	public void installDictionaries() throws Exception {
		writeSampleDictionaries(dictDir());
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** The words and, after a colon, the content of the first row that the URI answers. */
	String query(String path) {
		Cursor cursor = resolver.query(Uri.parse(DICTIONARIES + path), new String[] { "", "15" }, null, null, null);
		StringBuilder answer = new StringBuilder();
		// Column 1 of each row holds the word and column 2 the content as a blob.
		while (cursor.moveToNext()) {
			answer.append(cursor.getString(1)).append(' ');
		}
		// Rewinds so that the content appended is the first row's. On an empty cursor the count
		// check appends nothing, leaving ": " as in the moon case.
		cursor.moveToFirst();
		answer.append(": ").append(cursor.getCount() > 0 ? new String(cursor.getBlob(2)) : "");
		cursor.close();
		return answer.toString();
	}

	@Test
	public void listAndOneQueriesAnswerFromTheDictionaryFile() {
		// With no prefix, all twelve English words are listed in order, and the first row, apple,
		// supplies the content.
		assertEquals("apple book city day eye friend good house money peace time water : <b>apple</b><br/>سیب", query("enfa.dict/list"));
		// A prefix lists from the first match to the end of the dictionary, not only words
		// starting with it: p gives peace time water.
		assertEquals("peace time water : <b>peace</b><br/>صلح", query("enfa.dict/list/p"));
		// one/3 finds an entry by id (city is the third), while one/city finds it by word.
		assertEquals("city : <b>city</b><br/>شهر", query("enfa.dict/one/3"));
		// The Persian word is URI-encoded before it goes into the path.
		assertEquals("کتاب : <b>کتاب</b><br/>book", query("faen.dict/one/" + Uri.encode("کتاب")));
		assertEquals(": ", query("enfa.dict/one/moon"));
	}

	@Test
	public void typesUpdatesAndDeletesFollowTheUri() {
		assertEquals("ndt.android.cursor.dir/ndt.mobile.dictionaries.wordlist", resolver.getType(Uri.parse(DICTIONARIES + "enfa.dict/list/a")));
		assertEquals("ndt.android.cursor.item/ndt.mobile.dictionaries.word", resolver.getType(Uri.parse(DICTIONARIES + "enfa.dict/one/3")));
		ContentValues values = new ContentValues();
		values.put("content", "town".getBytes());
		// Overwrites the content of entry 3, which the next query, by word, returns as town.
		assertEquals(1, resolver.update(Uri.parse(DICTIONARIES + "enfa.dict/one/3"), values, null, null));
		assertEquals("city : town", query("enfa.dict/one/city"));
		// Deleting by word and by id each remove one row, city and then day (id 4), so the list
		// from c now begins at eye.
		assertEquals(1, resolver.delete(Uri.parse(DICTIONARIES + "enfa.dict/one/city"), null, null));
		assertEquals(1, resolver.delete(Uri.parse(DICTIONARIES + "enfa.dict/one/4"), null, null));
		assertTrue(query("enfa.dict/list/c").startsWith("eye friend good "));
	}

	@Test
	public void anUnknownUriIsRefused() {
		// all is not one of the paths the provider accepts.
		Uri unknown = Uri.parse(DICTIONARIES + "enfa.dict/all");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, new String[] { "" }, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
	}
}
