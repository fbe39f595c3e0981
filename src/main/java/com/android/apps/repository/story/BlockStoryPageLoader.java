/*
 * Fetches and parses the HTML page at one URL with Jsoup when called; an I/O failure is thrown
 * from call as an IOException.
 */
package com.android.apps.repository.story;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class BlockStoryPageLoader implements Callable<Document> {
    final String $url;

    @Override
    public final Document call() throws IOException {
        return Jsoup.connect(this.$url).get();
    }

    BlockStoryPageLoader(String url) {
        this.$url = url;
    }
}
