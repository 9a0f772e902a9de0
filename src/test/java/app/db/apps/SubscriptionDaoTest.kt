/*
 * Checks under Robolectric that the subscription DAO stores three rows and that each screen query
 * returns the expected ones. It then checks that update changes a row in place.
 */
package app.db.apps

import com.example.subsi.db.AppsDatabase
import com.example.subsi.extensions.getSubscriptionDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SubscriptionDaoTest {

    // Room refuses queries on the main thread, so the DAO runs on a worker as in the app.
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun storesReadsAndUpdatesThroughTheScreensQueries() {
        // The instance is cleared before the DAO is fetched, so the test does not reuse a database
        // instance cached by another test.
        AppsDatabase.instance = null
        val dao = RuntimeEnvironment.getApplication().getSubscriptionDao()
        val active = AppEntity(1L, "Music", byteArrayOf(1, 2), 199, 1, "Card", "2024-01-01", "2099-01-01",
            isSetup = true, isActive = true, isExpiring = true, isAdded = true, daysLeft = 3, paymentRemark = "family")
        val expired = AppEntity(2L, "Video", null, 99, 3, "Cash", "2020-01-01", "2020-04-01",
            isSetup = true, isAdded = true, isCustom = true)
        // This catalogue row is neither added nor set up, so only getAll returns it.
        val catalogue = AppEntity(3L, "News", null, 1, "None", "", false, "https://example.org")
        io { listOf(active, expired, catalogue).forEach { dao.insert(it) } }

        // The ids are sorted so the checks do not depend on the order rows come back in.
        fun ids(list: List<AppEntity>) = list.map { it.appId!! }.sorted()
        assertEquals(listOf(1L, 2L), ids(io { dao.getAdded() }))
        assertEquals(listOf(1L, 2L), ids(io { dao.getSetup() }))
        // Only the active row counts as active and expiring, and the expired row is the only
        // inactive one.
        assertEquals(listOf(1L), ids(io { dao.getActive() }))
        assertEquals(listOf(1L), ids(io { dao.getExpiring() }))
        assertEquals(listOf(2L), ids(io { dao.getInactive() }))
        assertEquals(listOf(1L, 2L, 3L), ids(io { dao.getAll() }))
        val read = io { dao.getById(1L) }!!
        assertEquals("Music 199 1 Card 2024-01-01 2099-01-01 3 family", with(read) {
            "$appName $billingAmount $billingPeriod $paymentMethod $currentPaymentDate $nextPaymentDate $daysLeft $paymentRemark"
        })
        // assertArrayEquals compares contents, whereas assertEquals would compare the array
        // references.
        assertArrayEquals(byteArrayOf(1, 2), read.icon)
        assertEquals("https://example.org", io { dao.getById(3L) }!!.appUrl)

        expired.isActive = true
        expired.nextPaymentDate = "2099-04-01"
        io { dao.update(expired) }
        assertEquals(listOf(1L, 2L), ids(io { dao.getActive() }))
        assertEquals("2099-04-01", io { dao.getById(2L) }!!.nextPaymentDate)
        // update changed row 2 in place: it is now active, and no row was added.
        assertEquals(3, io { dao.getAll() }.size)
    }
}
