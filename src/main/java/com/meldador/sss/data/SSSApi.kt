/*
 * Declares the Retrofit endpoints the app calls on its server. Each is a suspend function, so
 * callers must run it inside a coroutine, and each returns a Retrofit Response so the caller can
 * check the HTTP status before reading the body. Paths are relative and resolve against the base
 * URL of whichever Retrofit instance builds the implementation. Parameters travel as query
 * strings, even on POST. The exceptions are updateLocation and storeTasks, which send a JSON body;
 * uploadFiles, which sends a multipart form; and getOperators, which puts subscriberKey in the
 * path.
 */
package com.meldador.sss.data

import com.meldador.sss.data.api.AccessCodeResponse
import com.meldador.sss.data.api.AuthOperatorResponse
import com.meldador.sss.data.api.CheckOperatorResponse
import com.meldador.sss.data.api.CheckSpaceResponse
import com.meldador.sss.data.api.CustomerResponse
import com.meldador.sss.data.api.GeneralResponse
import com.meldador.sss.data.api.ImageStatusResponse
import com.meldador.sss.data.api.ImageUploadResponse
import com.meldador.sss.data.api.OperatorListResponse
import com.meldador.sss.data.api.TemplateResponse
import com.meldador.sss.data.api.UploadedTaskResponse
import com.meldador.sss.location.SvcOneLocation

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SSSApi {

    @POST("check_space")
    suspend fun checkSpace(
        @Query("accessKey") accessKey: String,
        @Query("subscriberKey") subscriberKey: String,
        @Query("operatorKey") operatorKey: String
    ): Response<CheckSpaceResponse>

    /**
     * Both feedback texts are query parameters, so Retrofit URL-encodes them into the request URL,
     * and longer text makes a longer URL.
     */
    @POST("receive_feedback")
    suspend fun sendFeedback(
        @Query("accessKey") accessKey: String,
        @Query("htmlFeedback") htmlFeedback: String,
        @Query("operatorKey") operatorKey: String,
        @Query("subscriberKey") subscriberKey: String,
        @Query("feedback") feedback: String
    ):Response<GeneralResponse>

    /**
     * The location object becomes the request body through whatever converter the Retrofit
     * instance was built with.
     */
    @POST("update_location")
    suspend fun updateLocation(
        @Query("accessKey") accessKey: String,
        @Query("subscriberKey") subscriberKey: String,
        @Query("operatorKey") operatorKey: String,
        @Body location: SvcOneLocation.ObjLocation
    ): Response<GeneralResponse>

    /**
     * appVersion is a Long here but a String on the other endpoints. history and imageIDList are
     * plain strings, so their list format is left to the caller.
     */
    @POST("check_image_status")
    suspend fun checkImageStatus(
        @Query("accessKey") accessKey: String,
        @Query("appVersion") appVersion: Long,
        @Query("taskUniqueID") taskUniqueID: String,
        @Query("subscriberKey") subscriberKey: String,
        @Query("history") history: String,
        @Query("imageIDList") imageIDList: String
    ): Response<ImageStatusResponse>

    @POST("update_history")
    suspend fun uploadHistory(
        @Query("accessKey") accessKey: String,
        @Query("taskUniqueID") taskUniqueID: String,
        @Query("taskHistory") taskHistory: String,
        @Query("subscriberKey") subscriberKey: String
    ): Response<GeneralResponse>

    /**
     * Each element of files is sent as its own part as given. imageData becomes a separate part
     * named imageData, while the task, subscriber, access and version values stay in the query
     * string.
     */
    @Multipart
    @POST("rf_upload_files")
    suspend fun uploadFiles(
        @Part files: MutableList<MultipartBody.Part>,
        @Query("taskUniqueID") taskUniqueID: String,
        @Query("subscriberKey") subscriberKey: String,
        @Part("imageData") imageData: String,
        @Query("accessKey") accessKey: String,
        @Query("appVersion") appVersion: String
    ): Response<ImageUploadResponse>

    @GET("get_customers")
    suspend fun loadCustomers(
        @Query("accessKey") accessKey: String,
        @Query("subscriberKey") subscriberKey: String
    ): Response<CustomerResponse>

    @GET("get_templates")
    suspend fun loadTemplates(
        @Query("accessKey") accessKey: String,
        @Query("subscriberKey") subscriberKey: String
    ): Response<TemplateResponse>

    @GET("get_recent_tasks")
    suspend fun getRecentTasks(
        @Query("accessKey") accessKey: String,
        @Query("subscriberKey") subscriberKey: String,
        @Query("operatorKey") operatorKey: String
    ): Response<UploadedTaskResponse>

    /**
     * Retrofit substitutes subscriberKey into the URL path and URL-encodes it there.
     */
    @GET("operators/{subscriberKey}")
    suspend fun getOperators(
        @Path("subscriberKey") subscriberKey: String,
        @Query("accessKey") accessKey: String
    ): Response<OperatorListResponse>

    /**
     * This is the only endpoint here that sends no accessKey; the operator is identified by
     * operatorKey and pin alone.
     */
    @GET("auth_operator")
    suspend fun authOperator(
        @Query("operatorKey") operatorKey: String,
        @Query("pin") pin: String
    ): Response<AuthOperatorResponse>

    @GET("check_access_code")
    suspend fun checkAccessCode(
        @Query("accessCode") accessCode: String,
        @Query("accessKey") accessKey: String
    ): Response<AccessCodeResponse>

    /**
     * The whole ObjTask is serialized as the request body, and only accessKey and appVersion go in
     * the query.
     */
    @POST("store_tasks")
    suspend fun storeTasks(
        @Query("accessKey") accessKey: String,
        @Query("appVersion") appVersion: String,
        @Body task: ObjTask
    ): Response<GeneralResponse>

    /**
     * Sends device details (Android version, app version, brand and model, device id) together
     * with the operator keys in the query string.
     */
    @POST("check_operator")
    suspend fun checkOperator(
        @Query("accessKey") accessKey: String,
        @Query("subscriberKey") subscriberKey: String,
        @Query("operatorKey") operatorKey: String,
        @Query("androidVersion") androidVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("deviceBrandModel") deviceBrandModel: String,
        @Query("deviceId") deviceID: String
    ): Response<CheckOperatorResponse>

}
