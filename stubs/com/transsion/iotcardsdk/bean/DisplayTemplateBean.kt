// Stand-in for the IoT card SDK's beans, which no registry serves: the values that the factory passes.
package com.transsion.iotcardsdk.bean

import android.graphics.drawable.Icon

open class IotCardTemplateBean

data class DisplayTemplateBean(
    val profileId: String,
    val title: String,
    val deviceType: String,
    val deviceRoomName: String?,
    val cardType: Int,
    val pid: String,
    val isReady: Boolean,
    val connectDescription: String,
    val connectIcon: Icon?,
    val connectText: String?,
    val lastConnectionTime: Long,
    val packageName: String,
    val controlPageUri: String
) : IotCardTemplateBean()
