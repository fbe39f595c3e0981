package com.android.apps.views.fragments.storydetail;

import androidx.lifecycle.Observer;

import com.android.apps.components.recyclerview.adapter.ChapterAdapter;
import com.android.apps.model.Chapter;

import java.util.List;

import kotlin.l;

@l(d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "", "data", "", "Lcom/android/apps/model/Chapter;", "kotlin.jvm.PlatformType", "onChanged"}, mv = {1, 1, 16})
final class ChapterListObserver<T> implements Observer<List<? extends Chapter>> {
    public static final com.android.apps.views.fragments.storydetail.ChapterListObserver INSTANCE = new ChapterListObserver<>();
    
    ChapterListObserver() {
        super();
    }
    
    @java.lang.Override()
    public final void onChanged(List<? extends Chapter> list) {
        if (list != null && !list.isEmpty()) {
            ChapterAdapter chapterAdapter = ChapterFragment.Companion.getChapterAdapter();
            if (chapterAdapter != null) {
                chapterAdapter.addListChapter(list);
            }
        }
    }
}
