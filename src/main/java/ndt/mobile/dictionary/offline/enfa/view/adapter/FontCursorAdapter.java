/*
 * Binds cursor columns to views by position, with column from[i] going to view to[i], and draws
 * text in a font loaded from the app's assets. Column names are turned into indices when the
 * adapter is built and again after every cursor swap. bindView reads cells through those cached
 * indices and offers each one to an optional ViewBinder first.
 */
package ndt.mobile.dictionary.offline.enfa.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FontCursorAdapter extends ResourceCursorAdapter {

    protected int[] columnIndices;

    private CursorStringConverter stringConverter;

    private ViewBinder viewBinder;

    private int textColumnIndex = -1;
    protected int[] viewIds;

    private Typeface typeface;

    public FontCursorAdapter(Context context, int layoutResourceId, Cursor cursor, String[] from, int[] to, int source)
    {
        super(context, layoutResourceId, cursor, source);
        viewIds = to;
        fromColumns = from;
        bindColumns(from);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
    }

    /**
     * Resolves each name with getColumnIndexOrThrow, so a missing column throws; with no cursor
     * the indices become null. The array is reused when the column count is unchanged.
     */
    private void bindColumns(String from[])
    {
        if(mCursor != null)
        {
            int columnCount = from.length;
            if(columnIndices == null || columnIndices.length != columnCount)
                columnIndices = new int[columnCount];
            for(int i = 0; i < columnCount; i++)
                columnIndices[i] = mCursor.getColumnIndexOrThrow(from[i]);

        } else
        {
            columnIndices = null;
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        ViewBinder viewBinder = this.viewBinder;
        int count = viewIds.length;
        int columnIndices[] = this.columnIndices;
        int to[] = viewIds;
        for(int i = 0; i < count; i++)
        {
            View v = view.findViewById(to[i]);
            if(v == null)
                continue;
            boolean bound = false;
            if(viewBinder != null)
                bound = viewBinder.bind(v, cursor, columnIndices[i]);
            if(bound)
                continue;
            // A null cell becomes an empty string. A TextView gets it in the custom font, an
            // ImageView treats it as a resource id or a URI, and any other view type throws.
            String text = cursor.getString(columnIndices[i]);
            if(text == null)
                text = "";
            if(v instanceof TextView)
            {
                setViewText((TextView)v, text);
                continue;
            }
            if(v instanceof ImageView)
            {
                setViewImage((ImageView)v, text);
                continue;
            }
            throw new IllegalStateException((new StringBuilder()).append(v.getClass().getName()).append(" is not a ").append(" view that can be bounds by this SimpleCursorAdapter").toString());
        }

    }

    public void setViewImage(ImageView v, String value)
    {
        try
        {
            // A value that parses as an int is used as a drawable resource id; anything else is
            // parsed as a URI.
            v.setImageResource(Integer.parseInt(value));
        }
        catch(NumberFormatException nfe)
        {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text)
    {
        v.setTypeface(typeface);
        v.setText(text);
    }

    @Override
    public Cursor swapCursor(Cursor c)
    {
        Cursor oldC = super.swapCursor(c);
        // Re-resolves the indices against the new cursor, since its column order may differ.
        bindColumns(fromColumns);
        return oldC;
    }

    @Override
    public CharSequence convertToString(Cursor cursor)
    {
        // Uses the string converter if one is set, otherwise the text column when its index is 0
        // or more, otherwise the base adapter's conversion.
        return stringConverter == null ? textColumnIndex <= -1 ? super.convertToString(cursor) : cursor.getString(textColumnIndex) : stringConverter.convert(cursor);
    }

    String fromColumns[];
}
