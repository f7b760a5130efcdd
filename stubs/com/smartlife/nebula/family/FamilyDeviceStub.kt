// Stand-in for the family module: room names by did, put in by its caller.
package com.smartlife.nebula.family

import com.smartlife.nebula.librarybase.interfaces.family.IFamilyDeviceSpi

class FamilyDeviceStub : IFamilyDeviceSpi {
    companion object {
        val rooms = mutableMapOf<String, String>()
    }

    override suspend fun getDeviceRoomByDid(did: String): String? = rooms[did]
}
