/*
 * Holds one entry that carries either a short definition or a cross-reference marker, as the
 * short-definition counterpart of ADefinitionOrMarker. Instances come from the two static
 * factories, and asListString picks the text to show. getDefinition exposes the short definition
 * under the IDefinitionOrMarker contract, so callers can treat both kinds alike. Parcelling
 * carries only the short definition and the marker, in that order.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Oxford has a habit of providing either a short definition OR a cross reference marker
 */
public class AShortDefinitionOrMarker implements Parcelable, IDefinitionOrMarker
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
	
	private String shortDefinition;
	public String getShortDefinition()
	{
		return shortDefinition;
	}
	public void setShortDefinition(String shortDefinition)
	{
		this.shortDefinition = shortDefinition;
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
		// A non-empty short definition wins; an empty one falls through to the marker, and with
		// neither set the result is "". For example, a short definition of "" with a marker of "m"
		// returns "m".
		if ( this.shortDefinition != null && this.shortDefinition.length() > 0)
		{
			return this.shortDefinition;
		}
		
		if ( this.crossReferenceMarker != null && this.crossReferenceMarker.length() > 0)
		{
			return this.crossReferenceMarker;
		}
		
		return "";
	}
	
	public static AShortDefinitionOrMarker fromShortDefinition(String shortDefinition)
	{
		AShortDefinitionOrMarker obj = new AShortDefinitionOrMarker();
		obj.setShortDefinition(shortDefinition);
		return obj;
	}
	public static AShortDefinitionOrMarker fromCrossReferenceMarker(String crossReferenceMarker)
	{
		AShortDefinitionOrMarker obj = new AShortDefinitionOrMarker();
		obj.setCrossReferenceMarker(crossReferenceMarker);
		return obj;
	}
	
	/**
	 * This must be declared by IDefinitionOrMarker, since the only other supertype is Parcelable.
	 * It returns the short definition, so code that reads definitions through the interface sees
	 * short text for this type.
	 */
	@Override
	public String getDefinition()
	{
		return getShortDefinition();
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// The written order must match the reads in the Parcel constructor. Word and attribution
		// text are not written and come back null.
		parcel.writeString(this.shortDefinition);
		parcel.writeString(this.crossReferenceMarker);
	}
	
	public AShortDefinitionOrMarker() { }
	protected AShortDefinitionOrMarker(Parcel in)
	{
		this.shortDefinition = in.readString();
		this.crossReferenceMarker = in.readString();
	}
	
	public static final Parcelable.Creator<AShortDefinitionOrMarker> CREATOR = new Parcelable.Creator<AShortDefinitionOrMarker>()
	{
		public AShortDefinitionOrMarker createFromParcel(Parcel source)
		{
			return new AShortDefinitionOrMarker(source);
		}
		
		public AShortDefinitionOrMarker[] newArray(int size)
		{
			return new AShortDefinitionOrMarker[size];
		}
	};
}
