/*
 * Builds the card bean shown for a paired device. buildTemplate turns the device's pid into a card
 * type code, asks connectText and connectIcon for a status line and icon, looks up a type name
 * and, if supported, a room, then fills a DisplayTemplateBean. connectText and connectIcon repeat
 * the same readiness check (connect state 1 or 3) and card type test, so they agree on whether a
 * battery reading or a count is shown. Battery and count values are read from the device's uiState
 * map, keyed by CardDataType ordinals.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Icon
import android.text.TextUtils
import com.smartlife.nebula.device.WelifeDevice.CardDataType
import com.smartlife.nebula.device.base.PairedDevice
import com.smartlife.nebula.librarybase.extension.ServiceLoaderExt
import com.smartlife.nebula.librarybase.extension.deviceSubType
import com.smartlife.nebula.librarybase.interfaces.family.IFamilyDeviceSpi
import com.smartlife.nebula.librarybase.utils.DidUtil
import com.transsion.iotcard.R
import com.transsion.iotcardsdk.bean.DisplayTemplateBean
import com.transsion.iotcardsdk.bean.IotCardTemplateBean
import java.text.NumberFormat

object IotCardTemplateFactory {

    /**
     * Adds a fixed prefix so ids round-trip through fromControlProfileId, e.g. address "AB"
     * becomes "welife-AB".
     */
    fun toControlProfileId(deviceAddress: String) : String {
        return "welife-$deviceAddress"
    }

    fun fromControlProfileId(iotCardControlProfileId: String): String {
        // Inverse of toControlProfileId: only the leading prefix is taken off.
        return iotCardControlProfileId.removePrefix("welife-")
    }

    suspend fun buildTemplate(context: Context, pairedDevice: PairedDevice): IotCardTemplateBean {
        val type = cardTypeOf(pairedDevice.pid)
        val connectText = connectText(pairedDevice)
        var connectIcon: Icon? = null
        // The icon is built only when there is text, so a card never gets an icon alone; a ready
        // watch with no battery entry in uiState ends up with both null.
        if(!TextUtils.isEmpty(connectText)) {
            connectIcon = connectIcon(context, pairedDevice)
        }
        // Falls back to the device's display name when the card type has no string, e.g. type 13
        // for an unlisted sub type, or type 1.
        val deviceTypeName = deviceTypeName(context, type) ?: pairedDevice.displayName

        // Stays empty when rooms are not supported but becomes null when no IFamilyDeviceSpi can
        // be loaded, so the bean can receive either value.
        var deviceRoomName: String? = ""
        if (pairedDevice.isSupportRoomProperty()) {
            val iFamilyDeviceSpi = ServiceLoaderExt.loadFirstClass(IFamilyDeviceSpi::class.java)
            deviceRoomName = if (iFamilyDeviceSpi == null) {
                null
            } else {
                // The room is looked up by a DID built from both pid and mDid.
                val did = DidUtil.creatDid(pairedDevice.pid, pairedDevice.mDid)
                iFamilyDeviceSpi.getDeviceRoomByDid(did)
            }
        }
        // connect state: 1 connected, 2 disconnected, 3 online, 4 offline
        return DisplayTemplateBean(
            profileId = toControlProfileId(pairedDevice.mDid),
            title = context.packageName,
            deviceType = deviceTypeName,
            deviceRoomName = deviceRoomName,
            cardType = type,
            pid = pairedDevice.pid,
            isReady = pairedDevice.connectState.value == 1 || pairedDevice.connectState.value == 3,
            connectDescription = when(pairedDevice.connectState.value) {
                1 -> context.getString(R.string.module_device_watch_connected)
                2 -> context.getString(R.string.module_device_watch_not_connect)
                3 -> context.getString(R.string.module_common_device_state_online)
                4 -> context.getString(R.string.module_common_device_state_offline)
                else -> ""
            },
            connectIcon = connectIcon,
            connectText = connectText,
            lastConnectionTime = pairedDevice.mLastConnectTime,
            packageName = context.packageName,
            controlPageUri = pairedDevice.controlPageClassName
        )
    }

    // Maps the device sub type of a pid to a card type code
    fun cardTypeOf(pid: String): Int {
        // Sub type 11 yields card type 8; any sub type not listed here yields 13.
        when(pid.deviceSubType) {
            0 -> return 2
            1 -> return 3
            2 -> return 1
            7 -> return 5
            8 -> return 12
            11 -> return 8
        }
        return 13
    }

    /**
     * Types with no case here, such as 1, 4, 11 and 13, return null so buildTemplate uses the
     * display name instead.
     */
    fun deviceTypeName(context: Context, type: Int): String? {
        when(type) {
            2 -> return context.getString(R.string.module_common_device_watch)
            3 -> return context.getString(R.string.module_common_device_band)
            5 -> return context.getString(R.string.module_common_device_tv)
            6 -> return context.getString(R.string.module_common_device_ipc)
            7 -> return context.getString(R.string.module_common_device_lock)
            8 -> return context.getString(R.string.module_common_device_router)
            9 -> return context.getString(R.string.module_common_device_bulb)
            10 -> return context.getString(R.string.module_common_device_switch)
            12 -> return context.getString(R.string.module_common_device_mifi)
        }
        return null
    }

    fun batteryIcon(context: Context, pairedDevice: PairedDevice) : Icon? {
        val map = pairedDevice.uiState.value
        if(map?.containsKey(CardDataType.CARD_DATA_TYPE_BATTERY_VALUE.ordinal) == true) {
            // The non-null assertion relies on the containsKey check just above.
            val percent = map[CardDataType.CARD_DATA_TYPE_BATTERY_VALUE.ordinal]!!
            // Each band of ten shows the next icon up, so 45 shows the 50 icon; 0, negatives and
            // values above 100 fall to the lowest icon.
            return Icon.createWithResource(context, when(percent) {
                in 1 .. 9 -> R.drawable.module_iotcard_ic_battery_10
                in 10 .. 19 -> R.drawable.module_iotcard_ic_battery_20
                in 20 .. 29 -> R.drawable.module_iotcard_ic_battery_30
                in 30 .. 39 -> R.drawable.module_iotcard_ic_battery_40
                in 40 .. 49 -> R.drawable.module_iotcard_ic_battery_50
                in 50 .. 59 -> R.drawable.module_iotcard_ic_battery_60
                in 60 .. 69 -> R.drawable.module_iotcard_ic_battery_70
                in 70 .. 79 -> R.drawable.module_iotcard_ic_battery_80
                in 80 .. 89 -> R.drawable.module_iotcard_ic_battery_90
                in 90 .. 100 -> R.drawable.module_iotcard_ic_battery_100
                else -> R.drawable.module_iotcard_ic_battery_10
            })
        }
        return null
    }

    fun batteryText(pairedDevice: PairedDevice): String? {
        val map = pairedDevice.uiState.value
        if(map?.containsKey(CardDataType.CARD_DATA_TYPE_BATTERY_VALUE.ordinal) == true) {
            val percent = map[CardDataType.CARD_DATA_TYPE_BATTERY_VALUE.ordinal]!!
            // Divides by 100f because the percent formatter multiplies by 100: 57 becomes 0.57 and
            // formats as "57%" in an English locale.
            return NumberFormat.getPercentInstance().format(percent / 100f)
        }
        return null
    }

    fun expendedText(pairedDevice: PairedDevice): String? {
        val map = pairedDevice.uiState.value
        if(map?.containsKey(CardDataType.CARD_TYPE_EXPENDED_TEXT_FIRST.ordinal) == true) {
            val count = map[CardDataType.CARD_TYPE_EXPENDED_TEXT_FIRST.ordinal]!!
            // A zero or negative count gives null, so connectText returns null and buildTemplate
            // builds no icon.
            if(count <= 0) return null
            return count.toString()
        }
        return null
    }


    /**
     * Types 2 and 3 (watch and band in deviceTypeName) get a battery icon and types 8 and 12 a
     * connection count icon, only while ready; anything else gets null.
     */
    fun connectIcon(context: Context, pairedDevice: PairedDevice): Icon? {
        val isReady = pairedDevice.connectState.value == 1 || pairedDevice.connectState.value == 3
        val type = cardTypeOf(pairedDevice.pid)
        if(isReady) {
            if(type == 2 || type == 3) {
                return batteryIcon(context, pairedDevice)
            } else if(type == 8 || type == 12) {
                return Icon.createWithResource(context, R.drawable.module_iotcard_ic_mifi_connect_count)
            }
        }
        return null
    }

    /**
     * Must keep the same conditions as connectIcon, since buildTemplate only calls connectIcon
     * when this returns non-empty text.
     */
    fun connectText(pairedDevice: PairedDevice): String? {
        val isReady = pairedDevice.connectState.value == 1 || pairedDevice.connectState.value == 3
        val type = cardTypeOf(pairedDevice.pid)
        if(isReady) {
            if(type == 2 || type == 3) {
                return batteryText(pairedDevice)
            } else if(type == 8 || type == 12) {
                return expendedText(pairedDevice)
            }
        }
        return null
    }
}
