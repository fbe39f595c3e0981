/*
 * Downloads and parses the HTML at the given URL with Jsoup when called, for the chapter-list
 * stream; failures surface as IOException.
 */
package com.android.apps.repository.story;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class ListChapterPageLoader implements Callable<Document> {
    final String $url;

    @Override
    public final Document call() throws IOException {
        return Jsoup.connect(this.$url).get();
    }

    ListChapterPageLoader(String url) {
        this.$url = url;
    }
}
