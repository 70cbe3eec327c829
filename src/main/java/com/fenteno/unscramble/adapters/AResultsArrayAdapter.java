/*
 * Backs an expandable results list in which each AWordGroup is a group row showing its header, and
 * its words are the child rows. Child rows follow the user config (colored spannable word, shown
 * values), the activity's current text size and this adapter's text color. Tapping a row
 * lowercases and URL-encodes the word and asks the dictionary API from AApplication for
 * definitions, with the main fragment's spinner running meanwhile. On success an
 * AWordDefinitionsFragment dialog gets the word and its definitions; on failure a toast is shown.
 * The constructor needs a non-null activity, since every view method inflates through it.
 */
package com.fenteno.unscramble.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.fenteno.unscramble.AApplication;
import com.fenteno.unscramble.R;
import com.fenteno.unscramble.activities.AMainActivity;
import com.fenteno.unscramble.api.AOxfordDictionaryAPI;
import com.fenteno.unscramble.fragments.AWordDefinitionsFragment;
import com.fenteno.unscramble.models.AUserConfig;
import com.fenteno.unscramble.models.AWordAndValue;
import com.fenteno.unscramble.models.AWordGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AResultsArrayAdapter extends BaseExpandableListAdapter {

    /**
     * The list is kept as passed in, not copied, so group and child counts follow later changes to
     * it once the list view is notified.
     */
    private final List<AWordGroup> fWordGroups;
    // references to parent
    private AMainActivity        fActivity;
    /**
     * Stays null when the constructor gets a null activity; getChildView reads it on every row
     * bind.
     */
    private AUserConfig fUserConfig;
    /**
     * Fetched once at construction; AApplication.getAPI builds the Retrofit service on first use
     * and returns the same one afterwards.
     */
    private AOxfordDictionaryAPI fOxfordDictionaryAPI;
    // Text color applied to the word rows
    private int             fTextColor;

    /**
     * Caches a list_group_row's two text views so recycled rows skip findViewById.
     */
    static private class RowViewHolder {
        TextView wordText;
        TextView wordValueText;
    }

    /**
     * Caches the header text view of a list_group_header for recycled group rows.
     */
    static private class HeaderViewHolder {
        TextView headerText;
    }


    /**
     * With a null activity only the groups and the black default color are set, and the config,
     * API and inflater source stay unset.
     */
    public AResultsArrayAdapter(AMainActivity activity, List<AWordGroup> wordGroups) {
        fWordGroups = wordGroups;
        if (activity != null) {
            fActivity = activity;
            fUserConfig = fActivity.getUserConfig();
            if (fActivity.getApplication() != null) {
                fOxfordDictionaryAPI = ((AApplication) fActivity.getApplication()).getAPI();
            }
        }

        // Default row color until setTextColor is called; group headers never use it.
        fTextColor = Color.BLACK;
    }

    public int getTextColor() {
        return fTextColor;
    }

    /**
     * Only rows bound after this call get the new color, so visible rows need a redraw to change.
     */
    public void setTextColor(int textColor) {
        fTextColor = textColor;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException for a group or child position outside the lists.
        return fWordGroups.get(groupPosition).words.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child has id 0; hasStableIds returns false, so the list does not rely on these
        // ids.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final AWordAndValue wordAndValue = (AWordAndValue) getChild(groupPosition, childPosition);
        AResultsArrayAdapter.RowViewHolder vh;
        // No recycled view: inflate a new row without a parent and store a new holder in its tag;
        // otherwise reuse the holder kept on the recycled view.
        if (convertView == null) {
            LayoutInflater inflater = fActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_group_row, null);
            // reuse views
            vh = new RowViewHolder();
            vh.wordText = convertView.findViewById(R.id.row_word_view);
            vh.wordValueText = convertView.findViewById(R.id.row_word_value_view);
            convertView.setTag(vh);
        } else {
            // get holder back...much faster than inflate
            vh = (RowViewHolder) convertView.getTag();
        }

        // The word model supplies a spannable colored with red, and BufferType.SPANNABLE keeps
        // those spans on the text view.
        if (fUserConfig.isDisplayBlanksInRed()) {
            vh.wordText.setText(wordAndValue.wordAsSpannableStringWithColor(
                Color.RED), TextView.BufferType.SPANNABLE);
        } else {
            vh.wordText.setText(wordAndValue.word);
        }
        if (fUserConfig.isShowValues()) {
            vh.wordValueText.setText(wordAndValue.valueAsString());
        }
        // Size and color are set on every bind because a recycled row may still carry another
        // row's values.
        float currentTextSize = fActivity.getCurrentTextSize();
        vh.wordText.setTextSize(currentTextSize);
        vh.wordText.setTextColor(fTextColor);
        vh.wordValueText.setTextSize(currentTextSize);
        vh.wordValueText.setTextColor(fTextColor);

        // The listener is set again on each bind so it captures this row's wordAndValue rather
        // than the word the recycled view showed before.
        convertView.setOnClickListener(v -> {
            // Without an activity or main fragment the tap does nothing: no spinner and no
            // request.
            if (fActivity != null && fActivity.getMainFragment() != null) {
                fActivity.getMainFragment().startSpinner();

                // Locale.ROOT keeps lowercasing independent of the device language; encoding then
                // makes the word fit in a request, e.g. "Ice Cream" becomes "ice+cream".
                String wordToDefine = wordAndValue.word.toLowerCase(Locale.ROOT);
                try {
                    wordToDefine = URLEncoder.encode(wordToDefine, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The callbacks below may run off the UI thread, which is why the spinner, dialog
                // and toast updates go through runOnUiThread.
                fOxfordDictionaryAPI.getWordDefinitions(
                    wordToDefine,
                    "definitions")
                    .thenAccept(definition -> {
                        // The spinner stops before the result is checked, so it also stops for
                        // empty results.
                        fActivity.runOnUiThread(() -> {
                            fActivity.getMainFragment().stopSpinner();
                        });
                        // A null or empty result shows neither dialog nor message.
                        if (definition != null && !definition.isEmpty()) {
                            Bundle bundle = new Bundle();
                            // The fragment gets the displayed word, not the encoded one.
                            bundle.putString("wordToDefine", wordAndValue.word);
                            // The dialog is built and shown only while the activity reports itself
                            // active.
                            if (fActivity.isActive()) {
                                if (definition != null) {
                                    if (definition.hasShortDefinitionsOrMarkers()) {
                                        // Definitions are added only when present, so the fragment
                                        // may get a bundle holding only the word.
                                        bundle.putParcelableArrayList("definitions", (ArrayList) definition.definitionsOrMarkers());
                                    }
                                }
                                FragmentManager fm = fActivity.getSupportFragmentManager();
                                final AWordDefinitionsFragment wordDefinitionsFragment = new AWordDefinitionsFragment();
                                wordDefinitionsFragment.setArguments(bundle);

                                // The fragment and its arguments are prepared on the callback
                                // thread, but show runs on the UI thread.
                                fActivity.runOnUiThread(() -> {
                                    wordDefinitionsFragment.show(fm, "wordDefinitionsFragment");
                                });
                            }
                        }
                    }
                )
                .exceptionally(exception -> {
                    // On failure the spinner stops and a long toast reports it; returning null
                    // ends the chain with a null value.
                    exception.printStackTrace();
                    fActivity.runOnUiThread(() -> {
                        fActivity.getMainFragment().stopSpinner();
                        Toast.makeText(fActivity, fActivity.getString(R.string.msg_definition_access_failed), Toast.LENGTH_LONG).show();
                    });
                    return null;
                });
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return fWordGroups.get(groupPosition).words.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fWordGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return fWordGroups.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All groups share id 0, the same as children.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AWordGroup group = (AWordGroup) getGroup(groupPosition);
        AResultsArrayAdapter.HeaderViewHolder vh;
        if (convertView == null) {
            LayoutInflater inflater = fActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_group_header, null);
            // reuse views
            vh = new HeaderViewHolder();
            vh.headerText = convertView.findViewById(R.id.header_text_view);
            convertView.setTag(vh);
        } else {
            // get holder back...much faster than inflate
            vh = (HeaderViewHolder) convertView.getTag();
        }

        // Headers take the shared text size but keep the layout's own color.
        vh.headerText.setText(group.header);
        // Size is set from main layout text size
        float currentTextSize = fActivity.getCurrentTextSize();
        vh.headerText.setTextSize(currentTextSize);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
