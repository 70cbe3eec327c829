/*
 * Holds the user's word-search settings (word list resource id, length bounds, font size key, sort
 * order, result count, display and scoring flags, background colour), starting from built-in
 * defaults. load and save copy every field to and from one private SharedPreferences file; setters
 * only change memory, so save must be called for edits to survive a restart. Each setter stores
 * the new value and then synchronously notifies every registered PropertyChangeListener under a
 * property-name constant, while load changes fields without notifying anyone. The object is
 * Serializable, but its listener list is transient and rebuilt empty on deserialization, so
 * listeners must be registered again afterwards.
 */
package com.fenteno.unscramble.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.fenteno.unscramble.R;
import com.fenteno.unscramble.activities.AMainActivity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AUserConfig implements java.io.Serializable {
	////////////////////////////////////////////////////////////////////
	// Static variables
	////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 0;

	/**
	 * Property names carried by the PropertyChangeEvents the setters fire; they are separate from
	 * the SharedPreferences keys below, so renaming one does not touch stored data.
	 */
	public static final String DISPLAY_BLANKS_IN_RED = "displayBlanksInRed";

	/**
	 * Default length bounds are 1 to 20 when nothing is stored; the setters accept any values,
	 * including a minimum above the maximum.
	 */
	public static final String MAX_WORD_LENGTH = "maxWordLength";
	public static final int DEFAULT_MAX_WORD_LENGTH = 20;
	public static final String MIN_WORD_LENGTH = "minWordLength";
	public static final int DEFAULT_MIN_WORD_LENGTH = 1;

	/**
	 * These keys are both the stored value of fFontSize and the lookup keys into FONT_SIZES.
	 */
	public static final String FONT_SIZE_SMALL_KEY = "Small";
	public static final String FONT_SIZE_MEDIUM_KEY = "Medium";
	public static final String FONT_SIZE_LARGE_KEY = "Large";
	public static final String FONT_SIZE_EXTRA_LARGE_KEY = "Extra Large";

	public static final String SHOW_VALUES = "showValues";
	public static final String RESULT_WORD_COUNT = "resultWordCount";
	public static final String SELECTED_WORD_LIST = "selectedWordList";

	public static final String SCORE_BLANKS_AS_ZERO = "scoreBlanksAsZero";

	public static final String BACKGROUND_COLOR = "backgroundColor";
	public static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;

	// Sort preference values and the sort property name.
	public static final String SORT_BY_VALUE = "by value";
	/**
	 * Both sort values are compared case-insensitively by wordsAreSortedByValue and
	 * wordsAreSortedByLength.
	 */
	public static final String SORT_BY_LENGTH = "by length";
	public static final String SELECTED_SORT_BY = "selectedSortBy";

	public static final String SELECTED_FONT_SIZE = "selectedFontSize";

	// These are keys into SharedPreferences. They are what remembers configuration when
	// app starts and ends.
	private static final String USER_CONFIG_SELECTED_WORD_LIST_KEY = "userConfigSelectedWordList";
	/**
	 * Renaming any of these keys orphans what earlier runs stored, so load would fall back to the
	 * default for that setting.
	 */
	private static final String USER_CONFIG_SORT_PREFERENCE_KEY = "userConfigSortPreference";
	private static final String USER_CONFIG_FONT_SIZE_KEY = "userConfigFontSize";
	private static final String USER_CONFIG_MAX_WORD_LENGTH_KEY = "userConfigMaxWordLength";
	private static final String USER_CONFIG_MIN_WORD_LENGTH_KEY = "userConfigMinWordLength";
	private static final String USER_CONFIG_RESULT_WORD_COUNT_KEY = "userConfigResultWordCount";
	private static final String USER_CONFIG_SHOW_VALUES_KEY = "userConfigShowValues";
	private static final String USER_CONFIG_DISPLAY_BLANKS_IN_RED_KEY = "userConfigDisplayBlanksInRed";
	private static final String USER_CONFIG_SCORE_BLANKS_AS_ZERO_KEY = "userConfigScoreBlanksAsZero";
	private static final String USER_CONFIG_BACKGROUND_COLOR_KEY = "userConfigBackgroundColor";

	// Default config values.
	private static final int DEFAULT_WORD_LIST = R.raw.wwf_words;
	private static final String DEFAULT_FONT_SIZE = FONT_SIZE_MEDIUM_KEY;
	private static final String DEFAULT_SORT = SORT_BY_VALUE;
	private static final int DEFAULT_WORD_COUNT = 50;
	private static final boolean DEFAULT_SHOW_VALUES = true;
	private static final boolean DEFAULT_DISPLAY_BLANKS_IN_RED = true;
	private static final boolean DEFAULT_SCORE_BLANKS_AS_ZERO = false;

	/**
	 * Ordered from smallest to largest size in FONT_SIZES (14 up to 22); the HashMap itself has no
	 * order, so iterate this array when a stable order is needed.
	 */
	public static final String[] FONT_SIZE_KEYS = { FONT_SIZE_SMALL_KEY, FONT_SIZE_MEDIUM_KEY,
			FONT_SIZE_LARGE_KEY, FONT_SIZE_EXTRA_LARGE_KEY };

	/**
	 * Built once in the static block and wrapped unmodifiable, so calling put on it throws
	 * UnsupportedOperationException, although the field itself is not final.
	 */
	private static Map<String, Float> FONT_SIZES;
	static {
		Map<String, Float> fontSizesTemp = new HashMap<String, Float>();
		fontSizesTemp.put(FONT_SIZE_SMALL_KEY, 14f);
		fontSizesTemp.put(FONT_SIZE_MEDIUM_KEY, 16f);
		fontSizesTemp.put(FONT_SIZE_LARGE_KEY, 20f);
		fontSizesTemp.put(FONT_SIZE_EXTRA_LARGE_KEY, 22f);
		FONT_SIZES = Collections.unmodifiableMap(fontSizesTemp);
	}

	////////////////////////////////////////////////////////////////////
	// Instance variables
	////////////////////////////////////////////////////////////////////
	private transient List<PropertyChangeListener> listeners = new ArrayList<>();

	/**
	 * Each field below is read in load, written in save and changed by exactly one setter that
	 * fires one event.
	 */
	private int fSelectedWordList;
	private int fMaxWordLength;
	private int fMinWordLength;
	private String fFontSize;
	private String fSortPreference;
	private int fResultWordCount;
	private boolean fShowValues;
	private boolean fDisplayBlanksInRed;
	private boolean fScoreBlanksAsZero;
	private int fBackgroundColor;

	/**
	 * Parameter order matches the field order; only the public constructor calls this, passing the
	 * defaults.
	 */
	private AUserConfig( //
		int selectedWordList, //
		int maxWordLength, //
		int minWordLength, //
		String fontSize, //
		String sortPreference, //
		int resultWordCount, //
		boolean showValues, //
		boolean displayBlanksInRed, //
		boolean scoreBlanksAsZero, //
		int backgroundColor //
	) {
		this.fSelectedWordList = selectedWordList;
		this.fMaxWordLength = maxWordLength;
		this.fMinWordLength = minWordLength;
		this.fFontSize = fontSize;
		this.fSortPreference = sortPreference;
		this.fResultWordCount = resultWordCount;
		this.fShowValues = showValues;
		this.fDisplayBlanksInRed = displayBlanksInRed;
		this.fScoreBlanksAsZero = scoreBlanksAsZero;
		this.fBackgroundColor = backgroundColor;
	}

	////////////////////////////////////////////////////////////////////
	// Methods and Implementations
	////////////////////////////////////////////////////////////////////
	public AUserConfig() {
		// Gives defaults only; stored preferences apply only after a later call to load.
		this( //
				DEFAULT_WORD_LIST, //
				DEFAULT_MAX_WORD_LENGTH, //
				DEFAULT_MIN_WORD_LENGTH, //
				DEFAULT_FONT_SIZE, //
				DEFAULT_SORT, //
				DEFAULT_WORD_COUNT, //
				DEFAULT_SHOW_VALUES, //
				DEFAULT_DISPLAY_BLANKS_IN_RED, //
				DEFAULT_SCORE_BLANKS_AS_ZERO, //
				DEFAULT_BACKGROUND_COLOR //
		);
	}

	// Reads this configuration object from the application's SharedPreferences,
	// falling back to the defaults for any value not stored yet.
	public void load(Context context) {
		// The file name is the main activity's simple class name and must match the one in save,
		// or load would see none of the saved values.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				AMainActivity.class.getSimpleName(), Context.MODE_PRIVATE);

		fSelectedWordList = sharedPreferences.getInt(USER_CONFIG_SELECTED_WORD_LIST_KEY,
				DEFAULT_WORD_LIST);
		fMaxWordLength = sharedPreferences.getInt(USER_CONFIG_MAX_WORD_LENGTH_KEY,
				DEFAULT_MAX_WORD_LENGTH);
		fMinWordLength = sharedPreferences.getInt(USER_CONFIG_MIN_WORD_LENGTH_KEY,
				DEFAULT_MIN_WORD_LENGTH);
		// Stored strings are not checked against the font size keys or sort values, so an unknown
		// string comes back unchanged.
		fFontSize = sharedPreferences.getString(USER_CONFIG_FONT_SIZE_KEY, DEFAULT_FONT_SIZE);
		fSortPreference = sharedPreferences.getString(USER_CONFIG_SORT_PREFERENCE_KEY,
				DEFAULT_SORT);
		fResultWordCount = sharedPreferences.getInt(USER_CONFIG_RESULT_WORD_COUNT_KEY,
				DEFAULT_WORD_COUNT);
		fShowValues = sharedPreferences.getBoolean(USER_CONFIG_SHOW_VALUES_KEY,
				DEFAULT_SHOW_VALUES);
		fDisplayBlanksInRed = sharedPreferences.getBoolean(USER_CONFIG_DISPLAY_BLANKS_IN_RED_KEY,
				DEFAULT_DISPLAY_BLANKS_IN_RED);
		fScoreBlanksAsZero = sharedPreferences.getBoolean(USER_CONFIG_SCORE_BLANKS_AS_ZERO_KEY,
				DEFAULT_SCORE_BLANKS_AS_ZERO);
		fBackgroundColor = sharedPreferences.getInt(USER_CONFIG_BACKGROUND_COLOR_KEY,
				DEFAULT_BACKGROUND_COLOR);
	}

	// Writes this configuration to the application's SharedPreferences so that it is
	// saved between runs.
	public void save(Context context) {
		// Write changes to user's user preferences.
		SharedPreferences settings = context.getSharedPreferences(
				AMainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		// All puts below are batched in this editor and take effect together at commit.
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(USER_CONFIG_SELECTED_WORD_LIST_KEY, fSelectedWordList);
		editor.putInt(USER_CONFIG_MAX_WORD_LENGTH_KEY, fMaxWordLength);
		editor.putInt(USER_CONFIG_MIN_WORD_LENGTH_KEY, fMinWordLength);
		editor.putString(USER_CONFIG_FONT_SIZE_KEY, fFontSize);
		editor.putString(USER_CONFIG_SORT_PREFERENCE_KEY, fSortPreference);
		editor.putInt(USER_CONFIG_RESULT_WORD_COUNT_KEY, fResultWordCount);
		editor.putBoolean(USER_CONFIG_SHOW_VALUES_KEY, fShowValues);
		editor.putBoolean(USER_CONFIG_DISPLAY_BLANKS_IN_RED_KEY, fDisplayBlanksInRed);
		editor.putBoolean(USER_CONFIG_SCORE_BLANKS_AS_ZERO_KEY, fScoreBlanksAsZero);
		editor.putInt(USER_CONFIG_BACKGROUND_COLOR_KEY, fBackgroundColor);

		// commit writes synchronously on the calling thread, blocking until the whole batch is
		// stored.
		editor.commit();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Adding the same listener twice makes it get called twice per change.
		listeners.add(listener);
	}

	public boolean wordsAreSortedByValue() {
		// Case-insensitive, so "By Value" also matches; a null preference, which setSortPreference
		// allows, throws NullPointerException here.
		return fSortPreference.equalsIgnoreCase(SORT_BY_VALUE);
	}

	public boolean wordsAreSortedByLength() {
		// A preference matching neither sort constant leaves both this and wordsAreSortedByValue
		// false.
		return fSortPreference.equalsIgnoreCase(SORT_BY_LENGTH);
	}

	public int getSelectedWordList() {
		return fSelectedWordList;
	}

	public void setSelectedWordList(int selectedWordList) {
		int old = fSelectedWordList;
		// The field is updated before the event is built so listeners that read the getter see the
		// new value; events fire even when old and new are equal, because listeners are called
		// directly rather than through PropertyChangeSupport.
		fSelectedWordList = selectedWordList;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, SELECTED_WORD_LIST, old,
				fSelectedWordList);
		// Listeners run in registration order on the caller's thread; one that throws stops the
		// rest but leaves the new value in place.
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public int getMaxWordLength() {
		return fMaxWordLength;
	}

	/**
	 * Same store-then-notify pattern as setSelectedWordList; the ints are boxed to Integer inside
	 * the event.
	 */
	public void setMaxWordLength(int maxWordLength) {
		int old = fMaxWordLength;
		fMaxWordLength = maxWordLength;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, MAX_WORD_LENGTH, old,
				fMaxWordLength);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public int getMinWordLength() {
		return fMinWordLength;
	}

	/**
	 * Not checked against fMaxWordLength; listeners receive the raw value.
	 */
	public void setMinWordLength(int minWordLength) {
		int old = fMinWordLength;
		fMinWordLength = minWordLength;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, MIN_WORD_LENGTH, old,
				fMinWordLength);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public String getFontSize() {
		return fFontSize;
	}

	/**
	 * Fires under SELECTED_FONT_SIZE; the string is not validated, and an unknown key later makes
	 * getSelectedFontSizeAsFloat return null.
	 */
	public void setFontSize(String fontSize) {
		String old = fFontSize;
		fFontSize = fontSize;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, SELECTED_FONT_SIZE, old,
				fFontSize);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public String getSortPreference() {
		return fSortPreference;
	}

	/**
	 * Fires under SELECTED_SORT_BY and accepts any string, including values outside the two sort
	 * constants.
	 */
	public void setSortPreference(String sortPreference) {
		String old = fSortPreference;
		fSortPreference = sortPreference;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, SELECTED_SORT_BY, old,
				fSortPreference);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public int getResultWordCount() {
		return fResultWordCount;
	}

	/**
	 * Zero or negative counts are stored as given.
	 */
	public void setResultWordCount(int resultWordCount) {
		int old = fResultWordCount;
		fResultWordCount = resultWordCount;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, RESULT_WORD_COUNT, old,
				fResultWordCount);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public boolean isShowValues() {
		return fShowValues;
	}

	public void setShowValues(boolean showValues) {
		boolean old = fShowValues;
		fShowValues = showValues;
		// Booleans are boxed to Boolean in the event, so listeners compare with equals, not ==.
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, SHOW_VALUES, old, fShowValues);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public boolean isDisplayBlanksInRed() {
		return fDisplayBlanksInRed;
	}

	public void setDisplayBlanksInRed(boolean displayBlanksInRed) {
		boolean old = fDisplayBlanksInRed;
		fDisplayBlanksInRed = displayBlanksInRed;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, DISPLAY_BLANKS_IN_RED, old,
				fDisplayBlanksInRed);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public boolean scoreBlanksAsZero() {
		return fScoreBlanksAsZero;
	}

	public void setScoreBlanksAsZero(boolean scoreBlanksAsZero) {
		boolean old = fScoreBlanksAsZero;
		fScoreBlanksAsZero = scoreBlanksAsZero;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, SCORE_BLANKS_AS_ZERO, old,
				fScoreBlanksAsZero);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public int getBackgroundColor() {
		return fBackgroundColor;
	}

	/**
	 * Takes a colour int in the android.graphics.Color format, such as DEFAULT_BACKGROUND_COLOR.
	 */
	public void setBackgroundColor(int backgroundColor) {
		int old = fBackgroundColor;
		fBackgroundColor = backgroundColor;
		PropertyChangeEvent cevt = new PropertyChangeEvent(this, BACKGROUND_COLOR, old,
				fBackgroundColor);
		for (PropertyChangeListener listener : listeners)
			listener.propertyChange(cevt);
	}

	public Float getSelectedFontSizeAsFloat() {
		// Looks up the current key, so "Large" gives 20f; an unknown or null key yields null, and
		// unboxing that result without a check throws NullPointerException.
		return FONT_SIZES.get(getFontSize());
	}

	/**
	 * Java serialization calls this reflectively, so it only runs while its private signature
	 * stays exactly like this.
	 */
	private void readObject(ObjectInputStream in) throws Exception {
		// Without the rebuild below, a deserialized object's listener list would be null, and
		// addPropertyChangeListener and every setter would throw NullPointerException.
		in.defaultReadObject();

		// Not serialized nor initialized by default constructor.
		listeners = new ArrayList<>();
	}

}
