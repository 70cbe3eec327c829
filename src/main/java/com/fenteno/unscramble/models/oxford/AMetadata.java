/*
 * Gson-mapped holder for the response's operation, provider and schema strings, made Parcelable so
 * it can nest inside ALemmas.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Metadata
 */
public class AMetadata implements Parcelable
{
	@SerializedName("operation")
	@Expose
	private String operation;
	
	@SerializedName("provider")
	@Expose
	private String provider;
	
	@SerializedName("schema")
	@Expose
	private String schema;
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes nothing, and the Parcel constructor reads nothing, so the two stay in step.
	 * Operation, provider and schema are not carried across a parcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
	}
	
	protected AMetadata(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<AMetadata> CREATOR = new Parcelable.Creator<AMetadata>()
	{
		public AMetadata createFromParcel(Parcel source)
		{
			return new AMetadata(source);
		}
		
		public AMetadata[] newArray(int size)
		{
			return new AMetadata[size];
		}
	};
}
