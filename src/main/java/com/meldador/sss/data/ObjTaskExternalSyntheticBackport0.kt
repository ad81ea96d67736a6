/*
 * Declares a public class with no members, state or behavior.
 */
package com.meldador.sss.data

public class ObjTaskExternalSyntheticBackport0 {
}
