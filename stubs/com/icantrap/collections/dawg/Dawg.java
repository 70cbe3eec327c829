// Stand-in for the com.icantrap dawg library, which no registry serves: a plain letter
// graph (trie) over a word list, with the load/subwords calls the app makes.
package com.icantrap.collections.dawg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A word graph that finds the words which can be made from a set of letters. */
public class Dawg {

    private static final char[] NO_LABELS = new char[0];
    private static final Node[] NO_CHILDREN = new Node[0];

    private static final class Node {
        char[] labels = NO_LABELS;
        Node[] children = NO_CHILDREN;
        boolean word;

        Node child(char c) {
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] == c) {
                    return children[i];
                }
            }
            return null;
        }

        Node addChild(char c) {
            int n = labels.length;
            int at = 0;
            while (at < n && labels[at] < c) {
                at++;
            }
            char[] newLabels = new char[n + 1];
            Node[] newChildren = new Node[n + 1];
            System.arraycopy(labels, 0, newLabels, 0, at);
            System.arraycopy(children, 0, newChildren, 0, at);
            System.arraycopy(labels, at, newLabels, at + 1, n - at);
            System.arraycopy(children, at, newChildren, at + 1, n - at);
            Node node = new Node();
            newLabels[at] = c;
            newChildren[at] = node;
            labels = newLabels;
            children = newChildren;
            return node;
        }
    }

    private final Node root = new Node();

    private Dawg() {
    }

    /** Builds the graph from a word list: one upper-case word a line (A-Z), as made from Debian's wamerican/wbritish. */
    public static Dawg load(InputStream is) throws IOException {
        Dawg dawg = new Dawg();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            String word = line.trim().toUpperCase(Locale.ROOT);
            if (!word.isEmpty()) {
                dawg.add(word);
            }
        }
        return dawg;
    }

    private void add(String word) {
        Node node = root;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            Node next = node.child(c);
            if (next == null) {
                next = node.addChild(c);
            }
            node = next;
        }
        node.word = true;
    }

    /** Every word of the list that can be made from a subset of the letters. */
    public Result[] subwords(String letters, String pattern) {
        int[] counts = new int[26];
        int blanks = 0;
        for (char c : letters.toUpperCase(Locale.ROOT).toCharArray()) {
            if (c == '?') {
                blanks++;
            } else if (c >= 'A' && c <= 'Z') {
                counts[c - 'A']++;
            }
        }
        String shape = pattern == null ? null : pattern.toUpperCase(Locale.ROOT);
        List<Result> results = new ArrayList<>();
        walk(root, counts, blanks, shape, new StringBuilder(), new boolean[letters.length()], results);
        return results.toArray(new Result[0]);
    }

    private static void walk(Node node, int[] counts, int blanks, String shape, StringBuilder word,
            boolean[] wild, List<Result> results) {
        int depth = word.length();
        if (node.word && depth > 0 && (shape == null || depth == shape.length())) {
            results.add(result(word.toString(), wild));
        }
        if (shape != null && depth >= shape.length()) {
            return;
        }
        for (int i = 0; i < node.labels.length; i++) {
            char c = node.labels[i];
            if (shape != null && shape.charAt(depth) != '?' && shape.charAt(depth) != c) {
                continue;
            }
            int k = c - 'A';
            boolean real = k >= 0 && k < 26 && counts[k] > 0;
            if (!real && blanks == 0) {
                continue;
            }
            word.append(c);
            wild[depth] = !real;
            if (real) {
                counts[k]--;
                walk(node.children[i], counts, blanks, shape, word, wild, results);
                counts[k]++;
            } else {
                walk(node.children[i], counts, blanks - 1, shape, word, wild, results);
            }
            word.setLength(depth);
        }
    }

    private static Result result(String word, boolean[] wild) {
        Result result = new Result();
        result.word = word;
        int n = 0;
        for (int i = 0; i < word.length(); i++) {
            if (wild[i]) {
                n++;
            }
        }
        result.wildcardPositions = new int[n];
        n = 0;
        for (int i = 0; i < word.length(); i++) {
            if (wild[i]) {
                result.wildcardPositions[n++] = i;
            }
        }
        return result;
    }

    /** A word found by {@link #subwords}. */
    public static class Result {
        /** The word, upper case, as in the list. */
        public String word;
        /** Positions in word that a blank '?' filled, ascending; empty array when none. */
        public int[] wildcardPositions;
    }
}
