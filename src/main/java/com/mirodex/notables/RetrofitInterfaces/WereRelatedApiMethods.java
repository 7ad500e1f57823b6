/*
 * Declares the Retrofit endpoints of the WereRelated social service: per-user app data, the feed
 * and its stats, push-token registration, votes, contacts, nearby users, trees, relationship paths
 * and calculations, sharing, metrics and account actions. Every route starts with API_VERSION plus
 * WERE_RELATED_PATH. Nearly every route is keyed by the caller's socialId and sends the social
 * token as a header; the events route uses neither. Several methods share one route, and the
 * request body or query parameters alone decide the effect. HTTP header names are
 * case-insensitive, so the socialToken and socialtoken spellings used here reach the server as the
 * same header.
 */
package com.mirodex.notables.RetrofitInterfaces;

import com.mirodex.notables.Models.Contacts;
import com.mirodex.notables.Models.Feed;
import com.mirodex.notables.Models.FeedStats;
import com.mirodex.notables.Models.MetricsApi.MetricsRequest;
import com.mirodex.notables.Models.Networking.ActivateShareTokenRequest;
import com.mirodex.notables.Models.Networking.CalculateRelationshipCallback;
import com.mirodex.notables.Models.Networking.CollaborativeUrlRequest;
import com.mirodex.notables.Models.Networking.CollaborativeUrlResponse;
import com.mirodex.notables.Models.Networking.CreateAncestryAccountRequest;
import com.mirodex.notables.Models.Networking.FriendStripWrapper;
import com.mirodex.notables.Models.Networking.NearbyBumpUserWrapper;
import com.mirodex.notables.Models.Networking.PatchFacebookFriendsRequest;
import com.mirodex.notables.Models.Networking.PatchPrivateFeedBody;
import com.mirodex.notables.Models.Networking.PatchPushNotificationsRequest;
import com.mirodex.notables.Models.Networking.PatchSocialAccountRequest;
import com.mirodex.notables.Models.Networking.SetFavoriteRequest;
import com.mirodex.notables.Models.Networking.SetHiddenRequest;
import com.mirodex.notables.Models.Networking.SuggestedPersonListWrapper;
import com.mirodex.notables.Models.Networking.TreesResult;
import com.mirodex.notables.Models.Networking.UpdateLoginRequest;
import com.mirodex.notables.Models.Networking.UpdateTreesRequest;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.Models.Path.PathResult;
import com.mirodex.notables.Models.Path.PathVote;
import com.mirodex.notables.Models.Person;
import com.mirodex.notables.Models.Relations;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface WereRelatedApiMethods
{
    /**
     * Annotation values must be compile-time constants, which is why these are static final
     * Strings joined inline in each annotation. The leading slash makes every route resolve from
     * the base URL's host.
     */
    static final String API_VERSION = "/v3/";
    static final String WERE_RELATED_PATH = "wererelated";

    /**
     * Reads the per-user appdata store as a flat string map. Response turns error statuses into
     * values, so the subscriber must check isSuccessful before reading the map.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/appdata")
    Observable<Response<Map<String, String>>> getBlob(@Header("socialtoken") String socialToken,
                                                         @Path("socialId") String socialId);

    /**
     * Writes to the same appdata route. The raw Map body is serialized as given, so its keys and
     * values are whatever the caller put in.
     */
    @PUT(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/appdata")
    Observable<Response<Void>> putBlob(@Header("socialtoken") String socialToken, @Path("socialId") String socialId,
                                          @Body Map body);

    /**
     * Three methods use this feed route, and this one alone adds gid. Null Boolean filters, a null
     * cat and a null gid are dropped from the query, while items and page are ints and always
     * sent. Example: itemCount 20, page 0, categories null, hidden null, favorites true, guid null
     * gives ?items=20&page=0&fav=true.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/feed")
    Observable<Response<Feed>> getFeedObservable(@Path("socialId") String notablesSocialUserId,
                                                 @Header("socialtoken") String socialToken,
                                                 @Query("items") int itemCount,
                                                 @Query("page") int page,
                                                 @Query("cat") String categories,
                                                 @Query("hidden") Boolean hidden,
                                                 @Query("fav") Boolean favorites,
                                                 @Query("gid") String guid);

    /**
     * Same route without gid, returned as a Call for synchronous or enqueued use.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/feed")
    Call<Feed> getFeed(@Path("socialId") String notablesSocialUserId,
                       @Header("socialtoken") String socialToken,
                       @Query("items") int itemCount,
                       @Query("page") int page,
                       @Query("cat") String categories,
                       @Query("hidden") Boolean hidden,
                       @Query("fav") Boolean favorites);

    /**
     * Favorites view of the feed route. Because fav is a primitive boolean it is always sent, and
     * cat and hidden are never sent.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/feed")
    Call<Feed> getFavorites(@Path("socialId") String notablesSocialUserId,
                            @Header("socialtoken") String socialToken,
                            @Query("items") int itemCount,
                            @Query("page") int page,
                            @Query("fav") boolean favorites);

    /**
     * The push token is a path segment. With encoded=false, which is Retrofit's default, reserved
     * characters in it are percent-encoded instead of splitting the path.
     */
    @PUT(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/android/{gcmToken}")
    Observable<Void> putGcmToken(@Header("socialtoken") String socialToken, @Path("socialId") String socialId,
                                 @Path(value = "gcmToken", encoded = false) String gcmToken);

    /**
     * DELETE on the same route as putGcmToken.
     */
    @DELETE(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/android/{gcmToken}")
    Observable<Void> deleteGcmToken(@Header("socialToken") String socialToken, @Path("socialId") String socialId,
                                 @Path("gcmToken") String gcmToken);

    /**
     * Stats for the same feed route, with no query parameters.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/feed/stats")
    Call<FeedStats> getFeedStats(@Path("socialId") String notablesSocialUserId,
                                 @Header("socialtoken") String socialToken);

    /**
     * The notable's guid fills {notableId}, and the PathVote body carries the feedback sent to
     * that path.
     */
    @PUT(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/path/{notableId}/feedback")
    Observable<Response<Void>> putVoteStatus(@Path("socialId") String notablesSocialUserId,
                                             @Path("notableId") String notableGuid, @Header("socialToken") String socialToken,
                                             @Body PathVote pathVote);

    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/contacts")
    Observable<Response<Contacts>> facebookContacts(@Header("socialtoken") String socialToken,
                                                    @Path("socialId") String socialId);

    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}")
    Observable<Response<UserResult>> getSocialUser(@Path("socialId") String socialId,
                                     @Header("socialtoken") String socialToken);

    /**
     * Posts the UpdateLoginRequest to the user's login route and returns the UserResult wrapped in
     * Response, so error statuses arrive as values.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/login")
    Observable<Response<UserResult>> associateIMSAccountToSocialUser(@Header("socialtoken") String socialToken,
                                               @Path("socialId") String socialId, @Body UpdateLoginRequest updateLoginRequest);

    /**
     * Posts the caller's coordinates as a raw map and caps the reply at max users. As an int, max
     * is always in the query.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/coordinates")
    Observable<Response<NearbyBumpUserWrapper>> getNearbyBumpUsers(@Header("socialtoken") String socialToken,
                                                           @Path("socialId") String socialId, @Query("max") int maxNumberOfUsers,
                                                           @Body Map coordinates);

    /**
     * DELETE on the deletecoordinates route of the same user; it takes no body.
     */
    @DELETE(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/deletecoordinates")
    Observable<Response<Void>> deleteMyCoordinates(@Header("socialtoken") String socialToken,
                                          @Path("socialId") String socialId);

    /**
     * Logout sits under account rather than user and still posts a coordinates map as its body.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/account/{socialId}/logout")
    Call<Void> logout(@Path("socialId") String socialId, @Header("socialtoken") String socialToken,
                                  @Body Map coordinates);

    /**
     * Returns the Person as the plain body, so a non-2xx reply surfaces as an Rx error rather than
     * a value.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/account/{socialId}/CreateImsCorrelatedAccount")
    Observable<Person> createAncestryAccount(@Header("socialtoken") String socialToken,
                                                         @Path("socialId") String socialId,
                                                         @Body CreateAncestryAccountRequest createAncestryAccountRequest);

    /**
     * This PATCH /user/{socialId} route is shared with patchPrivateFeed,
     * patchFacebookFriendsUnlocked and patchNotificationsEnabled, and only the body type tells the
     * four apart.
     */
    @PATCH(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}")
    Call<Void> patchSocialAccount(@Header("socialtoken") String socialToken,
                                                 @Path("socialId") String socialId,
                                                 @Body PatchSocialAccountRequest patchSocialAccountRequest);

    /**
     * Both socialId and the share token are path segments, and the request body carries the
     * activation details.
     */
    @PATCH(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/tokens/{token}")
    Observable<Void> activateShareToken(@Header("socialToken") String socialToken,
                                             @Path("socialId") String socialId,
                                             @Path("token") String token,
                                             @Body ActivateShareTokenRequest activateShareTokenRequest);

    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/friends")
    Observable<Response<FriendStripWrapper>> getFriendStrip(@Header("socialtoken") String socialToken,
                                             @Path("socialId") String socialId);

    /**
     * setHidden and setFavorite PATCH the same feed-item route, and the body type alone decides
     * which state the request sends.
     */
    @PATCH(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/feed/{feedItemId}")
    Call<Void> setHidden(@Path("socialId") String socialId,
                                     @Header("socialtoken") String socialToken,
                                     @Path("feedItemId") String feedItemId,
                                     @Body SetHiddenRequest setHiddenRequest);

    @PATCH(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/feed/{feedItemId}")
    Call<Void> setFavorite(@Path("socialId") String socialId,
                                       @Header("socialtoken") String socialToken,
                                       @Path("feedItemId") String feedItemId,
                                       @Body SetFavoriteRequest setFavoriteRequest);

    /**
     * Returns the user's connections as one Relations object through a single-use Call.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/connections")
    Call<Relations> getRelations(@Path("socialId") String socialId, @Header("socialtoken") String socialToken);

    /**
     * Reads the trees of the same user whose route updateTreesObservable posts to.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/trees")
    Observable<Response<TreesResult>> getTreesObservable(@Path("socialId") String socialId,
                                                         @Header("socialtoken") String socialToken);

    /**
     * POST on the trees route with an UpdateTreesRequest. With Void the body is not parsed, so the
     * Response status is the only result.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/trees")
    Observable<Response<Void>> updateTreesObservable(@Path("socialId") String socialId,
                                                     @Header("socialtoken") String socialToken,
                                                     @Body UpdateTreesRequest updateTreesRequest);

    /**
     * Sends no socialId and no token; the metrics request body is the whole payload.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/events")
    Call<Void> postMetricsEvent(@Body MetricsRequest logEventRequest);

    /**
     * The notablesGuid argument fills the {type} path segment. The collaborative URL request body
     * is posted to the share route and returns a CollaborativeUrlResponse.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/share/user/{socialId}/type/{type}")
    Call<CollaborativeUrlResponse> getAskForHelpUrl(@Header("socialtoken") String socialToken,
                                                                @Path("socialId") String socialId,
                                                                @Path("type") String notablesGuid,
                                                                @Body CollaborativeUrlRequest collaborativeUrlRequest);

    /**
     * This route sits under /path/ rather than /user/. The ucdmTreeId goes in the query as gid and
     * is left out when null.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/path/{socialId}/{notableId}")
    Observable<Response<PathResult>> getRelationshipPath(@Path("socialId") String socialId,
                                                         @Path("notableId") String notableId,
                                                         @Header("socialToken") String socialToken,
                                                         @Query("gid") String ucdmTreeId);

    /**
     * The reply is a CalculateRelationshipCallback object rather than a relationship.
     * getCalculatedRelationship reads a UserRelationship by a callbackId path segment.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/calculate-relationship/{targetId}")
    Observable<Response<CalculateRelationshipCallback>> calculateRelationship(@Header("socialtoken") String socialToken,
                                                                              @Path("socialId") String socialId,
                                                                              @Path("targetId") String targetId);

    /**
     * Fetches by callbackId under the same user's relationship route.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/relationship/{callbackId}")
    Observable<Response<UserRelationship>> getCalculatedRelationship(@Header("socialtoken") String socialToken,
                                                                     @Path("socialId") String socialId,
                                                                     @Path("callbackId") String callbackId);

    /**
     * POST with no body; with Void only the status is meaningful.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/process-data")
    Call<Void> processNotables(@Header("socialtoken") String socialToken,
                               @Path("socialId") String socialId);

    @PATCH(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}")
    Observable<Response<Void>> patchPrivateFeed(@Header("socialtoken") String socialToken,
                                                @Path("socialId") String socialId,
                                                @Body PatchPrivateFeedBody body);

    /**
     * Like processNotables, a bodiless POST whose outcome is judged only from the status.
     */
    @POST(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/check-in")
    Call<Void> checkIn(@Header("socialtoken") String socialToken,
                       @Path("socialId") String socialId);

    @PATCH(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}")
    Call<Void> patchFacebookFriendsUnlocked(@Header("socialtoken") String socialToken,
                                        @Path("socialId") String socialId,
                                        @Body PatchFacebookFriendsRequest request);

    @PATCH(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}")
    Call<Void> patchNotificationsEnabled(@Header("socialtoken") String socialToken,
                                        @Path("socialId") String socialId,
                                        @Body PatchPushNotificationsRequest patchPushNotificationsRequest);

    /**
     * Both socialId and treeId are URL-encoded path segments, so each id stays within its own
     * segment.
     */
    @GET(API_VERSION + WERE_RELATED_PATH + "/user/{socialId}/trees/{treeId}/suggestedPersonList")
    Observable<Response<SuggestedPersonListWrapper>> getSuggestedPersonList(@Header("socialtoken") String socialToken,
                                                         @Path("socialId") String socialId,
                                                         @Path("treeId") String treeId);
}
