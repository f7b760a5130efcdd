/*
 * Holds one paired device's identity, control page and last connect time, and keeps its connection
 * state and card values in MutableStateFlows that collectors can observe and update.
 */
package com.smartlife.nebula.device.base

import kotlinx.coroutines.flow.MutableStateFlow

class PairedDevice(
    val pid: String,
    val mDid: String,
    val displayName: String,
    val controlPageClassName: String,
    val mLastConnectTime: Long,
    private val supportRoomProperty: Boolean,
    connectState: Int,
    uiState: MutableMap<Int, Int>? = null
) {
    // 1 connected, 2 disconnected, 3 online, 4 offline
    val connectState = MutableStateFlow(connectState)
    // Values by CardDataType ordinal
    val uiState = MutableStateFlow(uiState)

    fun isSupportRoomProperty(): Boolean = supportRoomProperty
}
