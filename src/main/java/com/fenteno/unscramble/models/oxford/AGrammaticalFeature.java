package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Grammatical Feature
 */
public class AGrammaticalFeature implements Parcelable
{
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes nothing, and the Parcel constructor reads nothing, because no code reads any field of
	 * this class.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
	}
	
	public AGrammaticalFeature() { }
	protected AGrammaticalFeature(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<AGrammaticalFeature> CREATOR = new Parcelable.Creator<AGrammaticalFeature>()
	{
		public AGrammaticalFeature createFromParcel(Parcel source)
		{
			return new AGrammaticalFeature(source);
		}
		
		public AGrammaticalFeature[] newArray(int size)
		{
			return new AGrammaticalFeature[size];
		}
	};
}
