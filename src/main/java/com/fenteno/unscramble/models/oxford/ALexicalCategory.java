package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lexical Category
 */
public class ALexicalCategory implements Parcelable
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
	
	public ALexicalCategory() { }
	protected ALexicalCategory(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<ALexicalCategory> CREATOR = new Parcelable.Creator<ALexicalCategory>()
	{
		public ALexicalCategory createFromParcel(Parcel source)
		{
			return new ALexicalCategory(source);
		}
		
		public ALexicalCategory[] newArray(int size)
		{
			return new ALexicalCategory[size];
		}
	};
}
