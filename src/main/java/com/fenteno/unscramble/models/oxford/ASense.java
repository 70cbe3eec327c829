/*
 * Gson-mapped model of one sense of a word: an id, full and short definitions, examples, thesaurus
 * links, cross-references and cross-reference marker strings, plus nested subsenses of the same
 * type. Parcelling writes eight fields in a fixed order that the Parcel constructor mirrors.
 * Subsenses recurse through ASense.CREATOR, so a sense tree of any depth rebuilds. Examples and
 * thesaurus links use the untyped writeList/readList pair while the other object lists use typed
 * lists, and each pair must stay matched.
 */
package com.fenteno.unscramble.models.oxford;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Sense
 */
public class ASense implements Parcelable
{
	@SerializedName("id")
	@Expose
	private String id;
	
	@SerializedName("definitions")
	@Expose
	private List<String> definitions;
	
	@SerializedName("examples")
	@Expose
	private List<AExample> examples;
	
	@SerializedName("shortDefinitions")
	@Expose
	private List<String> shortDefinitions;
	
	/**
	 * Recursive: each subsense is itself an ASense that can hold its own subsenses.
	 */
	@SerializedName("subsenses")
	@Expose
	private List<ASense> subsenses;
	
	@SerializedName("thesaurusLinks")
	@Expose
	private List<AThesaurusLink> thesaurusLinks;
	
	@SerializedName("crossReferences")
	@Expose
	private List<ACrossReference> crossReferences;
	
	@SerializedName("crossReferenceMarkers")
	@Expose
	private List<String> crossReferenceMarkers;
	
	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public List<String> getDefinitions()
	{
		return definitions;
	}
	
	public void setDefinitions(List<String> definitions)
	{
		this.definitions = definitions;
	}
	
	public List<AExample> getExamples()
	{
		return examples;
	}
	
	public void setExamples(List<AExample> examples)
	{
		this.examples = examples;
	}
	
	public List<String> getShortDefinitions()
	{
		return shortDefinitions;
	}
	
	public void setShortDefinitions(List<String> shortDefinitions)
	{
		this.shortDefinitions = shortDefinitions;
	}
	
	public List<ASense> getSubsenses()
	{
		return subsenses;
	}
	
	public void setSubsenses(List<ASense> subsenses)
	{
		this.subsenses = subsenses;
	}
	
	public List<AThesaurusLink> getThesaurusLinks()
	{
		return thesaurusLinks;
	}
	
	public void setThesaurusLinks(List<AThesaurusLink> thesaurusLinks)
	{
		this.thesaurusLinks = thesaurusLinks;
	}
	
	public List<ACrossReference> getCrossReferences()
	{
		return crossReferences;
	}
	
	public void setCrossReferences(List<ACrossReference> crossReferences)
	{
		this.crossReferences = crossReferences;
	}
	
	public List<String> getCrossReferenceMarkers()
	{
		return crossReferenceMarkers;
	}
	
	public void setCrossReferenceMarkers(List<String> crossReferenceMarkers)
	{
		this.crossReferenceMarkers = crossReferenceMarkers;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.id);
		parcel.writeStringList(this.definitions);
		// writeList records each element's class, so readList in the constructor needs a class
		// loader; it is not interchangeable with writeTypedList and createTypedArrayList.
		parcel.writeList(this.examples);
		parcel.writeStringList(this.shortDefinitions);
		// Subsenses recurse through this same writeToParcel.
		parcel.writeTypedList(this.subsenses);
		parcel.writeList(this.thesaurusLinks);
		parcel.writeTypedList(this.crossReferences);
		parcel.writeStringList(this.crossReferenceMarkers);
	}
	
	public ASense() { }
	protected ASense(Parcel in)
	{
		this.id = in.readString();
		this.definitions = in.createStringArrayList();
		// readList fills an existing list, so one is allocated first. As a result, a null examples
		// list written above comes back as an empty list, not null; the same holds for thesaurus
		// links.
		this.examples = new ArrayList<AExample>();
		in.readList(this.examples, AExample.class.getClassLoader());
		this.shortDefinitions = in.createStringArrayList();
		// Reading subsenses calls this constructor again for each nested sense.
		this.subsenses = in.createTypedArrayList(ASense.CREATOR);
		this.thesaurusLinks = new ArrayList<AThesaurusLink>();
		in.readList(this.thesaurusLinks, AThesaurusLink.class.getClassLoader());
		this.crossReferences = in.createTypedArrayList(ACrossReference.CREATOR);
		this.crossReferenceMarkers = in.createStringArrayList();
	}
	
	public static final Parcelable.Creator<ASense> CREATOR = new Parcelable.Creator<ASense>()
	{
		public ASense createFromParcel(Parcel source)
		{
			return new ASense(source);
		}
		
		public ASense[] newArray(int size)
		{
			return new ASense[size];
		}
	};
}
