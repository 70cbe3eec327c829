/*
 * Gson-mapped top level of a lemmas response: metadata plus a list of dictionary results,
 * parcelled as one nested Parcelable followed by a typed list.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lemmas
 */
public class ALemmas implements Parcelable
{
	@SerializedName("metadata")
	@Expose
	private AMetadata metadata;
	
	@SerializedName("results")
	@Expose
	private List<AOxfordDictionaryResult> results;
	
	public AMetadata getMetadata()
	{
		return metadata;
	}
	
	public void setMetadata(AMetadata metadata)
	{
		this.metadata = metadata;
	}
	
	public List<AOxfordDictionaryResult> getResults()
	{
		return results;
	}
	
	public void setResults(List<AOxfordDictionaryResult> results)
	{
		this.results = results;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// writeParcelable records the metadata's class name before its content, which is why the
		// reader must supply a class loader that can find AMetadata.
		parcel.writeParcelable(this.metadata, i);
		parcel.writeTypedList(this.results);
	}
	
	public ALemmas() { }
	protected ALemmas(Parcel in)
	{
		this.metadata = in.readParcelable(AMetadata.class.getClassLoader());
		// Results are rebuilt through AOxfordDictionaryResult.CREATOR, matching the element type
		// that writeTypedList wrote.
		this.results = in.createTypedArrayList(AOxfordDictionaryResult.CREATOR);
	}
	
	public static final Parcelable.Creator<ALemmas> CREATOR = new Parcelable.Creator<ALemmas>()
	{
		public ALemmas createFromParcel(Parcel source)
		{
			return new ALemmas(source);
		}
		
		public ALemmas[] newArray(int size)
		{
			return new ALemmas[size];
		}
	};
}
