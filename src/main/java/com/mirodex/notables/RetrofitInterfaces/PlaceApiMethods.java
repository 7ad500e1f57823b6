/*
 * Declares a Retrofit location search by name prefix.
 */
package com.mirodex.notables.RetrofitInterfaces;

import com.mirodex.notables.Models.Places.LocationSearchResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlaceApiMethods
{
    /**
     * The relative path s/ is appended to the base URL, which must end in a slash, and a null
     * maxCount is left out of the query.
     */
    @GET("s/")
    Call<LocationSearchResult[]> locationSearch(@Query("cultureId") String locale, @Query("maxCount") Integer maxCount, @Query("prefix") String location);
}
