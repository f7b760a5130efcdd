/*
 * Tests IotCardTemplateFactory under Robolectric by building PairedDevice objects with chosen
 * pids, states and uiState maps, then checking card fields and helper results. The pid's sub type
 * picks the card type, which decides the type name and whether the connect icon and text show
 * battery, client count or nothing.
 */
package unnamed

import com.smartlife.nebula.device.base.PairedDevice
import com.smartlife.nebula.family.FamilyDeviceStub
import com.transsion.iotcard.R
import com.transsion.iotcardsdk.bean.DisplayTemplateBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IotCardTemplateFactoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = IotCardTemplateFactory

    // uiState keys: 0 battery, 1 client count
    private fun device(pid: String, state: Int = 1, ui: MutableMap<Int, Int>? = null, room: Boolean = false) =
        PairedDevice(pid, "did-$pid", "Name $pid", "Page", 42, room, state, ui)

    private fun card(device: PairedDevice) = runBlocking { factory.buildTemplate(context, device) as DisplayTemplateBean }

    @Test
    fun buildTemplate() {
        // The key follows the pid_did form that DidUtil.creatDid builds.
        FamilyDeviceStub.rooms["0100A1_did-0100A1"] = "Bedroom"
        // Sub type 00 gives card type 2, named Watch; uiState key 0 at 45 expects the 50 battery
        // icon and the text 45%.
        val watch = card(device("0100A1", ui = mutableMapOf(0 to 45), room = true))
        assertEquals(listOf("welife-did-0100A1", "com.transsion.iotcard", "Watch", "Bedroom", 2, true, "Connected", "45%", R.drawable.module_iotcard_ic_battery_50, 42L, "Page"),
            listOf(watch.profileId, watch.packageName, watch.deviceType, watch.deviceRoomName, watch.cardType, watch.isReady, watch.connectDescription, watch.connectText, watch.connectIcon!!.resId, watch.lastConnectionTime, watch.controlPageUri))
        assertEquals("", card(device("0101A1")).deviceRoomName)
        // Sub type 02 maps to card type 1, which has no type name, so the display name is expected
        // instead.
        assertEquals("Name 0102A1", card(device("0102A1")).deviceType)
        val offline = card(device("0100A1", 4, mutableMapOf(0 to 45)))
        // State 4 is expected to clear readiness, icon and text even with battery data present.
        assertEquals(listOf(false, "Offline", null, null), listOf(offline.isReady, offline.connectDescription, offline.connectIcon, offline.connectText))
        assertEquals(listOf("Not connected", "Online"), listOf(2, 3).map { card(device("0100A1", it)).connectDescription })
    }

    @Test
    fun profileIdsGoToAndFro() {
        for (address in listOf("AA:BB", "x-welife-y")) {
            assertEquals(address, factory.fromControlProfileId(factory.toControlProfileId(address)))
        }
    }

    @Test
    fun cardTypeAndName() {
        // Sub type 0x0B is 11 yet maps to 8, and 0x08 maps to 12; a non-hex or too-short pid gives
        // sub type -1 and card type 13.
        assertEquals(listOf(2, 3, 1, 5, 12, 8, 13, 13, 13),
            listOf("0100", "0101", "0102", "0107", "0108", "010B", "0103", "01ZZ00", "01").map(factory::cardTypeOf))
        assertEquals(listOf("Watch", "Router", "MiFi", null, null), listOf(2, 8, 12, 1, 13).map { factory.deviceTypeName(context, it) })
    }

    @Test
    fun battery() {
        val d = R.drawable::class.java
        // Percent to icon step: 9 gives 10, 10 already gives 20, and the out-of-range 0 and 101
        // fall to 10.
        for ((percent, icon) in listOf(9 to 10, 10 to 20, 100 to 100, 0 to 10, 101 to 10)) {
            val device = device("0100", ui = mutableMapOf(0 to percent))
            assertEquals(d.getField("module_iotcard_ic_battery_$icon").getInt(null), factory.batteryIcon(context, device)!!.resId)
        }
        assertEquals("45%", factory.batteryText(device("0100", ui = mutableMapOf(0 to 45))))
        assertNull(factory.batteryIcon(context, device("0100")))
        assertNull(factory.batteryText(device("0100", ui = mutableMapOf(1 to 3))))
    }

    @Test
    fun clientCount() {
        assertEquals("3", factory.expendedText(device("010B", ui = mutableMapOf(1 to 3))))
        val none = device("010B", ui = mutableMapOf(1 to 0))
        // A client count of 0 gives no text and, on the card, no icon.
        assertNull(factory.expendedText(none))
        assertNull(card(none).connectIcon)
    }

    @Test
    fun connectIconAndText() {
        // Watch and card type 3 show battery even when only online.
        for (pid in listOf("0100", "0101")) {
            val device = device(pid, 3, mutableMapOf(0 to 45, 1 to 3))
            assertEquals(listOf(R.drawable.module_iotcard_ic_battery_50, "45%"), listOf(factory.connectIcon(context, device)!!.resId, factory.connectText(device)))
        }
        // Router and MiFi show the client count instead, ignoring the battery value.
        for (pid in listOf("010B", "0108")) {
            val device = device(pid, 1, mutableMapOf(0 to 45, 1 to 3))
            assertEquals(listOf(R.drawable.module_iotcard_ic_mifi_connect_count, "3"), listOf(factory.connectIcon(context, device)!!.resId, factory.connectText(device)))
        }
        // A disconnected watch and card type 5 show neither.
        for (device in listOf(device("0100", 2, mutableMapOf(0 to 45)), device("0107", 1, mutableMapOf(0 to 45, 1 to 3)))) {
            assertNull(factory.connectIcon(context, device))
            assertNull(factory.connectText(device))
        }
    }
}
