package unnamed

import com.smartlife.nebula.device.WelifeDevice.CardDataType
import com.smartlife.nebula.device.base.PairedDevice
import com.smartlife.nebula.family.FamilyDeviceStub
import com.transsion.iotcardsdk.bean.DisplayTemplateBean
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The library's example: Robolectric is its Android host. Run: mvn -q test -Dtest=CardExample
@RunWith(RobolectricTestRunner::class)
class CardExample {
    @Test
    fun printCards() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // A watch (sub type 00) connected with 45% battery, and a router (sub type 0B) online with 3 clients.
        val watch = PairedDevice("0100A1", "AA:BB:CC:00:11:22", "My watch", "com.example.WatchActivity",
            1765000000000, false, 1, mutableMapOf(CardDataType.CARD_DATA_TYPE_BATTERY_VALUE.ordinal to 45))
        val router = PairedDevice("010B22", "router-7", "Home router", "com.example.RouterActivity",
            1765100000000, true, 3, mutableMapOf(CardDataType.CARD_TYPE_EXPENDED_TEXT_FIRST.ordinal to 3))
        FamilyDeviceStub.rooms["010B22_router-7"] = "Living room"
        for (device in listOf(watch, router)) {
            val card = IotCardTemplateFactory.buildTemplate(context, device) as DisplayTemplateBean
            println(card)
            println("address from profile id: " + IotCardTemplateFactory.fromControlProfileId(card.profileId))
        }
    }
}
