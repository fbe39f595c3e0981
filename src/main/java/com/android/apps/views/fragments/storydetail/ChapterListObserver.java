package com.android.apps.views.fragments.storydetail;

import androidx.lifecycle.Observer;

import com.android.apps.components.recyclerview.adapter.ChapterAdapter;
import com.android.apps.model.Chapter;

import java.util.List;


final class ChapterListObserver<T> implements Observer<List<? extends Chapter>> {
    private final ChapterFragment fragment;
    
    ChapterListObserver(ChapterFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @java.lang.Override()
    public final void onChanged(List<? extends Chapter> list) {
        if (list != null && !list.isEmpty()) {
            ChapterAdapter chapterAdapter = fragment.getChapterAdapter();
            if (chapterAdapter != null) {
                chapterAdapter.addListChapter(list);
            }
        }
    }
}
