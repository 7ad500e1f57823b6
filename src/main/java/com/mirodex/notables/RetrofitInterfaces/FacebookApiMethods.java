/*
 * Declares one Retrofit call to the Facebook Graph API that lists invitable friends.
 */
package com.mirodex.notables.RetrofitInterfaces;

import com.mirodex.notables.Models.facebookinvite.FacebookInvite;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FacebookApiMethods
{

    /**
     * All three arguments, the access token included, go in the query string.
     */
    @GET("/v2.6/me/invitable_friends")
    Observable<Response<FacebookInvite>> invitableFriends(@Query("access_token") String accessToken,
                                                          @Query("limit") int limit,
                                                          @Query("fields") String fields);

}
