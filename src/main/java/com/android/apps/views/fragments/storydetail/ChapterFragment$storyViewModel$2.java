package com.android.apps.views.fragments.storydetail;

import com.android.apps.repository.story.StoryRepository;
import com.android.apps.views.StoryViewModel;

import kotlin.e.a.a_2;
import kotlin.l;

@l(d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/android/apps/views/StoryViewModel$Factory;", "invoke"}, mv = {1, 1, 16})
final class ChapterFragment$storyViewModel$2 extends kotlin.e.b.l<StoryViewModel.Factory> implements a_2<StoryViewModel.Factory> {
    public static final com.android.apps.views.fragments.storydetail.ChapterFragment$storyViewModel$2 INSTANCE = new ChapterFragment$storyViewModel$2();
    
    ChapterFragment$storyViewModel$2() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final StoryViewModel.Factory invoke() {
        return new StoryViewModel.Factory(StoryRepository.Companion.getInstance());
    }
}
