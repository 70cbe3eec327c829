/*
 * Gson model of one result in the entries response, holding its lexical entries from
 * "lexicalEntries". AWordDefinition walks these entries through getLexicalEntries and carries them
 * across Parcels.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Headword Entry
 */
public class AOxfordDictionaryResult implements Parcelable
{
	@SerializedName("lexicalEntries")
	@Expose
	private List<ALexicalEntry> lexicalEntries;
	
	public List<ALexicalEntry> getLexicalEntries()
	{
		// Null when the response had no lexicalEntries.
		return lexicalEntries;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeTypedList(this.lexicalEntries);
	}
	
	public AOxfordDictionaryResult() { }
	protected AOxfordDictionaryResult(Parcel in)
	{
		// This reads back what writeTypedList wrote, and a null list comes back as null, so an
		// absent list survives the round trip.
		this.lexicalEntries = in.createTypedArrayList(ALexicalEntry.CREATOR);
	}
	
	public static final Parcelable.Creator<AOxfordDictionaryResult> CREATOR = new Parcelable.Creator<AOxfordDictionaryResult>()
	{
		public AOxfordDictionaryResult createFromParcel(Parcel source)
		{
			return new AOxfordDictionaryResult(source);
		}
		
		public AOxfordDictionaryResult[] newArray(int size)
		{
			return new AOxfordDictionaryResult[size];
		}
	};
}
