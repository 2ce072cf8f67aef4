/*
 * Main screen: inflates the main layout without a title bar, finds the tab fragment in it and
 * opens the dictionary tab. It reports start and stop to EasyTracker for analytics.
 */
package ndt.mobile.dictionary.offline.enfa.view;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.common.Logger;
import ndt.mobile.dictionary.offline.enfa.fragment.TabFragment;

public class TuDienActivity extends FragmentActivity {
    private TabFragment tabFragment;

    /**
     * Delegates to the tab fragment, so it works only after onCreate has found that fragment.
     */
    public void showHistoryTab()
    {
        tabFragment.showHistoryTab();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        Logger.loadLevel();
        tabFragment = (TabFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_tab);
        tabFragment.showDictionaryTab();
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void startManagingCursor(Cursor c) {
        super.startManagingCursor(c);
    }
}
