// Stand-in for the Oxford Dictionaries API v2 server, which can't be reached here: a small
// local HTTP server that answers the app's entries request from Debian's WordNet data.
package oxford;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A local server answering GET /api/v2/entries/{lang}/{word} in the Oxford API's JSON shape. */
public final class OxfordDictionaryServer implements AutoCloseable {

    private static final String PREFIX = "/api/v2/entries/";
    private static final String NOT_FOUND =
            "{\"error\":\"No entry found matching supplied source_lang, word and provided filters\"}";
    private static final String[] FILES = {"noun", "verb", "adj", "adv"};
    private static final String[] POS_LETTERS = {"n", "v", "a", "r"};
    private static final String[] CATEGORY_IDS = {"noun", "verb", "adjective", "adverb"};
    private static final String[] CATEGORY_TEXTS = {"Noun", "Verb", "Adjective", "Adverb"};

    private final File dir;
    private final HttpServer server;
    /** For each part of speech: lemma to synset offsets, in index order. */
    private final List<Map<String, String[]>> indexes = new ArrayList<>();

    private OxfordDictionaryServer(File dir) throws IOException {
        this.dir = dir;
        for (int i = 0; i < FILES.length; i++) {
            indexes.add(readIndex(new File(dir, "index." + FILES[i])));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 on a free port, reading WordNet from the given folder (/usr/share/wordnet). */
    public static OxfordDictionaryServer start(File wordNetDir) throws IOException {
        return new OxfordDictionaryServer(wordNetDir);
    }

    /** The base URL the app's Retrofit client takes: "http://127.0.0.1:&lt;port&gt;/api/v2/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v2/";
    }

    /** Stops the server. */
    @Override
    public void close() {
        server.stop(0);
    }

    private static Map<String, String[]> readIndex(File file) throws IOException {
        Map<String, String[]> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("  ") || line.isEmpty()) {
                    continue;
                }
                String[] t = line.trim().split(" ");
                int count = Integer.parseInt(t[2]);
                String[] offsets = new String[count];
                System.arraycopy(t, t.length - count, offsets, 0, count);
                map.put(t[0], offsets);
            }
        }
        return map;
    }

    /**
     * No app_id or app_key header is checked here, whereas the Oxford API refuses requests that
     * lack these credentials. The language segment is passed through as given instead of being
     * checked against the API's supported source languages.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Only the raw path is read, so query parameters that the Oxford API takes, such as
            // fields or strictMatch, have no effect.
            String path = exchange.getRequestURI().getRawPath();
            JsonObject body = null;
            if (path.startsWith(PREFIX)) {
                String[] parts = path.substring(PREFIX.length()).split("/");
                if (parts.length == 2) {
                    String language = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
                    String word = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                    body = lookUp(language, word);
                }
            }
            String text = body == null ? NOT_FOUND : body.toString();
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Each sense built here carries only an id, definitions and shortDefinitions, with
     * shortDefinitions holding the same full text. The Oxford API also returns data such as
     * pronunciations and gives shortened short definitions.
     */
    private JsonObject lookUp(String language, String word) throws IOException {
        String lemma = word.toLowerCase(Locale.ROOT).replace(' ', '_');
        JsonArray lexicalEntries = new JsonArray();
        for (int i = 0; i < FILES.length; i++) {
            String[] offsets = indexes.get(i).get(lemma);
            if (offsets == null) {
                continue;
            }
            JsonArray senses = new JsonArray();
            try (RandomAccessFile data = new RandomAccessFile(new File(dir, "data." + FILES[i]), "r")) {
                for (String offset : offsets) {
                    JsonObject sense = new JsonObject();
                    sense.addProperty("id", POS_LETTERS[i] + offset);
                    String definition = definition(data, Long.parseLong(offset));
                    sense.add("definitions", single(definition));
                    sense.add("shortDefinitions", single(definition));
                    senses.add(sense);
                }
            }
            JsonObject category = new JsonObject();
            category.addProperty("id", CATEGORY_IDS[i]);
            category.addProperty("text", CATEGORY_TEXTS[i]);
            JsonObject entry = new JsonObject();
            entry.add("senses", senses);
            JsonArray entries = new JsonArray();
            entries.add(entry);
            JsonObject lexicalEntry = new JsonObject();
            lexicalEntry.addProperty("language", language);
            lexicalEntry.addProperty("text", word);
            lexicalEntry.add("lexicalCategory", category);
            lexicalEntry.add("entries", entries);
            lexicalEntries.add(lexicalEntry);
        }
        if (lexicalEntries.size() == 0) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", lemma);
        result.addProperty("language", language);
        result.addProperty("type", "headword");
        result.addProperty("word", word);
        result.add("lexicalEntries", lexicalEntries);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject body = new JsonObject();
        body.addProperty("id", lemma);
        body.addProperty("word", word);
        body.add("results", results);
        return body;
    }

    private static JsonArray single(String text) {
        JsonArray array = new JsonArray();
        array.add(text);
        return array;
    }

    /** The definition part of the gloss on the data line at the given byte offset. */
    private static String definition(RandomAccessFile data, long offset) throws IOException {
        data.seek(offset);
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = data.read(buffer)) > 0) {
            int end = 0;
            while (end < n && buffer[end] != '\n') {
                end++;
            }
            line.write(buffer, 0, end);
            if (end < n) {
                break;
            }
        }
        String text = line.toString(StandardCharsets.UTF_8);
        String gloss = text.substring(text.indexOf(" | ") + 3);
        int example = gloss.indexOf("; \"");
        return (example < 0 ? gloss : gloss.substring(0, example)).trim();
    }
}
