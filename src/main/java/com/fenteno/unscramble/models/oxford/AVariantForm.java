package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Variant Form
 */
public class AVariantForm implements Parcelable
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
	
	public AVariantForm() { }
	protected AVariantForm(Parcel in)
	{
	}
	
	public static final Parcelable.Creator<AVariantForm> CREATOR = new Parcelable.Creator<AVariantForm>()
	{
		public AVariantForm createFromParcel(Parcel source)
		{
			return new AVariantForm(source);
		}
		
		public AVariantForm[] newArray(int size)
		{
			return new AVariantForm[size];
		}
	};
}
