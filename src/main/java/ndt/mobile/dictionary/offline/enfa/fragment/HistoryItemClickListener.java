/*
 * Handles a tap on a history row. It takes the Word from the adapter and shows the content pane.
 * It sets the list to 30% of the screen width in portrait or 42% in landscape, then loads the
 * word's content into the WebView as an HTML page that uses a font from the app's assets. Nothing
 * happens while the fragment has no activity. It relies on HistoryHandler having set the adapter
 * and on the stored screen size.
 */
package ndt.mobile.dictionary.offline.enfa.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import ndt.mobile.dictionary.offline.enfa.model.Word;

/**
 * Shows the tapped history word in the WebView and narrows the list to make room for it.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryFragment owner;

    HistoryItemClickListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Without an activity the tap is ignored, and neither the selection nor the layout
        // changes.
        if (owner.getActivity() != null) {
            // position is shifted by the list header
            owner.selectedWord = (Word) owner.wordAdapter.getItem(position - 1);
            // The pane is made visible before the list is resized, so a later message 14 in
            // portrait keeps the 30% width.
            owner.contentLayout.setVisibility(View.VISIBLE);
            // A transparent pane lets the fragment background show behind the web content.
            owner.contentLayout.setBackgroundColor(Color.TRANSPARENT);
            // The portrait width is built first and replaced below when the display is wider than
            // tall. A square display keeps 30%. Example: 720 px wide gives 216 px.
            LinearLayout.LayoutParams listLayoutP = new LinearLayout.LayoutParams(
                    (int) (owner.screenWidth * 0.3),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Uses the same 30% and 42% rule as HistoryHandler case 14. The two must match, or
            // rotating the screen changes the list width.
            if (owner.screenHeight < owner.screenWidth) {
                // Example: a 1280 px wide landscape display gives 537 px, truncated from 537.6.
                listLayoutP = new LinearLayout.LayoutParams(
                        (int) (owner.screenWidth * 0.42),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            owner.listView.setLayoutParams(listLayoutP);
            // The text is taken from the word as it was loaded from the history table.
            String content = owner.selectedWord.getContent();
            String pronun = null;
            // Only the text before the first "');" is shown. Example: "abc');def" shows "abc".
            // Content without the marker is shown whole.
            if (content.contains("');")) {
                int index = content.indexOf("');");
                pronun = content.substring(0, index);
            } else {
                pronun = content;
            }

            // The page declares the asset font and green, left-aligned body text at 120%. The
            // chosen part of the content is then appended as raw HTML.
            StringBuilder builder = new StringBuilder();
            builder.append("<html>");
            builder.append("<head>");
            builder.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
            builder.append("<style>");
            builder.append("@font-face {");
            builder.append("font-family: 'myfont';");
            // The font path points into the APK's assets, the same folder used as the base URL
            // below.
            builder.append("src: url('file:///android_asset/fonts/font.ttf');");
            builder.append("}");
            builder.append("body {");
            builder.append("font-family: 'myfont';");
            builder.append("font-family: 'myfont';");
            builder.append("color: #008000;");
            builder.append("text-align: left;");
            builder.append("font-size:120%;");
            builder.append("}");
            builder.append("</style>");
            builder.append("</head>");
            builder.append(pronun);


            builder.append("</font></body></html>");
            String newContent = builder.toString();
            owner.webView.loadDataWithBaseURL("file:///android_asset/", newContent,
                    "text/html", "utf-8", null);
        }
    }

}
