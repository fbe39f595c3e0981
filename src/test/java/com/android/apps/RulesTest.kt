/*
 * Checks what RealmDB gives for stories and chapters that aren't stored, that a story in both
 * favourites and history is one shared record, and that ConfigRepository keeps the config it
 * fetched last. Each Realm test opens the default instance inside use so it is closed when the
 * block ends.
 */
package com.android.apps

import com.android.apps.Harness.app
import com.android.apps.realm.RealmDB
import com.android.apps.repository.config.ConfigRepository
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on: the stored stories and the config kept for launches without network. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @Test
    fun storedStoriesAnswerForMissingStoriesAndChapters() {
        Realm.getDefaultInstance().use { realm ->
            // an empty history and a story not stored
            assertNull(RealmDB.getMaxTime(realm))
            assertNull(RealmDB.getStoryInHistory(realm, 10001))
            assertEquals("", RealmDB.getLinkChapter(realm, 10001, 1))
            assertNull(RealmDB.getMinIndex(realm, 10001))
            RealmDB.updateCurrentChapter(realm, 10001, 2)

            RealmDB.addHistory(realm, Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm", 3))
            // The stored story has three chapters, indexed 1 to 3.
            assertEquals(1, RealmDB.getMinIndex(realm, 10001))
            assertEquals(3, RealmDB.getMaxIndex(realm, 10001))
            assertEquals("Chapter 2", RealmDB.getNameCurrentChapter(realm, 10001, 2))
            // a chapter index out of range
            assertEquals("", RealmDB.getLinkChapter(realm, 10001, 4))
            assertNull(RealmDB.getNameCurrentChapter(realm, 10001, -1))
        }
    }

    @Test
    fun aStoryInBothListsIsStoredOnce() {
        Realm.getDefaultInstance().use { realm ->
            RealmDB.addFavorite(realm, Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm"))
            // addHistory returns the record addFavorite already stored, so both lists hold the
            // same object, now with 3 chapters.
            val stored = RealmDB.addHistory(realm, Harness.story(10001, "kiem-si-bong-dem", "Kiếm Sĩ Bóng Đêm", 3))
            assertSame(stored, RealmDB.getStoryInFavorite(realm, 10001))
            assertEquals(3, stored.listChapter.size)
            // Removing it from the favourites leaves it in the history.
            RealmDB.deleteStoryInFavorite(realm, 10001)
            assertFalse(RealmDB.isExistsStoryInFavorite(realm, 10001))
            assertTrue(RealmDB.isExistsStoryInHistory(realm, 10001))
            RealmDB.updateCountTime(realm, 10001, 7)
            // getMaxTime is the largest countTime in the history, here the one story's 7.
            assertEquals(7, RealmDB.getMaxTime(realm))
        }
    }

    @Test
    fun withoutNetworkTheConfigIsTheOneFetchedLast() {
        // With no server running and no config fetched before, the call fails.
        assertTrue(runCatching { ConfigRepository().fetchConfig(app, false).blockingFirst() }.isFailure)
        Harness.startStubs { addProperty("rateAtStartup", 5) }
        // Once a config with rateAtStartup 5 is served, the repository returns it.
        assertEquals(5, ConfigRepository().fetchConfig(app, false).blockingFirst().rateAtStartup)
    }
}
