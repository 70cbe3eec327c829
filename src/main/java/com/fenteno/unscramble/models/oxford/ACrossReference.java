package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cross Reference
 */
public class ACrossReference implements Parcelable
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
	
	public ACrossReference() { }
	protected ACrossReference(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<ACrossReference> CREATOR = new Parcelable.Creator<ACrossReference>()
	{
		public ACrossReference createFromParcel(Parcel source)
		{
			return new ACrossReference(source);
		}
		
		public ACrossReference[] newArray(int size)
		{
			return new ACrossReference[size];
		}
	};
}
