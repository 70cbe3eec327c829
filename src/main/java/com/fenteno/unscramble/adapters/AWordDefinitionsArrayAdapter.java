/*
 * Lists definitions or markers one per row of the given layout, putting each item's asListString
 * text into the row's R.id.definition view; new rows get a holder so recycled rows reuse the
 * looked-up view.
 */
package com.fenteno.unscramble.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenteno.unscramble.R;
import com.fenteno.unscramble.models.oxford.IDefinitionOrMarker;

public class AWordDefinitionsArrayAdapter extends ArrayAdapter<IDefinitionOrMarker> {

    static class RowViewHolder {
        protected TextView definitionText;
    }

    private Context fContext;
    private int fLayoutResourceId;

    public AWordDefinitionsArrayAdapter(Context context, int layoutResourceId, IDefinitionOrMarker[] objects) {
        super(context, layoutResourceId, objects);
        fContext = context;
        fLayoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        RowViewHolder rowViewHolder = null;
        if (rowView == null)
        {
            // The adapter needs an Activity context, because the inflater is taken through a cast.
            LayoutInflater inflater = ((Activity) fContext).getLayoutInflater();
            rowView = inflater.inflate(fLayoutResourceId, parent, false);
            // reuse views
            rowViewHolder = new RowViewHolder();
            rowViewHolder.definitionText = rowView.findViewById(R.id.definition);
            rowView.setTag(rowViewHolder);
        }

        rowViewHolder = (AWordDefinitionsArrayAdapter.RowViewHolder) rowView.getTag();
        // The holder is read from the tag for both new and recycled rows, and each item supplies
        // its own row text through asListString.
        rowViewHolder.definitionText.setText(getItem(position).asListString());

        return rowView;
    }
}
