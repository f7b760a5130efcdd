package com.smartlife.nebula.librarybase.extension

import java.util.ServiceLoader

object ServiceLoaderExt {
    // The first implementation registered in META-INF/services, or null when there is none.
    fun <T> loadFirstClass(clazz: Class<T>): T? = ServiceLoader.load(clazz, clazz.classLoader).firstOrNull()
}
