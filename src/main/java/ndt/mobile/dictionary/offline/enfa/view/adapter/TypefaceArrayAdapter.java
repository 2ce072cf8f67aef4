/*
 * Shows a list of Word items, one per row, drawing the word text in the same asset font the cursor
 * adapter uses and reusing row views handed back by the list.
 */
package ndt.mobile.dictionary.offline.enfa.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ndt.mobile.dictionary.offline.enfa.R;
import ndt.mobile.dictionary.offline.enfa.model.Word;

public class TypefaceArrayAdapter extends ArrayAdapter {

    private Context context;
    private int layoutResource;
    private int textViewId;
    private Typeface typeface;

    public TypefaceArrayAdapter(Context context, int layoutResource, int textViewResourceId, List objects) {
        super(context, layoutResource, textViewResourceId, objects);
        textViewId = textViewResourceId;
        this.layoutResource = layoutResource;
        this.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResource, null);
        }
        // Items must be Word instances because the raw list is cast here; a null item leaves the
        // reused row's previous text in place.
        Word record = (Word)getItem(position);
        // The literal text "&#8242;" in the word is replaced with an apostrophe before it is
        // shown.
        if(record != null)
        {
            ((TextView) convertView.findViewById(textViewId)).setText(record.getWord()
                        .replaceAll("&#8242;", "'"));
            ((TextView) convertView.findViewById(textViewId)).setTypeface(typeface);
        }

        // Reapplied on every call, so reused rows always keep the same background.
        convertView.setBackgroundResource(R.drawable.bg_btn_007);
        return convertView;
    }
}
