/*
 * Combines a parsed block-story list and a category object into one Kotlin Pair, as the combiner
 * that StoryRepository passes to Observable.zip.
 */
package com.android.apps.repository.story;

import com.android.apps.model.BlockStory;
import com.android.apps.model.ObjCategory;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

final class HomeScreenDataZipper implements BiFunction<List<BlockStory>, ObjCategory, Pair<List<BlockStory>, ObjCategory>> {
    /**
     * Holds no state, so one shared instance serves every zip.
     */
    final public static HomeScreenDataZipper INSTANCE = new HomeScreenDataZipper();

    @Override
    public final Pair<List<BlockStory>, ObjCategory> apply(List<BlockStory> t1, ObjCategory t2) {
        return TuplesKt.to(t1, t2);
    }
}
