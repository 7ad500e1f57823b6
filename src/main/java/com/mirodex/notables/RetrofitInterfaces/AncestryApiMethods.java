/*
 * Declares the Retrofit endpoints for Ancestry settings, authentication, person, family and tree
 * services, and Retrofit builds the implementation from these annotations. Person and tree calls
 * send the user token in a usertoken header. The authentication calls exchange social identifiers,
 * login bodies or expired tokens for credentials. Observable<Response<T>> lets a subscriber read
 * the status and headers, Observable<T> emits only the body and errors on a non-2xx reply, and
 * Call<T> is executed once. Leading-slash paths resolve from the base URL's host and drop any path
 * the base URL carries.
 */
package com.mirodex.notables.RetrofitInterfaces;

import com.mirodex.notables.Models.Family.GetPersonFamilyRequest;
import com.mirodex.notables.Models.Family.GetPersonFamilyResponse;
import com.mirodex.notables.Models.Family.Persons.GetPersonsRequest;
import com.mirodex.notables.Models.Family.Persons.GetPersonsResponse;
import com.mirodex.notables.Models.GetMePedRequest;
import com.mirodex.notables.Models.Networking.AddContainerRequest;
import com.mirodex.notables.Models.Networking.AddContainerResponse;
import com.mirodex.notables.Models.Networking.AncestryLoginRequest;
import com.mirodex.notables.Models.Networking.AncestryLoginResult;
import com.mirodex.notables.Models.Networking.AncestryUserResult;
import com.mirodex.notables.Models.Networking.EncryptionTokenResult;
import com.mirodex.notables.Models.Networking.LoginRequest;
import com.mirodex.notables.Models.Networking.PhoneNumberRequest;
import com.mirodex.notables.Models.Networking.PhoneNumberResults;
import com.mirodex.notables.Models.Networking.PublicProfileResult;
import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.Models.Networking.TreePersonasPageResult;
import com.mirodex.notables.Models.Networking.UpdateContainerRequest;
import com.mirodex.notables.Models.Networking.UpdateContainerResult;
import com.mirodex.notables.Models.Networking.UpdatePublicProfileRequest;
import com.mirodex.notables.login.NotablesSettings;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * API methods for communicating with the Ancestry APIs
 */
public interface AncestryApiMethods
{

    /**
     * Sends no token header. Wrapping the body in Response delivers an error status through onNext
     * instead of onError, so the caller must check it before using the parsed settings.
     */
    @GET("/cs/robots/notables-settings")
    Observable<Response<NotablesSettings>> getFatWireBlob();

    /**
     * The person to look up is named only in the request body, and the header token authorizes the
     * call.
     */
    @POST("/v3/pt/persons/btas/person/ListPersonFamily")
    Observable<GetPersonFamilyResponse> getPersonFamily(@Header("usertoken") String userToken,
                                                        @Body GetPersonFamilyRequest getPersonFamilyRequest);

    @POST("/v3/pt/persons/btas/person/GetPersons")
    Observable<GetPersonsResponse> getPersons(@Header("usertoken") String userToken,
                                              @Body GetPersonsRequest getPersonsRequest);

    @POST("/v3/pt/persons/btas/person/AddContainer")
    Observable<AddContainerResponse> addContainer(@Header("usertoken") String userToken,
                                                  @Body AddContainerRequest addContainerRequest);

    /**
     * The reply is a JSON array, so it is parsed into a list rather than a single result object.
     */
    @POST("/v3/pt/social/communityprofile/v1/publicprofile")
    Observable<List<PublicProfileResult>> postPublicProfile(@Header("usertoken") String userToken,
            @Body UpdatePublicProfileRequest updatePublicProfileRequest);

    /**
     * The id fills one path segment and is URL-encoded, so reserved characters in it cannot change
     * the route.
     */
    @GET("/v3/Users/Simple/{ancestryUserId}")
    Observable<Response<AncestryUserResult>> getIMSUser(@Header("usertoken") String ancestryToken,
                                                       @Path("ancestryUserId") String ancestryUserId);

    /**
     * A Call instance can be executed or enqueued only once, so a retry needs clone();
     * updateContainerObservable below hits the same endpoint for Rx callers.
     */
    @POST("/v3/pt/persons/btas/person/UpdateContainer")
    Call<UpdateContainerResult> updateContainer(@Header("usertoken") String userToken,
                                                @Body UpdateContainerRequest updateContainerRequest);

    @POST("/v3/pt/persons/btas/person/UpdateContainer")
    Observable<UpdateContainerResult> updateContainerObservable(@Header("usertoken") String userToken,
                                                                @Body UpdateContainerRequest updateContainerRequest);

    /**
     * No header is sent, and the expired social token itself goes in the query string as the only
     * input.
     */
    @GET("/v3/authentication/wererelated/renewsocialtoken")
    Call<SocialInfoResults> renewSocialToken(@Query("expiredSocialToken") String expiredSocialToken);

    /**
     * Same route as getAncestryToken but without the socialtoken header; the old token goes under
     * the query name socialToken.
     */
    @GET("/v3/authentication/wererelated/users/{ucdmId}")
    Call<AncestryLoginResult> renewUserToken(@Path("ucdmId") String ucdmId,
                                             @Query("socialId") String socialId,
                                             @Query("socialToken") String oldToken);

    /**
     * The social token appears twice, once as the socialtoken header and once as the socialToken
     * query value, and the two can differ because they come from separate arguments.
     */
    @GET("/v3/authentication/wererelated/users/{ancestryUserId}")
    Observable<Response<AncestryLoginResult>> getAncestryToken(@Header("socialtoken") String socialToken,
                                            @Path("ancestryUserId") String ancestryUserId,
                                            @Query("socialId") String socialId,
                                            @Query("socialToken") String renewedSocialToken);

    /**
     * This and the next two requests send no token header, and everything they pass is in the
     * request body.
     */
    @POST("/v3/authentication/login/att")
    Observable<AncestryLoginResult> ancestryLogin(@Body AncestryLoginRequest ancestryLoginRequest);

    @POST("/v3/authentication/wererelated/account/login")
    Observable<Response<SocialInfoResults>> sendLoginInfo(@Body LoginRequest loginRequest);

    @POST("/v3/authentication/wererelated/account/preauth")
    Call<PhoneNumberResults> sendPhoneNumber(@Body PhoneNumberRequest phoneNumberRequest);

    /**
     * Paging uses rowindex and rowcount. As primitive longs, all three numeric values always reach
     * the query, while Retrofit leaves out a null uid.
     */
    @GET("/v3/pt/trees/treeservice/gettreepersonaspage")
    Call<TreePersonasPageResult> getTreePersonasPage(@Header("usertoken") String userToken,
                                                     @Query("rowcount") long rowCount,
                                                     @Query("rowindex")long rowindex,
                                                     @Query("tid")long treeId,
                                                     @Query("uid")String uid);

    /**
     * Takes no arguments and sends no token.
     */
    @GET("/v3/Authentication/EncryptionToken")
    Observable<EncryptionTokenResult> getEncryptionTokens();

    /**
     * Uses the /trees/1.0/ prefix rather than /v3/. With Void the body is not parsed, so only the
     * response status shows the outcome.
     */
    @POST("/trees/1.0/trees.json/{treeId}")
    Call<Void> setMePID(@Header("usertoken") String usertoken,
                        @Path("treeId") String treeId,
                        @Body GetMePedRequest getMePidRequest);
}
