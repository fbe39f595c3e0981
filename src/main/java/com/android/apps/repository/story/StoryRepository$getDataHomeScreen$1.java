package com.android.apps.repository.story;

import com.android.apps.model.BlockStory;
import com.android.apps.model.ObjCategory;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * This stateless combiner is shared by every zip call and pairs the block list with the category,
 * in that order.
 */
final class StoryRepository$getDataHomeScreen$1<T1, T2, R> implements BiFunction<List<BlockStory>, ObjCategory, Pair<List<BlockStory>, ObjCategory>> {
    final public static StoryRepository$getDataHomeScreen$1 INSTANCE = new StoryRepository$getDataHomeScreen$1();

    @Override
    public final Pair<List<BlockStory>, ObjCategory> apply(List<BlockStory> t1, ObjCategory t2) {
        return TuplesKt.to(t1, t2);
    }
}
