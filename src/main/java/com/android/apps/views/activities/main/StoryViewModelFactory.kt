package com.android.apps.views.activities.main

import androidx.lifecycle.ViewModelProvider
import com.android.apps.repository.story.StoryRepository
import com.android.apps.views.StoryViewModel

// StoryRepository is Java: Kotlin reaches its companion through its Companion field
private val storyRepositories: StoryRepository.Companion = StoryRepository.Companion

/** Gives the screens their StoryViewModel, on the shared StoryRepository. */
val storyViewModelFactory: ViewModelProvider.Factory
    get() = StoryViewModel.Factory(storyRepositories.getInstance())
