package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Note
 */
public class ANote implements Parcelable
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
	
	public ANote() { }
	protected ANote(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<ANote> CREATOR = new Parcelable.Creator<ANote>()
	{
		public ANote createFromParcel(Parcel source)
		{
			return new ANote(source);
		}
		
		public ANote[] newArray(int size)
		{
			return new ANote[size];
		}
	};
}
