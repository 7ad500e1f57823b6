package com.mirodex.notables.utilities;

import com.mirodex.notables.RetrofitInterfaces.PlaceApiMethods;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.NetworkInterceptors;

/**
 * Wrapper class for handling requests to the Places API.
 */
public class PlacesAPI {

    private static final String tag = PlacesAPI.class.getSimpleName();

    private static PlaceApiMethods api;

    /**
     * Method for retrieving the API wrapper
     * @return API for the places service
     */
    public static PlaceApiMethods getApi() {

        // The API is built on the first call and the same instance is reused afterwards.
        if (api == null) {
            buildApi();
        }

        return api;
    }

    private static void buildApi() {
        OkHttpClient client;
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        //header interceptor, for any needed headers
        httpBuilder.addInterceptor(NetworkInterceptors.headersInterceptor);
        httpBuilder.addInterceptor(NetworkInterceptors.hostRewriteInterceptor);

        client = httpBuilder.build();

        // Retrofit requires the base URL to end in "/" so relative endpoint paths resolve against
        // it.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://places-api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(PlaceApiMethods.class);

    }

}
