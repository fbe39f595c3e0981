/*
 * Turns URLs into RxJava streams of parsed story models. Each stream wraps a Callable page loader
 * in Observable.fromCallable, runs the blocking Jsoup fetch on the io scheduler, and maps the
 * Document through StoryParser into a model. Nothing is fetched until subscription, and each new
 * subscription fetches again. Companion hands out one lazily created shared instance.
 */
package com.android.apps.repository.story;

import com.android.apps.extensions.StoryParser;
import com.android.apps.model.BlockStory;
import com.android.apps.model.Chapter;
import com.android.apps.model.ObjCategory;
import com.android.apps.model.ObjStory;
import com.android.apps.model.Story;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jsoup.nodes.Document;

/**
 * Loads story pages and parses them into models.
 */
public final class StoryRepository {
    /**
     * Holds the shared instance; it is assigned only inside Companion.getInstance.
     */
    private static StoryRepository INSTANCE;
    public static final Companion Companion = new Companion(null);

    //region Private method
    private Observable<List<BlockStory>> getBlockStory(final String url) {
        // fromCallable defers the fetch until subscription, and subscribeOn(io) keeps both the
        // fetch and this map's parse on an io thread.
        return Observable.fromCallable(new BlockStoryPageLoader(url))
                .subscribeOn(Schedulers.io())
                .map(this::parseBlockStory);
    }

    private Observable<ObjCategory> getObjectCategory(final String url) {
        // ObjectCategoryPageLoader turns any fetch exception into an empty Document, so this
        // stream still emits, handing the parser an empty page.
        return Observable.fromCallable(new ObjectCategoryPageLoader(url))
                .subscribeOn(Schedulers.io())
                .map(this::parseObjectCategory);
    }

    private List<BlockStory> parseBlockStory(Document doc) {
        return StoryParser.INSTANCE.parseBlockStory(doc);
    }

    private List<Chapter> parseListChapter(Document doc) {
        return StoryParser.INSTANCE.parseListChapter(doc);
    }

    private ObjStory parseListStory(Document doc, int type) {
        return StoryParser.INSTANCE.parseListStory(doc, type);
    }

    private ObjStory parseNewUpdateStory(Document doc) {
        return StoryParser.INSTANCE.parseNewUpdateStory(doc);
    }

    private ObjCategory parseObjectCategory(Document doc) {
        return StoryParser.INSTANCE.parseObjectCategory(doc);
    }

    private Story parseStoryDetail(Document doc) {
        return StoryParser.INSTANCE.parseStoryDetail(doc);
    }
    //endregion

    //region Public method
    /**
     * Retrieves data to display on home screen.
     *
     * @param url Link data to display on home screen.
     */
    public Observable<Pair<List<BlockStory>, ObjCategory>> getDataHomeScreen(String url) {
        // Both sources fetch the same URL in parallel, and zip emits only after each has emitted,
        // giving one Pair. A failed block-story fetch errors the whole zip; a failed category
        // fetch yields an empty page instead.
        return Observable.zip(
                getBlockStory(url),
                getObjectCategory(url),
                HomeScreenDataZipper.INSTANCE
        );
    }

    public Observable<ObjStory> getListStory(String url, final int type) {
        return Observable.fromCallable(new ListStoryPageLoader(url))
                .subscribeOn(Schedulers.io())
                .map(new Function<Document, ObjStory>() {
                    @Override
                    public ObjStory apply(Document doc) {
                        return parseListStory(doc, type);
                    }
                });
    }

    public Observable<ObjStory> getNewUpdateStory(String url) {
        return Observable.fromCallable(new NewUpdateStoryPageLoader(url))
                .subscribeOn(Schedulers.io())
                .map(this::parseNewUpdateStory);
    }

    public Observable<Story> getStoryDetail(String url) {
        return Observable.fromCallable(new StoryDetailPageLoader(url))
                .subscribeOn(Schedulers.io())
                .map(this::parseStoryDetail);
    }

    public Observable<List<Chapter>> getListChapter(String url) {
        return Observable.fromCallable(new ListChapterPageLoader(url))
                .subscribeOn(Schedulers.io())
                .map(this::parseListChapter);
    }
    //endregion

    public static final class Companion {
        private Companion() {}

        public final StoryRepository getInstance() {
            // The outer check skips locking once the instance exists; the inner check, under the
            // lock, stops two threads that both saw null from each creating one.
            if (INSTANCE == null){
                synchronized (StoryRepository.class) {
                    if (INSTANCE == null){
                        INSTANCE = new StoryRepository();
                    }
                }
            }
            return INSTANCE;
        }

        /**
         * The marker argument is ignored; the static Companion field is built through this
         * constructor with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
