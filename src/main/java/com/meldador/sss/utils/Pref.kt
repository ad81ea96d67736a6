package com.meldador.sss.utils

import android.content.SharedPreferences
import com.marcinmoskala.kotlinpreferences.PreferenceFieldBinder

private val subscriberKeyDelegate = PreferenceFieldBinder(String::class, "")
private val subscriberNameDelegate = PreferenceFieldBinder(String::class, "")
private val operatorKeyDelegate = PreferenceFieldBinder(String::class, "")
private val operatorNameDelegate = PreferenceFieldBinder(String::class, "")
private val domainDelegate = PreferenceFieldBinder(String::class, "")
private val isAdminDelegate = PreferenceFieldBinder(Boolean::class, false)
/**
 * Defaults to "[]" so the template list reads as an empty JSON array before any list has been
 * stored.
 */
private val templatesDelegate = PreferenceFieldBinder(String::class, "[]")
private val teamNameDelegate = PreferenceFieldBinder(String::class, "")
/**
 * Defaults to "[]" for the same reason as the templates: an unset customer list reads as an empty
 * JSON array.
 */
private val customersDelegate = PreferenceFieldBinder(String::class, "[]")
private val flashModeDelegate = PreferenceFieldBinder(Int::class, 0)
private val templateHashDelegate = PreferenceFieldBinder(String::class, "")
private val customerHashDelegate = PreferenceFieldBinder(String::class, "")
/**
 * The timestamps start at 0 until first written, so the time elapsed since them equals the full
 * current clock value.
 */
private val lastOperatorAuthCheckDelegate = PreferenceFieldBinder(Long::class, 0L)
/**
 * Latitude and longitude both default to 0.0, which is also a real position, so an unset location
 * looks like a fix at 0, 0. Only lastLocationTimestamp still being 0 tells the two apart.
 */
private val lastLatitudeDelegate = PreferenceFieldBinder(Double::class, 0.0)
private val lastLongitudeDelegate = PreferenceFieldBinder(Double::class, 0.0)
private val lastLocationTimestampDelegate = PreferenceFieldBinder(Long::class, 0L)
private val lastTemplateKeyDelegate = PreferenceFieldBinder(String::class, "")
private val lastCustomerKeyDelegate = PreferenceFieldBinder(String::class, "")
private val minVersionDelegate = PreferenceFieldBinder(Int::class, 0)
private val spacePercentageDelegate = PreferenceFieldBinder(Float::class, 0f)
private val lastSpaceCheckDelegate = PreferenceFieldBinder(Long::class, 0L)
private val showBarcodeDelegate = PreferenceFieldBinder(Boolean::class, false)
private val lastUploadTimestampDelegate = PreferenceFieldBinder(Long::class, 0L)
/**
 * Unlike isAdmin and showBarcode, this flag defaults to true, so empty templates are allowed until
 * false is stored.
 */
private val allowEmptyTemplateDelegate = PreferenceFieldBinder(Boolean::class, true)
/**
 * Defaults to true like allowEmptyTemplate, so internal customers are allowed until false is
 * stored.
 */
private val allowInternalCustomerDelegate = PreferenceFieldBinder(Boolean::class, true)

/** subscriber key */
var SharedPreferences.subscriberKey: String by subscriberKeyDelegate

/** user name for subscriber */
var SharedPreferences.subscriberName: String by subscriberNameDelegate

/** operator key */
var SharedPreferences.operatorKey: String by operatorKeyDelegate

/** user name for operator */
var SharedPreferences.operatorName: String by operatorNameDelegate

/** domain */
var SharedPreferences.domain: String by domainDelegate

/** true if user is an admin */
var SharedPreferences.isAdmin: Boolean by isAdminDelegate

/** list of templates as Json string */
var SharedPreferences.templates: String by templatesDelegate

/** team name */
var SharedPreferences.teamName: String by teamNameDelegate

/** list of customers as Json string */
var SharedPreferences.customers: String by customersDelegate

/** Flash mode */
var SharedPreferences.flashMode: Int by flashModeDelegate

/** hash signature for the list of templates */
var SharedPreferences.templateHash: String by templateHashDelegate

/** hash signature for list of customers */
var SharedPreferences.customerHash: String by customerHashDelegate

/** timestamp of last operator auth check */
var SharedPreferences.lastOperatorAuthCheck: Long by lastOperatorAuthCheckDelegate

/** last latitude */
var SharedPreferences.lastLatitude: Double by lastLatitudeDelegate

/** last longitude */
var SharedPreferences.lastLongitude: Double by lastLongitudeDelegate

/** last location timestamp */
var SharedPreferences.lastLocationTimestamp: Long by lastLocationTimestampDelegate

/** last template key */
var SharedPreferences.lastTemplateKey: String by lastTemplateKeyDelegate

/** last customer key */
var SharedPreferences.lastCustomerKey: String by lastCustomerKeyDelegate

/** minimum app version */
var SharedPreferences.minVersion: Int by minVersionDelegate

/** storage space percentage */
var SharedPreferences.spacePercentage: Float by spacePercentageDelegate

/** timestamp of last space check */
var SharedPreferences.lastSpaceCheck: Long by lastSpaceCheckDelegate

/** show barcode */
var SharedPreferences.showBarcode: Boolean by showBarcodeDelegate

/** timestamp of last upload */
var SharedPreferences.lastUploadTimestamp: Long by lastUploadTimestampDelegate

/** allow empty template */
var SharedPreferences.allowEmptyTemplate: Boolean by allowEmptyTemplateDelegate

/** allow internal customers */
var SharedPreferences.allowInternalCustomer: Boolean by allowInternalCustomerDelegate
