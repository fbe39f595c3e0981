package com.android.apps.repository.story;

import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Any failure, not just IOException, yields an empty document, so call never throws and this
 * source always emits once.
 */
final class ObjectCategoryPageLoader implements Callable<Document> {
    final String $url;

    @Override
    public final Document call() {
        Document doc;
        try {
            doc = Jsoup.connect(this.$url).get();
        } catch (Exception e) {
            // Fall back to an empty document so the home screen zip still emits
            doc = new Document("");
        }
        return doc;
    }

    ObjectCategoryPageLoader(String url) {
        this.$url = url;
    }
}
