/*
 * Holds the state of the story screens. Each load method subscribes to a StoryRepository stream
 * for a URL and posts the result into a private MutableLiveData. The UI reads that value through
 * the matching read-only getter. Each stream starts with a value: empty lists, default model
 * objects and an error flag of false. Observers therefore see data before any load finishes.
 * getNewUpdateStory and getListStory write the same ObjStory stream, so whichever posts last is
 * what observers keep. Failures in getDataHomeScreen, getStoryDetail and getListStory set the
 * shared error flag to true, and nothing here sets it back to false.
 */
package com.android.apps.views;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.apps.components.factory.NewInstanceFactory;
import com.android.apps.model.BlockStory;
import com.android.apps.model.Chapter;
import com.android.apps.model.ObjCategory;
import com.android.apps.model.ObjStory;
import com.android.apps.model.Story;
import com.android.apps.repository.story.StoryRepository;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public final class StoryViewModel extends ViewModel {

    private final StoryRepository storyRepository;
    /**
     * Each underscored field and its public twin are one object; the ViewModel writes through the
     * mutable type and exposes only the LiveData type.
     */
    private final MutableLiveData<ObjCategory> _objCategory;
    private final LiveData<ObjCategory> objCategory;
    private final MutableLiveData<ObjStory> _objStory;
    private final LiveData<ObjStory> objStory;
    private final MutableLiveData<List<BlockStory>> _objBlockStory;
    private final LiveData<List<BlockStory>> objBlockStory;
    private final MutableLiveData<Story> _storyDetail;
    private final LiveData<Story> storyDetail;
    private final MutableLiveData<List<Chapter>> _listChapter;
    private final LiveData<List<Chapter>> listChapter;
    private final MutableLiveData<Boolean> _error;
    private final LiveData<Boolean> error;

    /**
     * setValue is used here because the constructor runs before any observer exists; the load
     * methods use postValue, which may be called from any thread.
     */
    public StoryViewModel(StoryRepository storyRepository) {
        this.storyRepository = storyRepository;
        // Model constructors with a default-argument mask: every field takes its default value.
        MutableLiveData<ObjCategory> _objCategory = new MutableLiveData<>();
        _objCategory.setValue(new ObjCategory(null, null, null, null, null, 0, 63, null));
        this._objCategory = _objCategory;
        this.objCategory = _objCategory;
        MutableLiveData<ObjStory> _objStory = new MutableLiveData<>();
        _objStory.setValue(new ObjStory(null, null, 3, null));
        this._objStory = _objStory;
        this.objStory = _objStory;
        MutableLiveData<List<BlockStory>> _objBlockStory = new MutableLiveData<>();
        _objBlockStory.setValue(Collections.emptyList());
        this._objBlockStory = _objBlockStory;
        this.objBlockStory = _objBlockStory;
        MutableLiveData<Story> _storyDetail = new MutableLiveData<>();
        _storyDetail.setValue(
            new Story(0, null, null, null, null, null,
                null, null, null, null,
                null, null, null, 0,
                0, 32767, null
            )
        );
        this._storyDetail = _storyDetail;
        this.storyDetail = _storyDetail;
        MutableLiveData<List<Chapter>> _listChapter = new MutableLiveData<>();
        _listChapter.setValue(Collections.emptyList());
        this._listChapter = _listChapter;
        this.listChapter = _listChapter;
        MutableLiveData<Boolean> _error = new MutableLiveData<>();
        _error.setValue(false);
        this._error = _error;
        this.error = _error;
    }

    /**
     * Shared by three load methods, so a true value does not say which request failed.
     */
    public final LiveData<Boolean> getError() {
        return this.error;
    }

    public final LiveData<List<Chapter>> getListChapter() {
        return this.listChapter;
    }

    public final LiveData<List<BlockStory>> getObjBlockStory() {
        return this.objBlockStory;
    }

    public final LiveData<ObjCategory> getObjCategory() {
        return this.objCategory;
    }

    public final LiveData<ObjStory> getObjStory() {
        return this.objStory;
    }

    public final LiveData<Story> getStoryDetail() {
        return this.storyDetail;
    }

    /**
     * One request yields both the block list and the category, posted to two separate streams.
     */
    public final void getDataHomeScreen(String url) {
        storyRepository.getDataHomeScreen(url).subscribe(new Consumer<Pair<List<BlockStory>, ObjCategory>>() {
            @Override
            public final void accept(Pair<List<BlockStory>, ObjCategory> pair) {
                // The pair's first item goes to the block list and its second to the category.
                StoryViewModel.this._objBlockStory.postValue(pair.getFirst());
                StoryViewModel.this._objCategory.postValue(pair.getSecond());
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // On failure, the blocks and category keep their previous values.
                StoryViewModel.this._error.postValue(true);
            }
        });
    }

    /**
     * This overload loads data, while the no-argument getStoryDetail only returns the stream.
     */
    public final void getStoryDetail(String url) {
        storyRepository.getStoryDetail(url).subscribe(new Consumer<Story>() {
            @Override
            public final void accept(Story it) {
                StoryViewModel.this._storyDetail.postValue(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                StoryViewModel.this._error.postValue(true);
            }
        });
    }

    /**
     * Failures are only printed: the error flag stays as it was and listChapter keeps its last
     * value.
     */
    public final void getListChapter(String url) {
        storyRepository.getListChapter(url).subscribe(new Consumer<List<? extends Chapter>>() {
            @Override
            public final void accept(List<? extends Chapter> it) {
                // The cast only widens the element type from List<? extends Chapter> to
                // List<Chapter>.
                StoryViewModel.this._listChapter.postValue((List<Chapter>) it);
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Writes the same stream as getListStory; failures are only printed, with no error flag.
     */
    public final void getNewUpdateStory(String url) {
        storyRepository.getNewUpdateStory(url).subscribe(new Consumer<ObjStory>() {
            @Override
            public final void accept(ObjStory it) {
                StoryViewModel.this._objStory.postValue(it);
            }
        }, Throwable::printStackTrace);
    }

    /**
     * The type argument goes to the repository unchanged; results land in the shared ObjStory
     * stream.
     */
    public final void getListStory(String url, final int type) {
        storyRepository.getListStory(url, type).subscribe(new Consumer<ObjStory>() {
            @Override
            public final void accept(ObjStory it) {
                StoryViewModel.this._objStory.postValue(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // Unlike the other error handlers, this one both prints the stack trace and sets
                // the error flag.
                error.printStackTrace();
                StoryViewModel.this._error.postValue(true);
            }
        });
    }

    /**
     * Holds the repository so each createInstance call can build a new StoryViewModel around it.
     */
    public static final class Factory extends NewInstanceFactory<StoryViewModel> {

        private final StoryRepository storyRepository;

        public Factory(StoryRepository storyRepository) {
            this.storyRepository = storyRepository;
        }

        @Override
        public StoryViewModel createInstance() {
            return new StoryViewModel(storyRepository);
        }
    }
}
