/*
 * Pairs a matched word with an integer value and keeps the letter positions that came from
 * wildcards, so the word can be rendered with those letters coloured.
 */
package com.fenteno.unscramble.models;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.icantrap.collections.dawg.Dawg;

public class AWordAndValue {
	public String word;
	public int value;
	private int[] wildcardPositions;

	/**
	 * Without a caller-supplied value, the value is the wildcard count: two wildcards give 2,
	 * while none or null gives 0.
	 */
	public static AWordAndValue from(Dawg.Result result) {
		int value = result.wildcardPositions != null ? result.wildcardPositions.length : 0;
		return new AWordAndValue(result, value);
	}

	public AWordAndValue(Dawg.Result result, int value) {
		this.word = result.word;
		this.value = value;
		wildcardPositions = result.wildcardPositions;
	}

	public String valueAsString() {
		return String.format("%d", value);
	}

	public String toString() {
		return String.format("%s (%d)", word, value);
	}

	/**
	 * Each wildcard position gets a one-character colour span; negative positions are skipped, but
	 * a position at or past the word length would make setSpan throw.
	 */
	public SpannableStringBuilder wordAsSpannableStringWithColor(int wildcardColor) {
		SpannableStringBuilder wordAndScore = new SpannableStringBuilder(word);

		if (null != wildcardPositions)
			for (int pos : wildcardPositions)
				if (pos >= 0) // Just in case some negative number sneaks in
					wordAndScore.setSpan(new ForegroundColorSpan(wildcardColor), pos, pos + 1,
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		return wordAndScore;
	}

}
