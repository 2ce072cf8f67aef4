/*
 * Handles a tap in the wordbook list. It takes the tapped Word from the owner fragment's adapter
 * and reveals the content pane. It then narrows the list to a share of the screen width and loads
 * the word's content into the owner's WebView as an HTML page with the bundled font. The listener
 * reads and writes the owner's wordAdapter, contentLayout, listView and webView directly, so these
 * must be set before any tap arrives.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import ndt.mobile.dictionary.offline.enfa.model.Word;

/**
 * Shows the tapped saved word in the WebView and narrows the list to make room for it, as
 * HistoryItemClickListener does for the history.
 */
class WordbookItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The fragment whose adapter and views this listener drives; one listener serves one fragment.
     */
    final WordbookFragment owner;

    WordbookItemClickListener(WordbookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap that arrives while the fragment has no activity is ignored, since the display size
        // is read through the activity.
        if (owner.getActivity() != null) {
            // position is shifted by the list header
            Word word = (Word) owner.wordAdapter.getItem(position - 1);
            owner.contentLayout.setVisibility(View.VISIBLE);
            Display display = owner.getActivity().getWindowManager().getDefaultDisplay();
            // The list gets 42% of the width when height is below width, otherwise 30%. A square
            // display counts as portrait. For example, a 1280-pixel-wide landscape display gives
            // (int)(1280 * 0.42) = 537 pixels.
            double share = display.getHeight() < display.getWidth() ? 0.42 : 0.3;
            owner.listView.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (display.getWidth() * share), LinearLayout.LayoutParams.WRAP_CONTENT));
            // Only the text before the first "');" is shown.
            String content = word.getContent();
            // When "');" is absent, indexOf gives -1 and the whole content is used.
            int index = content.indexOf("');");
            // The assets folder is the base URL, so relative references in the content resolve
            // against the app's assets.
            owner.webView.loadDataWithBaseURL("file:///android_asset/", "<html><head>"
                    + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
                    + "<style>@font-face {font-family: 'myfont';"
                    + "src: url('file:///android_asset/fonts/font.ttf');}"
                    + "body {font-family: 'myfont';color: #008000;text-align: left;font-size:120%;}"
                    + "</style></head>" + (index >= 0 ? content.substring(0, index) : content)
                    + "</font></body></html>", "text/html", "utf-8", null);
        }
    }
}
