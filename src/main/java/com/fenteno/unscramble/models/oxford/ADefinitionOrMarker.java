/*
 * Holds one entry that carries either a full definition or a cross-reference marker. Instances
 * come from the two static factories, and asListString picks which of the two texts to show,
 * preferring the definition. The word and attribution fields are settable state kept alongside
 * them. Android parcelling writes the definition and then the marker, and the Parcel constructor
 * reads them back in that same order, so the CREATOR can rebuild the object from a Bundle or
 * Intent; word and attribution text are not part of that stream.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Oxford has a habit of providing either a definition OR a cross reference marker
 */
public class ADefinitionOrMarker implements Parcelable, IDefinitionOrMarker
{
	private String word;
	public String getWord()
	{
		return word;
	}
	public void setWord(String word)
	{
		this.word = word;
	}
	
	private String attributionText;
	public String getAttributionText()
	{
		return attributionText;
	}
	public void setAttributionText(String attributionText)
	{
		this.attributionText = attributionText;
	}
	
	private String definition;
	public String getDefinition()
	{
		return definition;
	}
	public void setDefinition(String definition)
	{
		this.definition = definition;
	}
	
	private String crossReferenceMarker;
	public String getCrossReferenceMarker()
	{
		return crossReferenceMarker;
	}
	public void setCrossReferenceMarker(String crossReferenceMarker)
	{
		this.crossReferenceMarker = crossReferenceMarker;
	}
	
	/**
	 * A convenience method to get the definition or cross reference marker as a string for display in a list view
	 */
	public String asListString()
	{
		// An empty string counts as absent, so a definition of "" falls through to the marker. For
		// example, fromDefinition("") with no marker set reaches the final return and yields "".
		if ( this.definition != null && this.definition.length() > 0)
		{
			return this.definition;
		}
		
		if ( this.crossReferenceMarker != null && this.crossReferenceMarker.length() > 0)
		{
			return this.crossReferenceMarker;
		}
		
		return "";
	}
	
	/**
	 * Sets only the definition; the marker, word and attribution text stay null.
	 */
	public static ADefinitionOrMarker fromDefinition(String definition)
	{
		ADefinitionOrMarker obj = new ADefinitionOrMarker();
		obj.setDefinition(definition);
		return obj;
	}
	public static ADefinitionOrMarker fromCrossReferenceMarker(String crossReferenceMarker)
	{
		ADefinitionOrMarker obj = new ADefinitionOrMarker();
		obj.setCrossReferenceMarker(crossReferenceMarker);
		return obj;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// Order matters: the Parcel constructor reads the definition first and then the marker, so
		// any field added here must be read at the same position there.
		parcel.writeString(this.definition);
		parcel.writeString(this.crossReferenceMarker);
	}
	
	public ADefinitionOrMarker() { }
	protected ADefinitionOrMarker(Parcel in)
	{
		this.definition = in.readString();
		this.crossReferenceMarker = in.readString();
	}
	
	/**
	 * Android looks up this public static field by the name CREATOR to unparcel instances, so it
	 * cannot be renamed.
	 */
	public static final Parcelable.Creator<ADefinitionOrMarker> CREATOR = new Parcelable.Creator<ADefinitionOrMarker>()
	{
		public ADefinitionOrMarker createFromParcel(Parcel source)
		{
			return new ADefinitionOrMarker(source);
		}
		
		public ADefinitionOrMarker[] newArray(int size)
		{
			return new ADefinitionOrMarker[size];
		}
	};
}
