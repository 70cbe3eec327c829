package com.fenteno.unscramble.models.oxford;

import android.os.Parcelable;

/**
 * A definition or a cross reference marker, as one row of the definitions list
 */
public interface IDefinitionOrMarker extends Parcelable
{
	String getDefinition();
	
	String asListString();
}
