package com.android.apps.realm

import android.content.Context
import com.android.apps.model.Chapter
import com.android.apps.model.RealmListStory
import com.android.apps.model.Story
import io.realm.Realm
import io.realm.RealmList

/**
 * The stories kept on the device: one RealmListStory holds the reading history and the favourites. A
 * story is stored once, under its id, whichever lists hold it; chapters are found by their index.
 */
object RealmDB {
    fun init(context: Context) {
        Realm.init(context)
    }

    /** The record of both lists, created on first use. */
    fun getRealmListStory(realm: Realm): RealmListStory =
        realm.where(RealmListStory::class.java).findFirst() ?: realm.run {
            beginTransaction()
            createObject(RealmListStory::class.java).also { commitTransaction() }
        }

    fun getStoryInHistory(realm: Realm, id: Long): Story? = getRealmListStory(realm).realmListHistory.find { it.id == id }

    fun getStoryInFavorite(realm: Realm, id: Long): Story? = getRealmListStory(realm).realmListFavorite.find { it.id == id }

    fun isExistsStoryInHistory(realm: Realm, id: Long): Boolean = getStoryInHistory(realm, id) != null

    fun isExistsStoryInFavorite(realm: Realm, id: Long): Boolean = getStoryInFavorite(realm, id) != null

    /** Stores the story in the history and gives back the stored one. */
    fun addHistory(realm: Realm, story: Story): Story = addTo(realm, story, getRealmListStory(realm).realmListHistory)

    fun addFavorite(realm: Realm, story: Story) {
        addTo(realm, story, getRealmListStory(realm).realmListFavorite)
    }

    private fun addTo(realm: Realm, story: Story, list: RealmList<Story>): Story {
        lateinit var stored: Story
        realm.executeTransaction {
            stored = it.copyToRealmOrUpdate(story)
            if (!list.contains(stored)) list.add(stored)
        }
        return stored
    }

    fun deleteStoryInFavorite(realm: Realm, id: Long) {
        val favorites = getRealmListStory(realm).realmListFavorite
        realm.executeTransaction { favorites.removeAll { story -> story.id == id } }
    }

    fun deleteHistory(realm: Realm) {
        val history = getRealmListStory(realm).realmListHistory
        realm.executeTransaction { history.clear() }
    }

    private fun chapters(realm: Realm, id: Long): List<Chapter> = getStoryInHistory(realm, id)?.listChapter ?: emptyList()

    fun getMinIndex(realm: Realm, id: Long): Int? = chapters(realm, id).minOfOrNull { it.index }

    fun getMaxIndex(realm: Realm, id: Long): Int? = chapters(realm, id).maxOfOrNull { it.index }

    /** The link of the chapter with this index, "" when the story or the chapter isn't stored. */
    fun getLinkChapter(realm: Realm, id: Long, chapter: Int): String =
        chapters(realm, id).find { it.index == chapter }?.chapterLink ?: ""

    fun getNameCurrentChapter(realm: Realm, id: Long, chapter: Int): String? =
        chapters(realm, id).find { it.index == chapter }?.chapterName

    fun updateCurrentChapter(realm: Realm, id: Long, chapter: Int) {
        val story = getStoryInHistory(realm, id) ?: return
        realm.executeTransaction { story.curChapter = chapter }
    }

    fun updateCountTime(realm: Realm, id: Long, time: Int) {
        val story = getStoryInHistory(realm, id) ?: return
        realm.executeTransaction { story.countTime = time }
    }

    /** The largest reading time of the history: the time of the story read last. */
    fun getMaxTime(realm: Realm): Int? = getRealmListStory(realm).realmListHistory.maxOfOrNull { it.countTime }
}
