// Stand-in for kotlinpreferences' PreferenceFieldBinder (kotlinpreferences is not served here): a
// SharedPreferences property stored under the property's name with its type. Until a value is
// stored the default is read. Doubles are stored as the long holding their raw bits.
package com.marcinmoskala.kotlinpreferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PreferenceFieldBinder<T : Any>(
    private val clazz: KClass<T>,
    private val default: T,
) : ReadWriteProperty<SharedPreferences, T> {

    override fun getValue(thisRef: SharedPreferences, property: KProperty<*>): T {
        val key = property.name
        if (!thisRef.contains(key)) return default
        val value: Any = when (clazz) {
            String::class -> thisRef.getString(key, null) ?: default
            Boolean::class -> thisRef.getBoolean(key, default as Boolean)
            Int::class -> thisRef.getInt(key, default as Int)
            Long::class -> thisRef.getLong(key, default as Long)
            Float::class -> thisRef.getFloat(key, default as Float)
            Double::class -> java.lang.Double.longBitsToDouble(thisRef.getLong(key, 0L))
            else -> throw IllegalArgumentException("Unsupported preference type $clazz")
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: SharedPreferences, property: KProperty<*>, value: T) {
        val key = property.name
        val editor = thisRef.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
            else -> throw IllegalArgumentException("Unsupported preference type $clazz")
        }
        editor.apply()
    }
}
