/*
 * Serves reads, plus limited updates and deletes, of word rows from a selectable dictionary
 * database. It works through content URIs of the form dictionaries/{dictionary}/list[/{term}] and
 * dictionaries/{dictionary}/one/{id or word}. Every operation takes the dictionary name from path
 * segment 1 and passes it to openDatabase, which keeps one shared connection and reopens it only
 * when the name changes. It then builds its SQL from the code chosen by the static UriMatcher.
 * onCreate must run first so that dbHelper exists before any URI is handled.
 */
package ndt.mobile.dictionary.offline.enfa.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.database.DictionaryDbHelper;

/**
 * Dictionary content provider. Access to data using uri.
 */
public class DictionaryProvider extends ContentProvider {

    private DictionaryDbHelper dbHelper;
    /**
     * Shared by all operations and replaced inside openDatabase, which is why each caller
     * reassigns it from that method's return value.
     */
    SQLiteDatabase database;
    private String tableName;
    /**
     * Null until openDatabase first runs; compared with each requested name to decide whether the
     * connection must be reopened.
     */
    private String currentDictionary;
    public static final Uri contentUri = Uri
            .parse("content://ndt.mobile.dictionary.offline.enfa.provider.Dictionaries/dictionaries");

    public DictionaryProvider() {
        tableName = "tb_dictionary";
        currentDictionary = null;
    }

    // Opens the database on first use and reopens it when another dictionary is requested.
    private SQLiteDatabase openDatabase(String dictionary) {
        // First open: the dictionary name is handed to the helper before the readable database is
        // obtained from it.
        if (database == null) {
            dbHelper.setDictionary(dictionary);
            database = dbHelper.getReadableDatabase();
            // Both indexes are requested on every open; IF NOT EXISTS turns the statement into a
            // no-op when the index already exists, and the word index supports the word >= ? and
            // word = ? lookups in query.
            database.execSQL("CREATE INDEX IF NOT EXISTS word_index ON tb_dictionary (word ASC)");
            database.execSQL("CREATE INDEX IF NOT EXISTS id_index ON tb_dictionary (id ASC)");
        } else if (currentDictionary == null || !currentDictionary.equals(dictionary)) {
            // Switching dictionaries closes the old connection before the helper is pointed at the
            // new name and a new connection is opened from its database path, so only one
            // dictionary is open at a time. A request for the same name skips both branches and
            // reuses the connection.
            database.close();
            dbHelper.setDictionary(dictionary);
            database = dbHelper.openDatabase(dbHelper.getDatabasePath());
            database.execSQL("CREATE INDEX IF NOT EXISTS word_index ON tb_dictionary (word ASC)");
            database.execSQL("CREATE INDEX IF NOT EXISTS id_index ON tb_dictionary (id ASC)");
        }
        currentDictionary = dictionary;
        return database;
    }

    /**
     * A non-empty term gives dictionaries/{dictionary}/list/{term} (code 1), while null or ""
     * gives dictionaries/{dictionary}/list (code 0); for example ("en", "app") yields
     * .../dictionaries/en/list/app.
     */
    public static final Uri buildListUri(String dictionary, String query) {
        if (query != null && !"".equals(query)) {
            return Uri
                    .parse("content://ndt.mobile.dictionary.offline.enfa.provider.Dictionaries/dictionaries/"
                            + dictionary + "/list/" + query);
        } else {
            return Uri
                    .parse("content://ndt.mobile.dictionary.offline.enfa.provider.Dictionaries/dictionaries/"
                            + dictionary + "/list");
        }

    }

    private static final UriMatcher sUriMatcher;
    private static final HashMap<String, String> projectionMap;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher
                .addURI(
                        "ndt.mobile.dictionary.offline.enfa.provider.Dictionaries",
                        "dictionaries/*/list", 0);
        sUriMatcher
                .addURI(
                        "ndt.mobile.dictionary.offline.enfa.provider.Dictionaries",
                        "dictionaries/*/list/*", 1);
        // '*' matches any one segment and '#' only digits; a numeric last segment under one/ gets
        // code 2 because this pattern is added before the wildcard of code 3.
        sUriMatcher
                .addURI(
                        "ndt.mobile.dictionary.offline.enfa.provider.Dictionaries",
                        "dictionaries/*/one/#", 2);
        sUriMatcher
                .addURI(
                        "ndt.mobile.dictionary.offline.enfa.provider.Dictionaries",
                        "dictionaries/*/one/*", 3);

        projectionMap = new HashMap<String, String>();
        projectionMap.put("id", "id");
        projectionMap.put("word", "word");
        projectionMap.put("content", "content");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Path segment 1 is the dictionary name in every pattern, e.g. dictionaries/en/one/42
        // gives "en"; the database is opened before the URI code is checked, so even an unknown
        // URI switches the dictionary before the exception.
        String dictionary = uri.getPathSegments().get(1);
        database = openDatabase(dictionary);
        String id;
        int count;
        switch (sUriMatcher.match(uri)) {
        case 0:
        case 1:
            count = database.delete(tableName, selection, selectionArgs);
            break;

        // Code 2: segment 3 holds the id, concatenated unquoted because the '#' pattern admitted
        // only digits. A caller selection is ANDed in parentheses, e.g. id 42 with "word = ?"
        // gives "id = 42 AND (word = ?)".
        case 2:
            id = uri.getPathSegments().get(3);
            count = database.delete(tableName, "id = "
                    + id
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                            + ')' : ""), selectionArgs);
            break;

        case 3:
            id = uri.getPathSegments().get(3);
            // Code 3: the word is quoted with sqlEscapeString because, unlike the id, it may
            // contain any characters.
            count = database.delete(tableName, "word = "
                    + DatabaseUtils.sqlEscapeString(id)
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                            + ')' : ""), selectionArgs);
            break;

        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers of this exact URI are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
        case 0:
        case 1:
            return 
                "ndt.android.cursor.dir/ndt.mobile.dictionaries.wordlist";
        case 2:
        case 3:
            return 
                "ndt.android.cursor.item/ndt.mobile.dictionaries.word";
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;

    }

    @Override
    public boolean onCreate() {
        dbHelper = new DictionaryDbHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String query = null;
        String[] queryArgs = null;
        Logger.info(AppConstants.packageName, "uri: " + uri.toString());
        // Every branch selects id as _id, since Android cursor adapters need a column named _id,
        // plus word and content.
        switch (sUriMatcher.match(uri)) {
        case 0:
            Logger.info(AppConstants.packageName, "sUriMatcher.match(uri): "
                    + sUriMatcher.match(uri));
            query = "select id as _id, word, content from " + tableName
                    + " where " + "word >= ? limit 0,15";
            // Code 0 carries no term in the URI, so the first projection entry is used as the
            // search term; projection must be non-null and non-empty here. At most 15 rows whose
            // word is greater than or equal to the term are returned.
            queryArgs = new String[] { String.valueOf(projection[0]) };
            break;
        case 1:
            Logger.info(AppConstants.packageName, "sUriMatcher.match(uri): "
                    + sUriMatcher.match(uri));
            String w = uri.getLastPathSegment();
            // Code 1 takes the term from the last segment; e.g. list/app returns at most 15 rows
            // whose word is >= "app".
            query = "select id as _id, word, content from " + tableName
                    + " where " + "word >= ? limit 0,15";
            queryArgs = new String[] { w };
            break;
        case 2:
            String id = uri.getLastPathSegment();

            Logger.info(AppConstants.packageName, "id: " + id);
            Logger.info(AppConstants.packageName, "sUriMatcher.match(uri): "
                    + sUriMatcher.match(uri));
            // Codes 2 and 3 bind the last segment as a parameter, so no escaping is needed here,
            // unlike in delete.
            query = "select id as _id, word, content from " + tableName
                    + " where id = ?";
            queryArgs = new String[] { id };
            break;
        case 3:
            String w1 = uri.getLastPathSegment();
            Logger.info(AppConstants.packageName, "id: " + w1);
            Logger.info(AppConstants.packageName, "sUriMatcher.match(uri): "
                    + sUriMatcher.match(uri));
            query = "select id as _id, word, content from " + tableName
                    + " where word = ?";
            queryArgs = new String[] { w1 };
            break;
        default:
        	throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        Cursor c;
        String dictionary = uri.getPathSegments().get(1);

        database = openDatabase(dictionary);

        // If the shared connection already has a transaction open, no query runs and null is
        // returned, so callers must handle a null cursor.
        if (database.inTransaction()) {
            c = null;
        } else {
            // The raw query runs in its own transaction, which the finally block always ends, even
            // if rawQuery throws, leaving the connection ready for the next call.
            database.beginTransaction();
            try {
                Logger.debug("Dictionary.DataBase", "Start query: " + query);
                c = database.rawQuery(query, queryArgs);
                Logger.debug("Dictionary.DataBase", "End query: " + query);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                Logger.debug("Dictionary.DataBase", "Ended");
            }
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String dictionary = uri.getPathSegments().get(1);

        database = openDatabase(dictionary);

        String id;
        int count;
        // Only code 0 (whole list with the caller's selection) and code 2 (one numeric id) can be
        // updated; list-with-term and word URIs reach default and throw. Each accepted branch
        // notifies observers of the URI before returning the row count.
        switch (sUriMatcher.match(uri)) {
        case 0:
            count = database.update(tableName, values, selection,
                    selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        case 2:

            id = uri.getPathSegments().get(3);
            count = database.update(tableName, values, "id = "
                    + id
                    + (!TextUtils.isEmpty(selection) ? " AND ("
                            + selection + ')' : ""), selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;

        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

}
