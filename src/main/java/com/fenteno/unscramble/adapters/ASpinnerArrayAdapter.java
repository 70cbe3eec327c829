/*
 * Builds spinner rows from spinner_view, putting each item's text in its spinner_text_view.
 * createFromResource loads a text array resource as the items, and setError writes an error into a
 * given spinner view. getView hands off to getCustomView, which inflates a fresh row on each call.
 */
package com.fenteno.unscramble.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenteno.unscramble.R;

import java.util.List;

public class ASpinnerArrayAdapter extends ArrayAdapter {
	
	/**
	 * getTextArray keeps any styling from the resource; textViewResId is passed as the adapter's
	 * layout resource, not as a text view id.
	 */
	public static ASpinnerArrayAdapter createFromResource(Context context,
															int textArrayResId,
															int textViewResId) {

		CharSequence[] text = context.getResources().getTextArray(textArrayResId);

		return new ASpinnerArrayAdapter(context, 
									   textViewResId,	// Resource Id for each row to display
									   text); // The data 
	}

	public ASpinnerArrayAdapter(Context context, int resource) {
		super(context, resource);
	}

	public ASpinnerArrayAdapter(Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	public ASpinnerArrayAdapter(Context context, int resource, Object[] objects) {
		super(context, resource, objects);
	}

	public ASpinnerArrayAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	// List<T>
	public ASpinnerArrayAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
	}

	public ASpinnerArrayAdapter(Context context, int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
	}

	/**
	 * Sets both the error indicator and the text of that view's spinner_text_view, so the message
	 * replaces the item text until the view is bound again.
	 */
	public void setError(View view, CharSequence error) {
		TextView spinnerTextView = view.findViewById(R.id.spinner_text_view);
		spinnerTextView.setError(error);
		spinnerTextView.setText(error);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Get text for current item position 
    public View getCustomView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a new spinner_view.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_view, parent, false);

		TextView spinnerTextView = view.findViewById(R.id.spinner_text_view);

		// A position outside the items leaves the text blank; items are cast to CharSequence, so
		// other item types throw ClassCastException.
		if (getCount() > 0 && position < getCount()) {
			spinnerTextView.setText((CharSequence) getItem(position));
		}

		return view;
    }

}
