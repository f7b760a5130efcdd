package com.smartlife.nebula.librarybase.interfaces.family

// The family module's service.
interface IFamilyDeviceSpi {
    // The name of the room that holds the device with this family-wide did.
    suspend fun getDeviceRoomByDid(did: String): String?
}
