package com.fenteno.unscramble.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.fragments.NavigationDrawerFragment;

import java.util.List;

/**
 * Drawer list adapter whose upgrade row (PURCHASE_UPGRADE_INDEX) can be disabled and greyed out,
 * depending on the main activity.
 */
public class ANavigationDrawerArrayAdapter extends ArrayAdapter<String> {
	AMainActivity fMainActivity;

	public ANavigationDrawerArrayAdapter(@NonNull Context context, int resource) {
		super(context, resource);
	}

	public ANavigationDrawerArrayAdapter(@NonNull Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	public ANavigationDrawerArrayAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
		super(context, resource, objects);
	}

	public ANavigationDrawerArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull String[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public ANavigationDrawerArrayAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
		super(context, resource, objects);
	}

	public ANavigationDrawerArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<String> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public AMainActivity getMainActivity() {
		return fMainActivity;
	}

	public void setMainActivity(AMainActivity mainActivity) {
		fMainActivity = mainActivity;
	}

	/**
	 * Returning false makes the list ask isEnabled for each row.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// setMainActivity must be called before the upgrade row is queried. Every other position is
		// always enabled.
		return NavigationDrawerFragment.PURCHASE_UPGRADE_INDEX == position ? fMainActivity.isNoAdUpgradeAvailable() : true;
	}

	@Override
	public View getView (int position, View view, ViewGroup parent) {
		if (view == null)
		{
			// simple_list_item_1 has a TextView as its root, which the cast below relies on.
			view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		}

		TextView textView = (TextView) view;
		textView.setText(getItem(position));

		// Only the upgrade row can turn gray, and only while it is disabled. All other rows are always
		// white.
		if (NavigationDrawerFragment.PURCHASE_UPGRADE_INDEX != position
				|| (NavigationDrawerFragment.PURCHASE_UPGRADE_INDEX == position && isEnabled(position))) {
			textView.setTextColor(Color.WHITE);
		}
		else {
			textView.setTextColor(Color.GRAY);
		}

		return view;
	}
}
