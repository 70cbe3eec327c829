/*
 * Defines how one Dawg search result is turned into an integer value.
 */
package com.fenteno.unscramble.models;

import com.icantrap.collections.dawg.Dawg;

public interface AValuer {
	int value(Dawg.Result result);
}
