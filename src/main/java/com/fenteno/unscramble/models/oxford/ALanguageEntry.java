/*
 * Gson-mapped model of one entry inside a lexical entry: etymology strings, a homograph number,
 * and lists of pronunciations, grammatical features, senses and variant forms. Each nested model
 * type is parcelled through its own CREATOR, so an entry carried in a Bundle rebuilds its whole
 * sense tree. writeToParcel and the Parcel constructor walk the six fields in the same fixed
 * order.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Entry
 */
public class ALanguageEntry implements Parcelable
{
	@SerializedName("etymologies")
	@Expose
	private List<String> etymologies;
	
	/**
	 * Kept as the raw JSON string; nothing here parses it as a number.
	 */
	@SerializedName("homographNumber")
	@Expose
	private String homographNumber;
	
	@SerializedName("pronunciations")
	@Expose
	private List<APronunciation> pronunciations;
	
	@SerializedName("grammaticalFeatures")
	@Expose
	private List<AGrammaticalFeature> grammaticalFeatures;
	
	@SerializedName("senses")
	@Expose
	private List<ASense> senses;
	
	@SerializedName("variantForms")
	@Expose
	private List<AVariantForm> variantForms;
	
	public List<String> getEtymologies()
	{
		return etymologies;
	}
	
	public void setEtymologies(List<String> etymologies)
	{
		this.etymologies = etymologies;
	}
	
	public String getHomographNumber()
	{
		return homographNumber;
	}
	
	public void setHomographNumber(String homographNumber)
	{
		this.homographNumber = homographNumber;
	}
	
	public List<APronunciation> getPronunciations()
	{
		return pronunciations;
	}
	
	public void setPronunciations(List<APronunciation> pronunciations)
	{
		this.pronunciations = pronunciations;
	}
	
	public List<AGrammaticalFeature> getGrammaticalFeatures()
	{
		return grammaticalFeatures;
	}
	
	public void setGrammaticalFeatures(List<AGrammaticalFeature> grammaticalFeatures)
	{
		this.grammaticalFeatures = grammaticalFeatures;
	}
	
	public List<ASense> getSenses()
	{
		return senses;
	}
	
	public void setSenses(List<ASense> senses)
	{
		this.senses = senses;
	}
	
	public List<AVariantForm> getVariantForms()
	{
		return variantForms;
	}
	
	public void setVariantForms(List<AVariantForm> variantForms)
	{
		this.variantForms = variantForms;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// Each write here has a matching read at the same position in the Parcel constructor.
		// Reordering one side without the other shifts every later field onto the wrong reader.
		parcel.writeStringList(this.etymologies);
		parcel.writeString(this.homographNumber);
		parcel.writeTypedList(this.pronunciations);
		parcel.writeTypedList(this.grammaticalFeatures);
		parcel.writeTypedList(this.senses);
		parcel.writeTypedList(this.variantForms);
	}
	
	public ALanguageEntry() { }
	protected ALanguageEntry(Parcel in)
	{
		// createStringArrayList and createTypedArrayList return null when the written list was
		// null, so JSON arrays that were absent stay null after unparcelling and callers must
		// still null-check them.
		this.etymologies = in.createStringArrayList();
		this.homographNumber = in.readString();
		this.pronunciations = in.createTypedArrayList(APronunciation.CREATOR);
		this.grammaticalFeatures = in.createTypedArrayList(AGrammaticalFeature.CREATOR);
		this.senses = in.createTypedArrayList(ASense.CREATOR);
		this.variantForms = in.createTypedArrayList(AVariantForm.CREATOR);
	}
	
	public static final Parcelable.Creator<ALanguageEntry> CREATOR = new Parcelable.Creator<ALanguageEntry>()
	{
		public ALanguageEntry createFromParcel(Parcel source)
		{
			return new ALanguageEntry(source);
		}
		
		public ALanguageEntry[] newArray(int size)
		{
			return new ALanguageEntry[size];
		}
	};
}
