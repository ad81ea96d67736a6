/*
 * Holds one image of an uploaded task: its key, URL and capture time.
 */
package com.meldador.sss.data

class UploadedTaskImage(val key: String, val url: String, val pictureTakenAt: String)
