/*
 * Gson-mapped model of an example sentence: its text plus an optional list of notes, made
 * Parcelable by writing the text and then the notes as a typed list, which the Parcel constructor
 * reads back in the same order.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Example
 */
public class AExample implements Parcelable
{
	@SerializedName("text")
	@Expose
	private String text;
	
	@SerializedName("notes")
	@Expose
	private List<ANote> notes;
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public List<ANote> getNotes()
	{
		return notes;
	}
	
	public void setNotes(List<ANote> notes)
	{
		this.notes = notes;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.text);
		// The typed list pairs with createTypedArrayList(ANote.CREATOR) in the constructor, and a
		// null list comes back as null.
		parcel.writeTypedList(this.notes);
	}
	
	public AExample() { }
	protected AExample(Parcel in)
	{
		this.text = in.readString();
		this.notes = in.createTypedArrayList(ANote.CREATOR);
	}
	
	public static final Parcelable.Creator<AExample> CREATOR = new Parcelable.Creator<AExample>()
	{
		public AExample createFromParcel(Parcel source)
		{
			return new AExample(source);
		}
		
		public AExample[] newArray(int size)
		{
			return new AExample[size];
		}
	};
}
