package com.smartlife.nebula.librarybase.extension

// A pid is a hexadecimal product id whose second byte (3rd and 4th digits) is the sub type; -1 when
// the pid is too short or not hex.
val String.deviceSubType: Int
    get() = if (length >= 4 && all { Character.digit(it, 16) >= 0 }) substring(2, 4).toInt(16) else -1
