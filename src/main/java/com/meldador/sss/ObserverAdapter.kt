package com.meldador.sss

import androidx.lifecycle.Observer

/**
 * Wraps a function as a LiveData observer
 */
class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // A new adapter around the same function instance counts as equal, but a new lambda does
        // not.
        return other is ObserverAdapter<*> && function == other.function
    }

    /**
     * Kept in step with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
