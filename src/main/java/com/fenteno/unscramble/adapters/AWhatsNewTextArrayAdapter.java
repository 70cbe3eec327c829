/*
 * Shows each string of the array as one row of the given layout, written into the row's R.id.text
 * view; a holder stored on each new row lets recycled rows skip the lookup.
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

public class AWhatsNewTextArrayAdapter extends ArrayAdapter<String> {

	static class RowViewHolder {
		protected TextView whatsNewText;
	}

	private Context fContext;
	private int fLayoutResourceId;

	public AWhatsNewTextArrayAdapter(Context context, int layoutResourceId, String[] objects) {
		super(context, layoutResourceId, objects);
		fContext = context;
		fLayoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		RowViewHolder rowViewHolder = null;
		if (rowView == null)
		{
	        // The context must be an Activity because its inflater is reached through a cast; any
	        // other Context throws ClassCastException.
	        LayoutInflater inflater = ((Activity) fContext).getLayoutInflater();
	        rowView = inflater.inflate(fLayoutResourceId, parent, false);
			// reuse views
			rowViewHolder = new RowViewHolder();
			rowViewHolder.whatsNewText = rowView.findViewById(R.id.text);
			rowView.setTag(rowViewHolder);
		}

		rowViewHolder = (AWhatsNewTextArrayAdapter.RowViewHolder) rowView.getTag();
        rowViewHolder.whatsNewText.setText(getItem(position));

		return rowView;
	}
}
