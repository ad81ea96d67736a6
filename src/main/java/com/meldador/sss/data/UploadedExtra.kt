/*
 * Holds three read-only strings, key, url and pictureTakenAt, fixed at construction.
 */
package com.meldador.sss.data

class UploadedExtra (val key: String, val url: String, val pictureTakenAt: String)
