/*
 * Saves a user and thirty cards through RKStorageCenter's account and card helpers and reads them
 * back. It checks every user field, the newest-first paging of cards by last id, and what clearing
 * the user info leaves behind.
 */
package com.qualerix.mobile.core.storage

import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.database.entity.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * greenDAO round trip through the storage helpers (Robolectric's default SQLite mode).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StorageRoundTripTest {

    @Before
    fun setUp() = CoreTestSupport.init()

    @Test
    fun userAndCardsRoundTrip() {
        // An expiry above Int.MAX_VALUE checks that the value survives storage as a Long.
        val user = User(null, "30001", "13900000000", "pw", "at", "rt", 4_000_000_000L)
        assertTrue(RKStorageCenter.account().saveUser(user))
        val read = RKStorageCenter.account().getUser()!!
        assertEquals(listOf("30001", "13900000000", "pw", "at", "rt", 4_000_000_000L),
            listOf(read.userId, read.userName, read.passWord, read.accessToken, read.refreshToken, read.expiresIn))
        RKAccountCenter.instance.refreshCacheUser()

        // cards page from the newest down, each page below the last id seen
        for (i in 1..30) RKStorageCenter.card().saveCard("{\"n\":$i}", i.toLong())
        // Long.MAX_VALUE as the last id starts at the newest card; a page holds 25 cards, so
        // thirty cards give pages of 25 and then 5.
        val first = RKStorageCenter.card().queryCardByLastId(Long.MAX_VALUE)!!
        assertEquals(25, first.size)
        assertEquals("{\"n\":30}", first[0].cardJson)
        // The first page ends at the card with n 6, so the next page below its id holds the five
        // older cards.
        val second = RKStorageCenter.card().queryCardByLastId(first.last().id)!!
        assertEquals((5 downTo 1).map { "{\"n\":$it}" }, second.map { it.cardJson })

        // signing out blanks the secrets but keeps the row
        assertTrue(RKStorageCenter.account().clearUserInfo())
        val cleared = RKStorageCenter.account().getUser()!!
        assertEquals("13900000000", cleared.userName)
        assertTrue(cleared.isInValid)
    }
}
