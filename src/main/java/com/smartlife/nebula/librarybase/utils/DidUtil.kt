package com.smartlife.nebula.librarybase.utils

object DidUtil {
    // The device's id across the family.
    fun creatDid(pid: String, did: String): String = "${pid}_$did"
}
