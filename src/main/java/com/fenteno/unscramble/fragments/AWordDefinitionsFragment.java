/*
 * Builds an AlertDialog whose body is a ListView of definition rows, drawn by
 * AWordDefinitionsArrayAdapter from the "definitions" argument and titled with "wordToDefine". A
 * missing definitions list becomes an empty one, so the dialog then shows just the title and an OK
 * button.
 */
package com.fenteno.unscramble.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenteno.unscramble.R;
import com.fenteno.unscramble.adapters.AWordDefinitionsArrayAdapter;
import com.fenteno.unscramble.models.oxford.IDefinitionOrMarker;

import java.util.ArrayList;

/**
 * Dialog listing a word's definitions. Arguments: "wordToDefine", the title, and "definitions", a
 * list of IDefinitionOrMarker that is absent when there are none.
 */
public class AWordDefinitionsFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ArrayList<IDefinitionOrMarker> definitions = args.getParcelableArrayList("definitions");
        if (definitions == null) {
            definitions = new ArrayList<>();
        }

        ListView definitionsList = new ListView(getActivity());
        // The adapter takes an array, so the list is copied into one.
        definitionsList.setAdapter(new AWordDefinitionsArrayAdapter(getActivity(), R.layout.definition_row,
                definitions.toArray(new IDefinitionOrMarker[0])));

        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("wordToDefine"))
                .setView(definitionsList)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
