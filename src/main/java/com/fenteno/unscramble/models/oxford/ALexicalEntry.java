/*
 * Gson-mapped model of a lexical entry: its language and text, its lexical category, the
 * categories it is an inflection of, its pronunciations, and a list of language entries that hold
 * the senses. Parcelling writes these six fields in a fixed order, recursing through each nested
 * type's own writeToParcel. The Parcel constructor reads them back in the same order, so the whole
 * subtree survives a Bundle or Intent.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lexical Entry
 */
public class ALexicalEntry implements Parcelable
{
	@SerializedName("language")
	@Expose
	private String language;
	
	@SerializedName("text")
	@Expose
	private String text;
	
	@SerializedName("inflectionOf")
	@Expose
	private List<ALexicalCategory> inflectionOf;
	
	@SerializedName("entries")
	@Expose
	private List<ALanguageEntry> entries;
	
	@SerializedName("lexicalCategory")
	@Expose
	private ALexicalCategory lexicalCategory;
	
	@SerializedName("pronunciations")
	@Expose
	private List<APronunciation> pronunciations;
	
	public String getLanguage()
	{
		return language;
	}
	
	public void setLanguage(String language)
	{
		this.language = language;
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public List<ALexicalCategory> getInflectionOf()
	{
		return inflectionOf;
	}
	
	public void setInflectionOf(List<ALexicalCategory> inflectionOf)
	{
		this.inflectionOf = inflectionOf;
	}
	
	public List<ALanguageEntry> getEntries()
	{
		return entries;
	}
	
	public void setEntries(List<ALanguageEntry> entries)
	{
		this.entries = entries;
	}
	
	public ALexicalCategory getLexicalCategory()
	{
		return lexicalCategory;
	}
	
	public void setLexicalCategory(ALexicalCategory lexicalCategory)
	{
		this.lexicalCategory = lexicalCategory;
	}
	
	public List<APronunciation> getPronunciations()
	{
		return pronunciations;
	}
	
	public void setPronunciations(List<APronunciation> pronunciations)
	{
		this.pronunciations = pronunciations;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.language);
		parcel.writeString(this.text);
		parcel.writeTypedList(this.inflectionOf);
		parcel.writeTypedList(this.entries);
		// The single category goes through writeParcelable, unlike the lists, so it is read back
		// with readParcelable and a class loader rather than a CREATOR. A null category is written
		// as null and read back as null.
		parcel.writeParcelable(this.lexicalCategory, i);
		parcel.writeTypedList(this.pronunciations);
	}
	
	public ALexicalEntry() { }
	protected ALexicalEntry(Parcel in)
	{
		this.language = in.readString();
		this.text = in.readString();
		// inflectionOf reuses ALexicalCategory.CREATOR, matching the element type written for it.
		this.inflectionOf = in.createTypedArrayList(ALexicalCategory.CREATOR);
		this.entries = in.createTypedArrayList(ALanguageEntry.CREATOR);
		this.lexicalCategory = in.readParcelable(ALexicalCategory.class.getClassLoader());
		this.pronunciations = in.createTypedArrayList(APronunciation.CREATOR);
	}
	
	public static final Parcelable.Creator<ALexicalEntry> CREATOR = new Parcelable.Creator<ALexicalEntry>()
	{
		public ALexicalEntry createFromParcel(Parcel source)
		{
			return new ALexicalEntry(source);
		}
		
		public ALexicalEntry[] newArray(int size)
		{
			return new ALexicalEntry[size];
		}
	};
}
