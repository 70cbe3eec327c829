/*
 * Groups a list of word-value pairs under one header; the constructor keeps the caller's list
 * itself, not a copy.
 */
package com.fenteno.unscramble.models;

import java.util.ArrayList;
import java.util.List;

public class AWordGroup {
	public String header;
	public List<AWordAndValue> words = new ArrayList<>();

	public AWordGroup(String header, List<AWordAndValue> words) {
		this.header = header;
		this.words = words;
	}
}
