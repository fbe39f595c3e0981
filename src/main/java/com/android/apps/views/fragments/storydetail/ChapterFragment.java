package com.android.apps.views.fragments.storydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

import io.realm.Realm;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;

public final class ChapterFragment extends com.android.apps.views.fragments.BaseFragment {
    private final Lazy<StoryViewModel> storyViewModel;
    private final Realm realm;
    
    /**
     * reuse adapter
     */
    @org.jetbrains.annotations.Nullable()
    private com.android.apps.components.recyclerview.adapter.ChapterAdapter chapterAdapter;
    private com.android.apps.model.Story story;
    @org.jetbrains.annotations.NotNull()
    public static final com.android.apps.views.fragments.storydetail.ChapterFragment.Companion Companion = new Companion();
    private static final String TITLE = "TITLE";
    private static final String STORY = "STORY";
    
    public ChapterFragment() {
        super();
        realm = Realm.getDefaultInstance();
        ChapterFragment$storyViewModel$2 factoryProducer = ChapterFragment$storyViewModel$2.INSTANCE;
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        storyViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(StoryViewModel.class),
                new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }
    
    private final com.android.apps.views.StoryViewModel getStoryViewModel() {
        return storyViewModel.getValue();
    }
    
    private final void subscribeUI() {
        getStoryViewModel().getListChapter().observe(this, new ChapterListObserver<>(this));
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a fragment that the system rebuilds gets its story back from its arguments
        story = (Story) requireArguments().getSerializable(STORY);
    }

    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }
    
    @java.lang.Override()
    public java.lang.String getFragmentTitle() {
        return requireArguments().getString(TITLE, "");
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
        listChapter.addItemDecoration(new CustomItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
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
    
    @org.jetbrains.annotations.Nullable()
    public final com.android.apps.components.recyclerview.adapter.ChapterAdapter getChapterAdapter() {
        return chapterAdapter;
    }

    public final void setChapterAdapter(@org.jetbrains.annotations.Nullable()
    com.android.apps.components.recyclerview.adapter.ChapterAdapter adapter) {
        chapterAdapter = adapter;
    }

    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final com.android.apps.views.fragments.storydetail.ChapterFragment getInstance(@org.jetbrains.annotations.NotNull()
        java.lang.String title, @org.jetbrains.annotations.NotNull()
        com.android.apps.model.Story data) {
            ChapterFragment fragment = new ChapterFragment();
            Bundle arguments = new Bundle();
            arguments.putString(TITLE, title);
            arguments.putSerializable(STORY, data);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
