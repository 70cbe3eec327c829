/*
 * Parcelable type with no fields: writeToParcel emits nothing and the Parcel constructor consumes
 * nothing, so its CREATOR yields an empty instance.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result
 */
public class AResult implements Parcelable
{
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
	}
	
	protected AResult(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<AResult> CREATOR = new Parcelable.Creator<AResult>()
	{
		public AResult createFromParcel(Parcel source)
		{
			return new AResult(source);
		}
		
		public AResult[] newArray(int size)
		{
			return new AResult[size];
		}
	};
}
