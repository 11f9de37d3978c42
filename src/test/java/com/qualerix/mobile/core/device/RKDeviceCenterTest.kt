/*
 * Checks how the device center picks and keeps the current device. After a list load from
 * StubServer, the first device becomes current. setCurrentDevice switches it, stores its id
 * through RKStorageCenter.device() and posts an EventCurrentDeviceChange, and a later load keeps
 * that choice. The test instance is itself the EventBus subscriber, registered only around the
 * switch.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange
import com.qualerix.mobile.core.storage.RKStorageCenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RKDeviceCenterTest {

    private val changes = mutableListOf<DevicePrimaryKey>()

    @Subscribe
    fun onChange(event: EventCurrentDeviceChange) {
        changes.add(event.devicePrimaryKey)
    }

    @Before
    fun setUp() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        // Clears any current device that an earlier test left, so the first load has to choose one
        // itself.
        RKDeviceCenter.instance.setCacheCurrentDevice(null)
    }

    private fun loadList() {
        val r = Result<List<RKDevice>?>()
        RKDeviceCenter.instance.getDeviceListFromServer(r.rk())
        assertEquals("ok", r.await())
    }

    @Test
    fun currentDeviceAfterListLoadAndSwitch() {
        val center = RKDeviceCenter.instance
        loadList()
        // only the account's own devices; with nothing selected the first one becomes current
        val list = center.getCachedDeviceList()
        assertEquals(listOf("0501A1B2C3", "0502D4E5F6"), list.map { it.id })
        assertEquals("0501A1B2C3", center.currentDeviceId)

        EventBus.getDefault().register(this)
        try {
            // Registered only for this call, so changes holds just its event; the finally
            // unregisters even if the switch throws.
            center.setCurrentDevice(list[1])
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals("0502D4E5F6", center.currentDevice!!.id)
        assertEquals("T200", center.currentDeviceType)
        assertEquals("0502D4E5F6", RKStorageCenter.device().selectDeviceId)
        // Exactly one event, keyed by both id and type.
        assertEquals(listOf(DevicePrimaryKey("0502D4E5F6", "T200")), changes)

        // a later load keeps the chosen device
        loadList()
        assertEquals("0502D4E5F6", center.currentDeviceId)
    }
}
