/*
 * Gson-mapped link from a sense to a thesaurus entry, held as an entry id and a sense id read from
 * snake_case JSON keys, and parcelled as two strings in a fixed order.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Thesaurus Link
 */
public class AThesaurusLink implements Parcelable
{
	/**
	 * The serialized name maps the snake_case key onto the camelCase field. Renaming the field
	 * leaves JSON binding intact, but changing this string breaks it.
	 */
	@SerializedName("entry_id")
	@Expose
	private String entryId;
	
	@SerializedName("sense_id")
	@Expose
	private String senseId;
	
	public String getEntryId()
	{
		return entryId;
	}
	
	public void setEntryId(String entryId)
	{
		this.entryId = entryId;
	}
	
	public String getSenseId()
	{
		return senseId;
	}
	
	public void setSenseId(String senseId)
	{
		this.senseId = senseId;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// Read back in the same order by the Parcel constructor. ASense parcels these links via
		// writeList, which also records this class name.
		parcel.writeString(this.entryId);
		parcel.writeString(this.senseId);
	}
	
	public AThesaurusLink() { }
	protected AThesaurusLink(Parcel in)
	{
		this.entryId = in.readString();
		this.senseId = in.readString();
	}
	
	public static final Parcelable.Creator<AThesaurusLink> CREATOR = new Parcelable.Creator<AThesaurusLink>()
	{
		public AThesaurusLink createFromParcel(Parcel source)
		{
			return new AThesaurusLink(source);
		}
		
		public AThesaurusLink[] newArray(int size)
		{
			return new AThesaurusLink[size];
		}
	};
}
