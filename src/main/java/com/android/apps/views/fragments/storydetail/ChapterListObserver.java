package com.android.apps.views.fragments.storydetail;

import androidx.lifecycle.Observer;

import com.android.apps.components.recyclerview.adapter.ChapterAdapter;
import com.android.apps.model.Chapter;

import java.util.List;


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
