/*
 * Gson model of the entries response. definitionsOrMarkers flattens the nested results, lexical
 * entries, entries and senses into one list of rows for the definitions dialog. Any nested list
 * the response leaves out is treated as empty. The object also writes itself to a Parcel and reads
 * itself back in the same field order.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the entries request: the word and its headword entries
 */
public class AWordDefinition implements Parcelable
{
	@SerializedName("id")
	@Expose
	private String id;
	
	@SerializedName("word")
	@Expose
	private String word;
	
	@SerializedName("results")
	@Expose
	private List<AOxfordDictionaryResult> results;
	
	public boolean isEmpty()
	{
		// Missing results and an empty results list both count as empty.
		return this.results == null || this.results.isEmpty();
	}
	
	/**
	 * Each sense's short definitions and cross reference markers, in the order of the response
	 */
	public List<IDefinitionOrMarker> definitionsOrMarkers()
	{
		// Within each sense, all short definitions come before its cross reference markers. For
		// example, a sense with two short definitions and one marker adds three rows: definition,
		// definition, marker.
		List<IDefinitionOrMarker> definitionsOrMarkers = new ArrayList<>();
		for (AOxfordDictionaryResult result : listOrEmpty(this.results))
		{
			for (ALexicalEntry lexicalEntry : listOrEmpty(result.getLexicalEntries()))
			{
				for (ALanguageEntry entry : listOrEmpty(lexicalEntry.getEntries()))
				{
					for (ASense sense : listOrEmpty(entry.getSenses()))
					{
						for (String shortDefinition : listOrEmpty(sense.getShortDefinitions()))
						{
							definitionsOrMarkers.add(AShortDefinitionOrMarker.fromShortDefinition(shortDefinition));
						}
						for (String marker : listOrEmpty(sense.getCrossReferenceMarkers()))
						{
							definitionsOrMarkers.add(AShortDefinitionOrMarker.fromCrossReferenceMarker(marker));
						}
					}
				}
			}
		}
		return definitionsOrMarkers;
	}
	
	public boolean hasShortDefinitionsOrMarkers()
	{
		// This builds the whole list on each call.
		return !definitionsOrMarkers().isEmpty();
	}
	
	/**
	 * The response leaves out the lists it has nothing for.
	 */
	private static <T> List<T> listOrEmpty(List<T> list)
	{
		return list == null ? new ArrayList<T>() : list;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// The constructor below reads id, word and results in this same order; changing one
		// without the other misreads the Parcel.
		parcel.writeString(this.id);
		parcel.writeString(this.word);
		parcel.writeTypedList(this.results);
	}
	
	public AWordDefinition() { }
	protected AWordDefinition(Parcel in)
	{
		this.id = in.readString();
		this.word = in.readString();
		this.results = in.createTypedArrayList(AOxfordDictionaryResult.CREATOR);
	}
	
	public static final Parcelable.Creator<AWordDefinition> CREATOR = new Parcelable.Creator<AWordDefinition>()
	{
		public AWordDefinition createFromParcel(Parcel source)
		{
			return new AWordDefinition(source);
		}
		
		public AWordDefinition[] newArray(int size)
		{
			return new AWordDefinition[size];
		}
	};
}
