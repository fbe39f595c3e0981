package com.android.apps.views.fragments.storydetail;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.apps.R;
import com.android.apps.components.recyclerview.adapter.ChapterAdapter;
import com.android.apps.model.Chapter;
import com.android.apps.model.Story;
import com.android.apps.realm.RealmDB;
import com.android.apps.utils.divider.CustomItemDecoration;
import com.android.apps.views.StoryViewModel;
import com.android.apps.views.activities.reading.ReadingActivity;

import io.realm.B;

import java.util.Iterator;

import kotlin.e.b.v;
import kotlin.f_2;
import kotlin.l;

@l(d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\u0018\0 \u00192\u00020\u0001:\u0001\u0019B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000f\u001a\u00020\u0010H\u0002J\b\u0010\u0011\u001a\u00020\u000eH\u0016J\b\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0010H\u0014J\b\u0010\u0015\u001a\u00020\u0010H\u0014J\b\u0010\u0016\u001a\u00020\u0010H\u0014J\b\u0010\u0017\u001a\u00020\u0010H\u0016J\b\u0010\u0018\u001a\u00020\u0010H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\u0000R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u001b\u0010\u0007\u001a\u00020\b8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000b\u0010\f\u001a\u0004\b\t\u0010\nR\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u001a", d2 = {"Lcom/android/apps/views/fragments/storydetail/ChapterFragment;", "Lcom/android/apps/views/fragments/BaseFragment;", "()V", "realm", "Lio/realm/Realm;", "story", "Lcom/android/apps/model/Story;", "storyViewModel", "Lcom/android/apps/views/StoryViewModel;", "getStoryViewModel", "()Lcom/android/apps/views/StoryViewModel;", "storyViewModel$delegate", "Lkotlin/Lazy;", "title", "", "eventClick", "", "getFragmentTitle", "getLayoutId", "", "initialVariable", "initialViewComponent", "load", "onDestroy", "subscribeUI", "Companion", "app_automation"}, mv = {1, 1, 16})
public final class ChapterFragment extends com.android.apps.views.fragments.BaseFragment {
    private final f_2 storyViewModel$delegate;
    private final B realm;
    
    /**
     * reuse adapter
     */
    @org.jetbrains.annotations.Nullable()
    private static com.android.apps.components.recyclerview.adapter.ChapterAdapter chapterAdapter;
    private com.android.apps.model.Story story;
    @org.jetbrains.annotations.NotNull()
    private java.lang.String title = "";
    @org.jetbrains.annotations.NotNull()
    public static final com.android.apps.views.fragments.storydetail.ChapterFragment.Companion Companion = new Companion();
    
    public ChapterFragment() {
        super();
        realm = B.s();
        ChapterFragment$storyViewModel$2 factoryProducer = ChapterFragment$storyViewModel$2.INSTANCE;
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        storyViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, v.a(StoryViewModel.class),
                new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }
    
    private final com.android.apps.views.StoryViewModel getStoryViewModel() {
        return (StoryViewModel) storyViewModel$delegate.getValue();
    }
    
    private final void subscribeUI() {
        getStoryViewModel().getListChapter().observe(this, ChapterListObserver.INSTANCE);
    }
    
    private final void eventClick() {
        ChapterAdapter adapter = chapterAdapter;
        if (adapter != null) {
            adapter.setClickItem(new ChapterAdapter.OnClick() {
                @Override
                public void onClick(Story data, int position) {
                    Intent intent = new Intent(requireContext(), ReadingActivity.class)
                            .putExtra("CURRENT_CHAPTER", position);
                    Story current = story;
                    startActivity(intent.putExtra("ID_STORY", current != null ? current.getId() : -1L));
                }
            });
        }
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }
    
    @java.lang.Override()
    public java.lang.String getFragmentTitle() {
        return title;
    }
    
    @java.lang.Override()
    protected void load() {
        super.load();
        Story current = story;
        if (current != null) {
            getStoryViewModel().getListChapter(current.getUrl());
        }
    }
    
    @java.lang.Override()
    protected void initialVariable() {
        super.initialVariable();
        // prefer the copy stored in the reading history
        Story current = story;
        Story storyInHistory = null;
        if (current != null) {
            storyInHistory = RealmDB.INSTANCE.getStoryInHistory(realm, current.getId());
        }
        story = storyInHistory != null ? storyInHistory : current;
        
        Story loaded = story;
        if (loaded == null) {
            return;
        }
        chapterAdapter = new ChapterAdapter(loaded, realm);
        RecyclerView listChapter = (RecyclerView) getView().findViewById(R.id.list_chapter);
        Context context = requireContext();
        listChapter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listChapter.setAdapter(chapterAdapter);
        listChapter.addItemDecoration(new CustomItemDecoration(requireContext(), 1));
        if (loaded.isManaged()) {
            // scroll to the chapter currently being read
            int position = -1;
            int index = 0;
            Iterator<Chapter> iterator = loaded.getListChapter().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getIndex() == loaded.getCurChapter()) {
                    position = index;
                    break;
                }
                index++;
            }
            listChapter.scrollToPosition(position);
        }
    }
    
    @java.lang.Override()
    protected void initialViewComponent() {
        super.initialViewComponent();
        subscribeUI();
        eventClick();
    }
    
    @java.lang.Override()
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
    
    @l(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eR\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u000f", d2 = {"Lcom/android/apps/views/fragments/storydetail/ChapterFragment$Companion;", "", "()V", "chapterAdapter", "Lcom/android/apps/components/recyclerview/adapter/ChapterAdapter;", "getChapterAdapter", "()Lcom/android/apps/components/recyclerview/adapter/ChapterAdapter;", "setChapterAdapter", "(Lcom/android/apps/components/recyclerview/adapter/ChapterAdapter;)V", "getInstance", "Lcom/android/apps/views/fragments/storydetail/ChapterFragment;", "title", "", "data", "Lcom/android/apps/model/Story;", "app_automation"}, mv = {1, 1, 16})
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @org.jetbrains.annotations.Nullable()
        public final com.android.apps.components.recyclerview.adapter.ChapterAdapter getChapterAdapter() {
            return ChapterFragment.chapterAdapter;
        }
        
        public final void setChapterAdapter(@org.jetbrains.annotations.Nullable()
        com.android.apps.components.recyclerview.adapter.ChapterAdapter adapter) {
            ChapterFragment.chapterAdapter = adapter;
        }
        
        @org.jetbrains.annotations.NotNull()
        public final com.android.apps.views.fragments.storydetail.ChapterFragment getInstance(@org.jetbrains.annotations.NotNull()
        java.lang.String title, @org.jetbrains.annotations.NotNull()
        com.android.apps.model.Story data) {
            ChapterFragment fragment = new ChapterFragment();
            fragment.title = title;
            fragment.story = data;
            return fragment;
        }
    }
}
