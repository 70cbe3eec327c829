/*
 * Gson-mapped pair of word definitions, one under the "definition" key and one under "lemma". Both
 * are of type AWordDefinition and both are parcelled as nested Parcelables.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Results
 */
public class AResultContainer implements Parcelable
{
	@SerializedName("definition")
	@Expose
	private AWordDefinition definition;
	
	@SerializedName("lemma")
	@Expose
	private AWordDefinition lemma;
	
	public AWordDefinition getDefinition()
	{
		return definition;
	}
	
	public void setDefinition(AWordDefinition definition)
	{
		this.definition = definition;
	}
	
	public AWordDefinition getLemma()
	{
		return lemma;
	}
	
	public void setLemma(AWordDefinition lemma)
	{
		this.lemma = lemma;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// The definition is written before the lemma and the constructor reads them in the same
		// order. Because both have the same type, swapping the reads would raise no error but
		// would exchange the two values.
		parcel.writeParcelable(this.definition, i);
		parcel.writeParcelable(this.lemma, i);
	}
	
	public AResultContainer() { }
	protected AResultContainer(Parcel in)
	{
		// Each readParcelable uses AWordDefinition's class loader to resolve the class name that
		// writeParcelable recorded.
		this.definition = in.readParcelable(AWordDefinition.class.getClassLoader());
		this.lemma = in.readParcelable(AWordDefinition.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<AResultContainer> CREATOR = new Parcelable.Creator<AResultContainer>()
	{
		public AResultContainer createFromParcel(Parcel source)
		{
			return new AResultContainer(source);
		}
		
		public AResultContainer[] newArray(int size)
		{
			return new AResultContainer[size];
		}
	};
}
