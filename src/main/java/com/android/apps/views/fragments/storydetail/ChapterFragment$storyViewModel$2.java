package com.android.apps.views.fragments.storydetail;

import com.android.apps.repository.story.StoryRepository;
import com.android.apps.views.StoryViewModel;

import kotlin.jvm.functions.Function0;

final class ChapterFragment$storyViewModel$2 implements Function0<StoryViewModel.Factory> {
    public static final com.android.apps.views.fragments.storydetail.ChapterFragment$storyViewModel$2 INSTANCE = new ChapterFragment$storyViewModel$2();
    
    ChapterFragment$storyViewModel$2() {
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final StoryViewModel.Factory invoke() {
        return new StoryViewModel.Factory(StoryRepository.Companion.getInstance());
    }
}
