package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pronunciation
 */
public class APronunciation implements Parcelable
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
	
	public APronunciation() { }
	protected APronunciation(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<APronunciation> CREATOR = new Parcelable.Creator<APronunciation>()
	{
		public APronunciation createFromParcel(Parcel source)
		{
			return new APronunciation(source);
		}
		
		public APronunciation[] newArray(int size)
		{
			return new APronunciation[size];
		}
	};
}
