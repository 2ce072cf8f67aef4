/*
 * Main dictionary screen: search boxes filter a word list read from DictionaryProvider, tapping a
 * word loads its detail, and the current word can be saved to a word store. onActivityCreated
 * reads the dictionary name from preferences, opens the saved-word and history tables of dict.db,
 * then starts DownloadDictTask when either dictionary file is missing from external storage and
 * ReloadWordsTask otherwise. Listener, runnable, task and handler classes are each given this
 * fragment and act on its package-private fields, which makes those fields the state they share.
 * The options menu switches between enfa.dict and faen.dict, and the banner ad follows the
 * fragment's resume, pause and destroy calls.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.ArrayList;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.model.Word;
import ndt.mobile.dictionary.offline.enfa.db.WordStore;
import ndt.mobile.dictionary.offline.enfa.db.WordStoreFactory;
import ndt.mobile.dictionary.offline.enfa.common.AppConstants;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.common.Preferences;
import ndt.mobile.dictionary.offline.enfa.common.Utils;
import ndt.mobile.dictionary.offline.enfa.provider.DictionaryProvider;
import ndt.mobile.dictionary.offline.enfa.view.adapter.TypefaceArrayAdapter;

public class WordListFragment extends Fragment {
	
    ListView listView;
    TypefaceArrayAdapter adapter;
    /**
     * Active dictionary file name, set to enfa.dict or faen.dict by this class; it goes into every
     * provider URI and is stored under the dict_key preference.
     */
    String dictName;    

    ArrayList wordList = null;
    EditText searchEdit = null;
    LinearLayout contentLayout = null;
    WebView contentWebView = null;

    /**
     * Search text that loadWordList sends to the provider; it is reset to empty whenever the
     * dictionary is switched.
     */
    String query = "";
    LinearLayout bottomLayout = null;
    /**
     * Set by showWordDetail just before LoadContentTask starts.
     */
    Word selectedWord = null;
    WordStore savedWordsDb = null;
    WordStore historyDb = null;

    private Button saveButton = null;
    
    private AdView adView = null;
    
    EditText landscapeSearchEdit = null;
    /**
     * Display size in pixels, captured in onCreateView; it places the ad container and sizes the
     * list when the screen is wider than tall.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    
    /**
     * This class sends it message 14 on view creation and configuration change, and message 7
     * after a dictionary switch.
     */
    final Handler handler = new UiUpdateHandler(this);
    
    AdapterView.OnItemClickListener itemClickListener = new WordItemClickListener(this);
    
    TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    
    /**
     * Treats a connection that is still being set up as available; no active network gives false.
     */
    final boolean isNetworkAvailable() {
        NetworkInfo netInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
    	    Logger.info(AppConstants.packageName, "netInfo: true");
    	    return true;
        }
        Logger.info(AppConstants.packageName, "netInfo: false");
        return false;
    }
    
    View.OnClickListener clickListener = new SaveWordClickListener(this);
    
    private void showAboutDialog() {
    	FragmentActivity ctx = getActivity();
        
        if (ctx != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
            dialog.setTitle(getString(R.string.author_title));
            dialog.setMessage(getString(R.string.author_copy_right));
            dialog.setPositiveButton(getString(R.string.author_ok), null);
            dialog.show();
        }
    }

    Runnable updateRunnable = new UpdateWordListRunnable(this);

    /**
     * Refills the adapter in place with at most 15 rows for the current query, and leaves the old
     * rows when the provider returns null. The selection-args slot carries the query and the
     * limit, and columns are read by position: 0 id, 1 word, 2 detail blob. ctx is not checked, so
     * the fragment must be attached.
     */
    final void loadWordList() {
        FragmentActivity ctx = getActivity();
        
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = resolver.query(DictionaryProvider.buildListUri(dictName, query), new String[] { query, Integer.toString(15) }, null, null, null);
        if (cursor != null) {
            adapter.clear();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int wordId = cursor.getInt(0);
                    String word = cursor.getString(1);
                    // The blob bytes are decoded with the platform default charset.
                    String detailBlob = new String(cursor.getBlob(2));
                    Word item = new Word(wordId, word, detailBlob);
                    adapter.add(item);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            cursor.deactivate();
        }
        
    }

    private String getDictName() {
    	return Preferences.read(getActivity(), "dict_key");
    }
    
    /**
     * Returns null when the provider gives no cursor or cannot open the dictionary, and an empty
     * list when the query matches nothing.
     */
    ArrayList queryWords(String word, int limit) {
        // Unlike loadWordList, this builds a new list and leaves the adapter untouched; the limit
        // travels as text in the second selection argument.
        ArrayList data = new ArrayList();
        ContentResolver resolver = getActivity().getContentResolver();
        Cursor cursor = null;
        try {
            // A provider exception is logged and leaves cursor null, so the caller gets null
            // instead of an exception.
            cursor = resolver.query(DictionaryProvider.buildListUri(dictName, word), new String[] { word, Integer.toString(limit) }, null, null, null);
        } catch (Exception e) {
            Logger.errorWithException(AppConstants.packageName, e.getMessage(), e);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int wordId = cursor.getInt(0);
                    String mWord = cursor.getString(1);
                    String detailBlob = new String(cursor.getBlob(2));
                    data.add(new Word(wordId, mWord, detailBlob));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            cursor.deactivate();
        } else {
            return null;
        }
        return data;
    }
    
    void showWordDetail(int position, boolean saveHistory) {
        // The list has a header and a footer view, whose items are null, so tapping either does
        // nothing.
        Cursor cursor = (Cursor)listView.getItemAtPosition(position);
        if (cursor != null) {
            int wordId = cursor.getInt(0);
            String word = cursor.getString(1);
            String description = new String(cursor.getBlob(2));
            
            Logger.info("test", "wordId: " + wordId);
            Logger.info("test", "word: " + word);
            Logger.info("test", "content: " + description);
            
            selectedWord = new Word(wordId, word, description);
            // saveHistory is passed through unchanged as the task's only argument.
            new LoadContentTask(this).execute(new Boolean[] {saveHistory});
        }
        
    }

    void showErrorDialog(String msg) {
        // Not cancelable, so the dialog closes only through its OK button and DialogOkListener.
        new AlertDialog.Builder(getActivity()).setMessage(msg)
        .setCancelable(false)
        .setPositiveButton(R.string.button_ok, new DialogOkListener(this)).show();
    }

    void postUiMessage(String word) {
        // Queues a QueryWordRunnable on the fragment's handler instead of running it on the
        // caller's thread.
        handler.post(new QueryWordRunnable(this, word));
    }
    
    private void saveDictName(String dictName) {
    	Preferences.write(getActivity(), "dict_key", dictName);
    }

    void showToast(String text) {
        FragmentActivity ctx = getActivity();
        if (ctx != null) {
            Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    
    private boolean hasExpansionFile() {
    	int version = 2;
		// The version, 2, must match the one used in onActivityCreated so both build the same main
		// expansion file name.
		String expansionFileName = Helpers.getExpansionAPKFileName(getActivity(), true, version);
		long fileSize = 9585474;
		// The file counts only at exactly this size; the false argument keeps a file whose size
		// differs instead of deleting it.
		return Helpers.doesFileExist(getActivity(), expansionFileName, fileSize, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    	View view = inflater.inflate(R.layout.fragment_location_list, container, false);
        bottomLayout = (LinearLayout)view.findViewById(R.id.main_layout);
        LinearLayout layout01 = (LinearLayout)view.findViewById(R.id.layout01);
        layout01.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout layoutList = (LinearLayout)view.findViewById(R.id.layout_list);
        layoutList.setBackgroundColor(Color.TRANSPARENT);
        
        saveButton = (Button)view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(clickListener);
        
        LayoutInflater headerInflater = getActivity().getLayoutInflater();
        
        View headerView = headerInflater.inflate(R.layout.header, null);
        
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setBackgroundColor(Color.TRANSPARENT);
        
        // The header layout is added at both the top and the bottom of the list, one view each.
        listView.addHeaderView(headerView);
        listView.addFooterView(headerInflater.inflate(R.layout.header, null));        
        
        
        
        searchEdit = (EditText) view.findViewById(R.id.edittext_seacher);
        // Both search boxes share one watcher, so typing in either drives the same search; both
        // start hidden.
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setVisibility(View.GONE);
        
        landscapeSearchEdit = (EditText) view.findViewById(R.id.edittext_seacher_lanscape);
        landscapeSearchEdit.addTextChangedListener(searchTextWatcher);
        landscapeSearchEdit.setVisibility(View.GONE);
        
        contentLayout = (LinearLayout)view.findViewById(R.id.layout_content);
        
        contentWebView = (WebView)view.findViewById(R.id.webview_content);
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = contentWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDefaultFontSize(13);

        handler.sendEmptyMessage(14);
        
        LinearLayout adContainer = (LinearLayout)view.findViewById(R.id.linearLayout2);
        adContainer.setBackgroundColor(Color.TRANSPARENT);
        
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        
        // These give the size in the current orientation, so in landscape the width exceeds the
        // height.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        LayoutParams params = null;
        
        // At 520 px or wider the ad container gets wrap-content size and a 40 dp left margin;
        // narrower screens keep the layout's own parameters.
        if (screenWidth >= 520) {
        	params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	params.setMargins((int)Utils.dpToPx(getActivity(), 40), 0, 0, 0);
        	adContainer.setLayoutParams(params);
        }
        
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // adLayoutParams is one static instance with a weight of 81.
        adContainer.addView(adView, AppConstants.adLayoutParams);
        
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        
        return view;
    } 
    


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	getActivity().getMenuInflater().inflate(R.menu.menu_dict, menu);

    	MenuItem item = menu.findItem(R.id.menu_change_dict);
    	// The menu item's title names the direction a tap switches to: with faen.dict active it
    	// offers en-fa, and any other stored name offers fa-en.
    	dictName = getDictName();
    	if (dictName.equals("faen.dict")) {
    		item.setTitle(R.string.menu_en_fa);
    		item.setIcon(R.drawable.ic_en);
    	}
    	else {
    		item.setTitle(R.string.menu_fa_en);
    		item.setIcon(R.drawable.ic_fa);
    	}
    	
    	super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	int itemId = item.getItemId();
    	if(itemId == R.id.menu_about) {
        	showAboutDialog();
        } 
    	else if(itemId == R.id.menu_change_dict) {
    		// Switching dictionaries hides the detail pane and resets the list width: full width
    		// in portrait, 42% of the screen width in landscape, so a 1280 px wide screen gives
    		// (int)(1280*0.42) = 537 px.
    		landscapeSearchEdit.setText("");
    		contentLayout.setVisibility(View.GONE);
    		
    		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		if(screenHeight < screenWidth) {
    			params1 = new LayoutParams((int)(screenWidth*0.42), LayoutParams.WRAP_CONTENT);
    		}
    		listView.setLayoutParams(params1);
    		
    		// The current title picks the new dictionary and is then flipped; if it matches
    		// neither string, dictName stays as it was but is still saved and the list reloaded.
    		if (item.getTitle().equals(getString(R.string.menu_fa_en))) {
    			dictName = "faen.dict"; 
        		item.setTitle(R.string.menu_en_fa);
        		item.setIcon(R.drawable.ic_en);
        	}
        	else if (item.getTitle().equals(getString(R.string.menu_en_fa))) {
        		dictName = "enfa.dict";
        		item.setTitle(R.string.menu_fa_en);
        		item.setIcon(R.drawable.ic_fa);
        		
        	}
    		saveDictName(dictName);
    		query = "";
    		// Setting the text fires searchTextWatcher too; the reload message 7 is delayed 150 ms
    		// and sent after query and both search boxes are cleared.
    		searchEdit.setText("");
    		handler.sendEmptyMessageDelayed(7, 150);
    	}
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        FragmentActivity ctx = getActivity();
        // setHasOptionsMenu runs even when no activity is attached, so onCreateOptionsMenu can
        // still be called.
        setHasOptionsMenu(true);
        if (ctx != null) {
            dictName = getDictName();
            
            // First run or cleared preferences fall back to enfa.dict, which is stored so later
            // reads agree.
            if (dictName == null || dictName.equals("")) {
            	dictName = "enfa.dict";
            	saveDictName(dictName);
            }
            
            
            wordList = new ArrayList();
            // Both stores use the same dict.db file, told apart by table name.
            savedWordsDb = WordStoreFactory.create(ctx, "dict.db", "tb_saved");            
            historyDb = WordStoreFactory.create(ctx, "dict.db", "tb_history");
            
            String zipFileName = AppConstants.zipFileName;
            // The name built from AppConstants is the default source; a matching expansion file on
            // the device replaces it.
            if (hasExpansionFile()) {
            	String expansionFileName = Helpers.getExpansionAPKFileName(getActivity(), true, 2);
                File expansionFile = new File(Helpers.generateSaveFileName(getActivity(), expansionFileName));
                zipFileName = expansionFile.toString();            	
            }
            
            // Resolves to the external storage root followed by Android/data/<package>/dicts/,
            // with a trailing separator so file names can be appended directly.
            String pathDb = new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(String.format("Android/data/%s/dicts", getActivity().getPackageName())).append(File.separator).toString();
            
            Logger.debug(AppConstants.packageName, "pathDb: " + pathDb);
            File enfaDictFile = new File(new StringBuilder().append(pathDb).append("enfa.dict").toString());
            File faenDictFile = new File(new StringBuilder().append(pathDb).append("faen.dict").toString());
            
            // Both dictionary files must exist to skip DownloadDictTask, which receives the source
            // path and the archive name enfa.zip.
            if (!enfaDictFile.exists() || !faenDictFile.exists()) {
            	new DownloadDictTask(this).execute(new String[] {zipFileName, "enfa.zip"});
            }
            else {
        		new ReloadWordsTask(this).execute(new Void[] {});
            }
        }
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// adView exists only once onCreateView has run, so each lifecycle hook checks it first.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() { 
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() { 
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Resends message 14 so the handler can adapt the layout to the new configuration.
    	handler.sendEmptyMessage(14);
    }

}
