/*
 * Retrofit interface that posts a task, sending the access key as a query parameter.
 */
package com.meldador.sss.data

import com.meldador.sss.data.api.GeneralResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface WebApi {
    /**
     * Wrapping the body in Response lets callers read the HTTP status code, since Retrofit does
     * not throw on error codes.
     */
    @POST("tasks")
    suspend fun storeTasks(
        @Query("accessKey") accessKey: String,
        @Body task: ObjTask
    ): Response<GeneralResponse>
}
