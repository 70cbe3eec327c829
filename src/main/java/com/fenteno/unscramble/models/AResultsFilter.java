/*
 * Decides whether a dictionary lookup result passes a set of user criteria. reset clears the
 * criteria and sets the length bounds. applyTo checks the result's word against each criterion in
 * turn and returns false at the first that fails. Letter locks live in two ten-slot arrays: the
 * booleans mark locked positions, and buildLockedLettersDictionaryWith copies those positions'
 * letters from a preview word, so it must run after locks change before applyTo sees them. The
 * separated-letters regex is built lazily and cached until reset or replaced.
 */
package com.fenteno.unscramble.models;

import android.text.TextUtils;

import com.icantrap.collections.dawg.Dawg;

import java.util.Arrays;

import org.javatuples.Quartet;
import org.joda.primitives.collection.impl.ArrayIntCollection;

/**
 * Filters dictionary results by length, letters, patterns and letter locks.
 */
public class AResultsFilter {
    public static final char DASH_WILDCARD = '-';
    public static final char INTERVENING_CHARACTER = '.';

    private String fContains;

    private char[] fExcludes;
    /**
     * Letter required at each of ten positions, or empty for none; filled only by
     * buildLockedLettersDictionaryWith.
     */
    private String[] fLockedLetters;
    private boolean[] fLetterLocks;
    private int fMaxLength;
    private int fMinLength;
    private char[] fMustHave;
    private String fStartsWith;

    /**
     * Value in Quartet is firstPosition, separatedCharacter, lastPosition,
     * separatedCharacter
     */
    private Quartet fSeparatedLetters;
    /**
     * Regex built from fSeparatedLetters on first use in applyTo; null means not yet built.
     */
    private String fSeparatedLettersPatternCache;
    private String fEndsWith;
    private String fDashWildcardLetters;
    /**
     * Index of each dash in fDashWildcardLetters, kept in step by setDashWildcardLetters.
     */
    private int[] fDashWildcardPositions;

    public AResultsFilter() {
        reset(null);
    }

    /**
     * Length bounds come from the config, or from the defaults when it is null. Locks are cleared
     * before the last call, so that call only empties the locked letters.
     */
    public void reset(AUserConfig config) {
        fStartsWith = "";
        fEndsWith = "";
        fContains = "";
        fExcludes = new char[0];
        fMustHave = new char[0];
        fSeparatedLetters = null;
        fSeparatedLettersPatternCache = null;
        fDashWildcardLetters = "";
        fDashWildcardPositions = new int[0];
        fLockedLetters = new String[]{"", "", "", "", "", "", "", "", "", ""};
        fLetterLocks = new boolean[]{false, false, false, false, false, false, false, false, false, false};

        if (config != null) {
            fMinLength = config.getMinWordLength();
            fMaxLength = config.getMaxWordLength();
        } else {
            fMinLength = AUserConfig.DEFAULT_MIN_WORD_LENGTH;
            fMaxLength = AUserConfig.DEFAULT_MAX_WORD_LENGTH;
        }

        buildLockedLettersDictionaryWith("");
    }

    private boolean applyDashWildcardToResult(Dawg.Result aResult) {
        if (0 == aResult.word.length()) return false;
        // Each dash accepts any character and every other character must match case-sensitively,
        // so "c-t" passes "cat" and "cut" but not "cart" or "Cat".
        if (aResult.word.length() != fDashWildcardLetters.length()) return false;

        for (int i = 0; i < aResult.word.length(); i++) {
            char c = fDashWildcardLetters.charAt(i);
            if (DASH_WILDCARD != c && c != aResult.word.charAt(i)) return false;
        }

        return true;
    }

    private boolean applyLetterLocksToResult(Dawg.Result aResult) {
        // The word must reach the last locked position so each locked slot's substring lies inside
        // it; a lock at index 2 needs at least three letters.
        if (aResult.word.length() < lastLetterLockPosition()) return false;

        for (int i = 0; i < fLockedLetters.length; i++) {
            String lockedLetter = fLockedLetters[i];
            // Slots that are unlocked, or that the preview word was too short to fill, are empty
            // and impose nothing; matching ignores case.
            if ("".equalsIgnoreCase(lockedLetter)) continue;

            String comparisonLetter = aResult.word.substring(i, i + 1);
            if (!comparisonLetter.equalsIgnoreCase(lockedLetter)) return false;
        }

        return true;
    }

    /**
     * Locks and the dash template are checked first, then the length bounds, then the letter and
     * text criteria; an empty or unset criterion is skipped.
     */
    public boolean applyTo(Dawg.Result aResult) {
        if (hasLetterLocksEnabled()) {
            if (!applyLetterLocksToResult(aResult)) return false;
        }

        if (isDashWildcardInUse()) {
            if (!applyDashWildcardToResult(aResult)) return false;
        }

        if (aResult.word.length() < fMinLength || aResult.word.length() > fMaxLength) {
            return false;
        }

        for (char exclude : fExcludes) {
            if (-1 < aResult.word.indexOf(exclude)) return false;
        }

        for (char mustHave : fMustHave) {
            // indexOf only checks presence, so a letter listed twice still needs to appear just
            // once: {'e','e'} accepts "bet".
            if (-1 == aResult.word.indexOf(mustHave)) return false;
        }

        // These three text checks are case-sensitive, unlike the letter-lock check.
        if (fStartsWith.length() > 0) {
            if (!aResult.word.startsWith(fStartsWith)) return false;
        }

        if (fContains.length() > 0) {
            if (!aResult.word.contains(fContains)) return false;
        }

        if (fEndsWith.length() > 0) {
            if (!aResult.word.endsWith(fEndsWith)) return false;
        }

        if (null != fSeparatedLetters) {
            // The pattern is built on first use and cleared in reset and setSeparatedLetters.
            if (null == fSeparatedLettersPatternCache)
                fSeparatedLettersPatternCache = buildSeparatedLettersPattern();

            // matches requires the whole word to fit, hence the leading and trailing \w* in the
            // pattern.
            if (!aResult.word.matches(fSeparatedLettersPatternCache)) return false;
        }

        return true;
    }

    private String buildSeparatedLettersPattern() {
        String regex = "\\w*" + fSeparatedLetters.getValue1();

        // value0 and value2 must be Integers or the casts throw; with 1 and 4 this gives (4 - 1) +
        // 1 = 4, so letters a and b yield \w*a\w\w\w\wb\w*.
        int numberOfInterveningCharacters = ((Integer) fSeparatedLetters.getValue2() - (Integer) fSeparatedLetters.getValue0()) + 1;
        for (int i = 0; i < numberOfInterveningCharacters; i++) {
            regex += "\\w";
        }

        regex += fSeparatedLetters.getValue3();
        regex += "\\w*";

        return regex;
    }

    public String getStartsWith() {
        return fStartsWith;
    }

    public void setStartsWith(String aStartsWith) {
        fStartsWith = aStartsWith;
    }

    public String getEndsWith() {
        return fEndsWith;
    }

    public void setEndsWith(String aEndsWith) {
        fEndsWith = aEndsWith;
    }

    public String getContains() {
        return fContains;
    }

    public void setContains(String aContains) {
        fContains = aContains;
    }

    public char[] getExcludes() {
        return fExcludes;
    }

    public void setExcludes(char[] aExcludes) {
        fExcludes = aExcludes;
    }

    public char[] getMustHave() {
        return fMustHave;
    }

    public void setMustHave(char[] aMustHave) {
        fMustHave = aMustHave;
    }

    public Quartet getSeparatedLetters() {
        return fSeparatedLetters;
    }

    public void setSeparatedLetters(Quartet aSeparatedLetters) {
        fSeparatedLetters = aSeparatedLetters;
        fSeparatedLettersPatternCache = null;
    }

    public String getDashWildcardLetters() {
        return fDashWildcardLetters;
    }

    public void setDashWildcardLetters(String aDashWildcardLetters) {
        fDashWildcardLetters = aDashWildcardLetters;

        // Records the index of every dash: "c-t-" gives [1, 3].
        ArrayIntCollection list = new ArrayIntCollection(aDashWildcardLetters.length());
        for (int i = 0; i < aDashWildcardLetters.length(); i++) {
            if (DASH_WILDCARD == aDashWildcardLetters.charAt(i)) {
                list.add(i);
            }
        }

        fDashWildcardPositions = list.toIntArray();
    }

    public int getMinLength() {
        return fMinLength;
    }

    public void setMinLength(int aMinLength) {
        fMinLength = aMinLength;
    }

    public int getMaxLength() {
        return fMaxLength;
    }

    public void setMaxLength(int aMaxLength) {
        fMaxLength = aMaxLength;
    }

    /**
     * Whether any text, letter or separated-letters filter is set.
     */
    public boolean isActive() {
        if (!TextUtils.isEmpty(getStartsWith())) return true;
        if (!TextUtils.isEmpty(getEndsWith())) return true;
        if (!TextUtils.isEmpty(getContains())) return true;
        // Arrays.equals with an empty array is true only for another empty array, so a null array
        // also counts as active. Dash templates, locks and length bounds are not considered.
        if (!Arrays.equals(new char[0], getExcludes())) return true;
        if (!Arrays.equals(new char[0], getMustHave())) return true;
        if (null != fSeparatedLetters) return true;

        return false;
    }

    public boolean isDashWildcardInUse() {
        // A template with no dash, such as "cat", is not in use, so applyTo skips the wildcard
        // check for it.
        return !fDashWildcardLetters.isEmpty() && fDashWildcardLetters.contains(DASH_WILDCARD + "");
    }

    public int[] getDashWildcardPositions() {
        return fDashWildcardPositions;
    }

    public boolean hasLetterLocksEnabled() {
        for (int i = 0; i < 10; i++) {
            if (fLetterLocks[i]) return true;
        }

        return false;
    }

    /**
     * Returns the live array, so writes through it change this filter.
     */
    public boolean[] getLetterLocks() {
        return fLetterLocks;
    }

    public void setLetterLock(int aIndex, boolean aLock) {
        // Indices outside 0 to 9 throw ArrayIndexOutOfBoundsException.
        fLetterLocks[aIndex] = aLock;
    }

    public boolean getLetterLockAt(int aIndex) {
        return fLetterLocks[aIndex];
    }

    /**
     * Rebuilds the locked letters from the preview word, taking the letter at
     * each locked position.
     */
    public void buildLockedLettersDictionaryWith(String aFullPreviewWord) {
        // With locks at 0 and 2 and preview "stone", those slots become "s" and "o"; a lock past
        // the preview's end stays empty.
        fLockedLetters = new String[]{"", "", "", "", "", "", "", "", "", ""};

        if (0 == aFullPreviewWord.length()) return;

        for (int i = 0; i < 10; i++) {
            if (fLetterLocks[i]) {
                if (i < aFullPreviewWord.length())
                    fLockedLetters[i] = aFullPreviewWord.substring(i, i + 1);
            }
        }
    }

    public int lastLetterLockPosition() {
        // Zero when nothing is locked; a lock at index 2 gives 3.
        return greatestLetterLockIndex() + 1;
    }

    private int greatestLetterLockIndex() {
        for (int i = 9; -1 < i; i--) {
            if (fLetterLocks[i]) return i;
        }

        return -1;
    }
}
