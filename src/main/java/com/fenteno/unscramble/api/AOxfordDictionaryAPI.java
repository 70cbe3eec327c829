package com.fenteno.unscramble.api;

import com.fenteno.unscramble.models.oxford.AWordDefinition;

import java.util.concurrent.CompletableFuture;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Oxford Dictionaries API v2, relative to the base URL that AApplication gives Retrofit.
 */
public interface AOxfordDictionaryAPI {
    /**
     * Asks for the entries of a word in US English.
     *
     * @param word   The word, already URL-encoded
     * @param fields The parts of the entries to return, such as "definitions"
     */
    @GET("entries/en-us/{word}")
    CompletableFuture<AWordDefinition> getWordDefinitions(@Path(value = "word", encoded = true) String word,
                                                         @Query("fields") String fields);
}
