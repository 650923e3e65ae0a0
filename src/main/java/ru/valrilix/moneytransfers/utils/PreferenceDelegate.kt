/*
 * Backs a Kotlin property with a SharedPreferences entry. The adapter converts between the
 * property type V and a stored type P, and the class of P picks one of the typed accessors that
 * does the actual read and write. The SharedPreferences instance is resolved lazily from the
 * source object the first time the property is used, so the source need not be ready at
 * construction. Reading a missing key first writes the default, so every read goes through the
 * stored value.
 */
package ru.valrilix.moneytransfers.utils

import android.app.Dialog
import android.app.Fragment
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T, V, P>(
    private val adapter: Adapter<V, P>,
    private val source: Any,
    private val defaultValue: () -> V
) : ReadWriteProperty<T, V> {



    private val key: String? = null

    /**
     * The accessor is chosen once, at construction, from the adapter's stored type. Boxed and
     * primitive classes map to the same accessor, and any other type, such as Double, makes
     * construction throw.
     */
    private val preference: PreferenceAccessor<Any> = (
        when (val type: Class<P> = adapter.type()) {
            Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType -> BooleanPreference.INSTANCE
            Float::class.javaObjectType,
            Float::class.javaPrimitiveType -> FloatPreference.INSTANCE
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType -> IntPreference.INSTANCE
            Long::class.javaObjectType,
            Long::class.javaPrimitiveType -> LongPreference.INSTANCE
            String::class.java -> StringPreferenceAdapter.INSTANCE
            else -> throw UnsupportedOperationException("Unsupported preference type \"${type.canonicalName}\"")
        }
    ) as PreferenceAccessor<Any>

    private val preferencesLazy: Lazy<SharedPreferences> = lazy(mode = LazyThreadSafetyMode.NONE) {
        with (source) {
            when(this) {
                is SharedPreferences -> this
                is PreferencesAware -> this.preferences
                is Fragment -> PreferenceManager.getDefaultSharedPreferences(activity)
                is Context -> PreferenceManager.getDefaultSharedPreferences(this)
                is View -> PreferenceManager.getDefaultSharedPreferences(context)
                is Dialog -> PreferenceManager.getDefaultSharedPreferences(context)
                else -> throw IllegalArgumentException("Unable to find \"SharedPreferences\" instance on type \"${this::class.java.simpleName}\"")
            }
        }
    }

    private val preferences: SharedPreferences
        get() = preferencesLazy.value

    override fun getValue(thisRef: T, property: KProperty<*>): V = with(preferences) {
        // The property name is the storage key whenever key is null.
        val k = key?:property.name
        if (!contains(k)) {
            // SharedPreferences apply updates the in-memory values at once, so the read below sees
            // the default just written.
            setValue(thisRef, property, defaultValue())
        }
        adapter.fromPreference(preference.read(this, k) as P)
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) = with(preferences.edit()) {
        preference.write(this, key ?: property.name, adapter.toPreference(value))
        apply()
    }

}
