/*
 * Declares two POST endpoints for Retrofit as Kotlin suspend-style methods, each taking a trailing
 * Continuation and returning Object, and each sends the widget value as a header. The nested
 * Companion implements the same interface by forwarding every call to a proxy that Retrofit
 * generates, and COMPANION holds one shared instance of it.
 */
package com.teldelio.beauty.http.api;

import com.teldelio.beauty.http.ApiResponse;
import com.teldelio.beauty.http.response.TodayStudyWord;

import retrofit2.Retrofit;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import unnamed.RetrofitClient;

public interface BeautyApi {

    Companion COMPANION = Companion.instance;

    /**
     * Calls are forwarded to the proxy, so Retrofit reads the request annotations from the
     * interface methods, not from these.
     */
    final class Companion implements BeautyApi {
        @Override
        @POST("/example/fetchData")
        public Object fetchData(@Header("widget") String widget, Continuation<? super ApiResponse<TodayStudyWord>> continuation) {
            return api.fetchData(widget, continuation);
        }

        @Override
        @POST("/example/updateData")
        public Object updateData(@Header("widget") String widget, @Query("id") String id, @Query("operate") String operate, Continuation<? super ApiResponse<Unit>> continuation) {
            return api.updateData(widget, id, operate, continuation);
        }

        public Companion() {
            // Building the shared instance fetches the Retrofit from
            // RetrofitClient.retrofit.getValue() once, and a null value fails the check before
            // create is called.
            Retrofit value = RetrofitClient.retrofit.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            this.api = value.create(BeautyApi.class);
        }

        public final BeautyApi api;
        public static final Companion instance = new Companion();
    }

    @POST("/example/fetchData")
    Object fetchData(@Header("widget") String widget, Continuation<? super ApiResponse<TodayStudyWord>> continuation);

    /**
     * id and operate are sent as query parameters of the POST, and the reply carries no payload.
     */
    @POST("/example/updateData")
    Object updateData(@Header("widget") String widget, @Query("id") String id, @Query("operate") String operate, Continuation<? super ApiResponse<Unit>> continuation);
}
