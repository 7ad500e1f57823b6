/*
 * Central network layer for the app. It builds one OkHttp client with header, token-renewal and
 * host-rewrite interceptors and shared timeouts, and Retrofit clients for the live and staging
 * WereRelated and Ancestry services and for the Facebook Graph API. It exposes one method per
 * remote call. start must run before any request, and each call then picks the live or staging
 * client from the useLive preference. Results come back either as RxJava observables that turn
 * non-2xx responses into NotablesException errors, or as callbacks that post success or error
 * events on the shared bus.
 */
package com.mirodex.notables.utilities;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mirodex.notables.Events.BaseEvent;
import com.mirodex.notables.Events.FavoritesFeedEvent;
import com.mirodex.notables.Events.FeedStatsEvent;
import com.mirodex.notables.Events.HideFeedItemEvent;
import com.mirodex.notables.Events.NetworkErrorEvent;
import com.mirodex.notables.Events.ProcessNotablesEvent;
import com.mirodex.notables.Events.RelationsEvent;
import com.mirodex.notables.Events.SetFavoriteEvent;
import com.mirodex.notables.Events.SetHiddenEvent;
import com.mirodex.notables.Events.SetMePidEvent;
import com.mirodex.notables.Events.TreePersonsEvent;
import com.mirodex.notables.Events.UpdateSocialAccountEvent;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.AncestryToken;
import com.mirodex.notables.Models.Contacts;
import com.mirodex.notables.Models.Enums.FeedItemCategoryId;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FacebookToken;
import com.mirodex.notables.Models.Family.GetPersonFamilyRequest;
import com.mirodex.notables.Models.Family.GetPersonFamilyResponse;
import com.mirodex.notables.Models.Family.Persons.GetPersonsRequest;
import com.mirodex.notables.Models.Family.Persons.GetPersonsResponse;
import com.mirodex.notables.Models.Feed;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.FeedStats;
import com.mirodex.notables.Models.GetMePedRequest;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.mirodex.notables.Models.MetricsApi.MetricsRequest;
import com.mirodex.notables.Models.Networking.ActivateShareTokenRequest;
import com.mirodex.notables.Models.Networking.AddContainerRequest;
import com.mirodex.notables.Models.Networking.AddContainerResponse;
import com.mirodex.notables.Models.Networking.AncestryLoginRequest;
import com.mirodex.notables.Models.Networking.AncestryLoginResult;
import com.mirodex.notables.Models.Networking.AncestryUserResult;
import com.mirodex.notables.Models.Networking.CalculateRelationshipCallback;
import com.mirodex.notables.Models.Networking.CreateAncestryAccountRequest;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.Models.Networking.LoginRequest;
import com.mirodex.notables.Models.Networking.NearbyBumpUserWrapper;
import com.mirodex.notables.Models.Networking.PatchFacebookFriendsRequest;
import com.mirodex.notables.Models.Networking.PatchPrivateFeedBody;
import com.mirodex.notables.Models.Networking.PatchSocialAccountRequest;
import com.mirodex.notables.Models.Networking.PhoneNumberRequest;
import com.mirodex.notables.Models.Networking.PhoneNumberResults;
import com.mirodex.notables.Models.Networking.SetFavoriteRequest;
import com.mirodex.notables.Models.Networking.SetHiddenRequest;
import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.Models.Networking.SuggestedPersonListWrapper;
import com.mirodex.notables.Models.Networking.TreePersonasPageResult;
import com.mirodex.notables.Models.Networking.TreesResult;
import com.mirodex.notables.Models.Networking.UpdateContainerRequest;
import com.mirodex.notables.Models.Networking.UpdateContainerResult;
import com.mirodex.notables.Models.Networking.UpdateLoginRequest;
import com.mirodex.notables.Models.Networking.UpdatePublicProfileRequest;
import com.mirodex.notables.Models.Networking.UpdateTreesRequest;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.Models.Path.PathResult;
import com.mirodex.notables.Models.Path.PathVote;
import com.mirodex.notables.Models.Relations;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.Models.facebookinvite.FacebookInvite;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.RetrofitInterfaces.AncestryApiMethods;
import com.mirodex.notables.RetrofitInterfaces.FacebookApiMethods;
import com.mirodex.notables.RetrofitInterfaces.UserRelationship;
import com.mirodex.notables.RetrofitInterfaces.WereRelatedApiMethods;
import com.mirodex.notables.login.NotablesSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.NetworkInterceptors;

/**
 * All state is static apart from the lazily created singleton. getFeedObservable and
 * getRelationshipPath are the only instance methods, so callers reach them through getInstance;
 * every other method is called on the class.
 */
public class DataManager {
    /**
     * Value in seconds. start applies it to the read, connect and write timeouts alike, so any one
     * stalled phase fails a request after 20 seconds.
     */
    public static final int TIMEOUT = 20;
    private static final String logTag = DataManager.class.getSimpleName();
    private static DataManager instance;
    /**
     * Starts as a plain client without the interceptors or timeouts. start replaces it, and each
     * Retrofit builder captures whichever client is current when it runs, so the API objects must
     * be built after the replacement.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    /**
     * These four API fields stay null until start runs. The getters below return them as they are,
     * so any request made before start dereferences null.
     */
    private static WereRelatedApiMethods liveWereRelatedApi;
    private static WereRelatedApiMethods stagingWereRelatedApi;
    private static AncestryApiMethods liveAncestryApi;
    private static AncestryApiMethods stagingAncestryApi;
    /**
     * Built once and then reused by getFacebookApi.
     */
    private static FacebookApiMethods facebookApi;
    /**
     * Shared by the WereRelated and Ancestry converters. It parses dates in the pattern given,
     * with no zone or fractional seconds. Each listed enum type has its own deserializer, and
     * MetricsRequest has its own serializer. The Facebook client uses a default Gson instead, so
     * these adapters do not apply there.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(new TypeToken<GenderType>() {}.getType(), new GenderType.GenderTypeDeserializer())
            .registerTypeAdapter(new TypeToken<NotableType>() {}.getType(), new NotableType.NotableTypeDeserializer())
            .registerTypeAdapter(new TypeToken<FeedItemCategoryId>() {}.getType(),
                    new FeedItemCategoryId.FeedItemCategoryDeserializer())
            .registerTypeAdapter(new TypeToken<MetricsRequest>() {}.getType(),
                    new MetricsRequest.MetricsRequestSerializer()).create();

    /**
     * Must run before any request method. It first rebuilds the HTTP client and only then builds
     * the API objects, because each Retrofit instance takes httpClient as it stands at build time.
     */
    public static void start() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run on each request in the order they are added: headers first, then token
        // renewal, then host rewrite.
        builder.addInterceptor(NetworkInterceptors.headersInterceptor)
                .addInterceptor(NetworkInterceptors.tokenRenewalInterceptor)
                .addInterceptor(NetworkInterceptors.hostRewriteInterceptor);
        // All three timeouts use the same TIMEOUT constant.
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        httpClient = builder.build();

        // Live and staging clients are both built up front. A change to the useLive preference
        // therefore takes effect on the next call, without calling start again.
        liveWereRelatedApi = buildWereRelatedApi(true);
        stagingWereRelatedApi = buildWereRelatedApi(false);
        liveAncestryApi = buildAncestryApi(true);
        stagingAncestryApi = buildAncestryApi(false);
        // Goes through getFacebookApi, which keeps an already built instance. A second call of
        // start therefore leaves the Facebook client on the HTTP client from its first build.
        facebookApi = getFacebookApi();
    }

    private static FacebookApiMethods getFacebookApi() {
        // Builds a client only when the field is null and does not store it; start does the
        // storing. Until then, each call builds a fresh instance.
        return facebookApi == null
                ? new Retrofit.Builder().baseUrl("https://graph.facebook.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(httpClient)
                .build()
                .create(FacebookApiMethods.class)
                : facebookApi;
    }

    /**
     * isProd true picks the live host and false picks staging. Unlike the Ancestry builder, this
     * one also registers NullOnEmptyConverterFactory.
     */
    private static WereRelatedApiMethods buildWereRelatedApi(boolean isProd) {
        String baseUrl = isProd ? "https://wrapi.live.example/" : "https://wrapi.stage.example/";

        // Retrofit's RxJava adapter subscribes each call on the IO scheduler. Methods here that
        // add no subscribeOn of their own still run their requests off the main thread.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(httpClient)
                .build();
        // A fresh Retrofit instance backs each host, so the live and staging clients share only
        // the HTTP client and the Gson setup.
        return retrofit.create(WereRelatedApiMethods.class);
    }

    public static AncestryApiMethods buildAncestryApi(boolean isProd) {
        String baseUrl = isProd ? "https://api.live.example/" : "https://api.stage.example";
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(httpClient)
                .build();
        return retrofit.create(AncestryApiMethods.class);
    }

    /**
     * Reads the preference on every call, and an unset key counts as live. Staging is used only
     * when useLive has been stored as false.
     */
    public static WereRelatedApiMethods getWereRelatedApi() {
        return Prefs.getBoolean("useLive", true) ? liveWereRelatedApi : stagingWereRelatedApi;
    }

    /**
     * Passing true forces the live client whatever the preference says. Passing false falls back
     * to the preference, so staging is chosen only when both the argument and the preference are
     * false.
     */
    public static AncestryApiMethods getAncestryApiMethods(@Nullable boolean production) {
        return Prefs.getBoolean("useLive", true) || production ? liveAncestryApi : stagingAncestryApi;
    }

    /**
     * Behaves like the one-argument form called with false.
     */
    public static AncestryApiMethods getAncestryApiMethods() {
        return Prefs.getBoolean("useLive", true) ? liveAncestryApi : stagingAncestryApi;
    }

    /**
     * Created on the first call and reused after that; it holds no fields of its own.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Exchanges the cached Facebook access token for social login info. Any non-2xx status becomes
     * a NotablesException error, so onNext only ever receives successful responses, delivered on
     * the main thread.
     */
    public static Observable<Response<SocialInfoResults>> login() {
        FacebookToken facebookToken = new FacebookToken(NotablesApplication.getInstance().getAccountInfo().getFacebookAccessToken());
        // Only the Facebook token is set; the second request field is left null.
        LoginRequest loginRequest = new LoginRequest(facebookToken, null);
        return getAncestryApiMethods().sendLoginInfo(loginRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                });
    }

    /**
     * Shortcut for the first page of the user's own feed, with no since date and with clustering
     * skip and popular both false.
     */
    public Observable<Response<Feed>>  getFeedObservable() {
        return getFeedObservable(1, null, false, false);
    }

    /**
     * pageNumber starts at 1, and each page asks for 20 items. The final null means no friend id,
     * which is the only difference from the request in getFriendFeedObservable. Errors are logged
     * and then still passed on to the subscriber. Each delivered page refreshes the analytics
     * super properties, and that step runs only after the status check has passed.
     */
    public Observable<Response<Feed>>  getFeedObservable(@IntRange(from = 1) int pageNumber, String sinceDate, Boolean skipClustering, Boolean popular) {
        return getWereRelatedApi().getFeedObservable(Utilities.getSocialId(), Utilities.getSocialToken(), 20,
                pageNumber, sinceDate, skipClustering, popular, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        // Turns an HTTP error status into an Rx error, so doOnNext and the
                        // subscriber's onNext see only 2xx responses.
                        return Observable.error(NotablesException.build(response));
                    }
                })
                .doOnError(throwable -> Log.d(logTag, "getFeedObservable: " + throwable))
                .doOnNext(response -> LoggerUtil.registerMixPanelSuperPropertiesForFeed());
    }

    /**
     * Same request as the own feed, but with the friend's social id as the last argument and no
     * since date, clustering skip or popular filtering.
     */
    public static Observable<Response<Feed>> getFriendFeedObservable(@IntRange(from = 1) int pageNumber, String socialId) {
        return getWereRelatedApi().getFeedObservable(Utilities.getSocialId(), Utilities.getSocialToken(), 20,
                pageNumber, null, false, false, socialId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    // Subscribers must check response.code(). A 403 arrives in onNext, and
                    // Retrofit gives a null body for non-2xx responses.
                    if (response.isSuccessful() || response.code() == 403) {
                        // A 403 is still passed on as a valid result.
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                })
                .doOnError(throwable -> Log.d(logTag, "getFriendFeedObservable: " + throwable))
                .doOnNext(response -> LoggerUtil.registerMixPanelSuperPropertiesForFeed());
    }

    /**
     * Returns at once. The outcome arrives later as a FavoritesFeedEvent on the bus, posted from
     * Retrofit's callback thread, which is the main thread on Android. Each page requests 20
     * items.
     */
    public static void getFavorites(@IntRange(from = 1) int pageNumber) {
        getWereRelatedApi().getFavorites(Utilities.getSocialId(), Utilities.getSocialToken(), 20, pageNumber, true)
                .enqueue(new Callback<Feed>() {
                    @Override
                    public void onResponse(Call<Feed> call, Response<Feed> response) {
                        if (response.isSuccessful()) {
                            // The success event carries the feed body and a null error.
                            BusProvider.getBus().post(new FavoritesFeedEvent(response.body(), null));
                            Log.i(logTag, response.body().toString());
                        } else {
                            // Failure events are created empty, and the error helpers set the
                            // error before posting them.
                            postResponseError(new FavoritesFeedEvent(), response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Feed> call, Throwable t) {
                        postError(new FavoritesFeedEvent(), t);
                    }
                });
    }

    /**
     * Turns an HTTP error into an event error, using the raw error body text as the message.
     */
    private static void postResponseError(BaseEvent event, Response response) {
        try {
            // Reading the error body consumes it. If that read throws, no event is posted at all;
            // only the stack trace and the status message are logged.
            postError(event, new Throwable(response.errorBody().string()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Logged whether or not the error event was posted.
        Log.e(logTag, response.message());
    }

    /**
     * With a null event nothing is posted, and the error is only logged.
     */
    private static void postError(BaseEvent event, Throwable t) {
        if (event != null) {
            event.setError(new Exception(t));
            // The specific event goes out first, then a generic NetworkErrorEvent, so a listener
            // for either one learns of the failure.
            BusProvider.getBus().post(event);
            BusProvider.getBus().post(new NetworkErrorEvent());
        }
        Log.e(logTag, t.getMessage());
    }

    /**
     * Fire-and-forget request for feed statistics. Transport failures post nothing.
     */
    public static void getFeedStats() {
        getWereRelatedApi().getFeedStats(Utilities.getSocialId(), Utilities.getSocialToken()).enqueue(new Callback<FeedStats>() {
            @Override
            public void onResponse(Call<FeedStats> call, Response<FeedStats> response) {
                // Posted for every HTTP response, error statuses included. For a non-2xx response
                // the body, and so the stats, is null.
                BusProvider.getBus().post(new FeedStatsEvent(response.body(), null));
            }

            @Override
            public void onFailure(Call<FeedStats> call, Throwable t) {
            }
        });
    }

    /**
     * Asks the server to process the user's notables. Success and failure are reported only
     * through ProcessNotablesEvent on the bus.
     */
    public static void processNotables() {
        getWereRelatedApi().processNotables(Utilities.getSocialToken(), Utilities.getSocialId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Log.d(logTag, "processNotables: success");
                    // The call has no body, so the success event carries the raw response instead.
                    BusProvider.getBus().post(new ProcessNotablesEvent(response, null));
                } else {
                    postResponseError(new ProcessNotablesEvent(), response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                postError(new ProcessNotablesEvent(), t);
            }
        });
    }

    /**
     * Success posts the relations body. Failures go through the shared helpers, which also post a
     * NetworkErrorEvent.
     */
    public static void getRelations() {
        getWereRelatedApi().getRelations(Utilities.getSocialId(), Utilities.getSocialToken()).enqueue(new Callback<Relations>() {
            @Override
            public void onResponse(Call<Relations> call, Response<Relations> response) {
                if (response.isSuccessful()) {
                    BusProvider.getBus().post(new RelationsEvent(response.body()));
                    Log.i(logTag, response.body().toString());
                } else {
                    postResponseError(new RelationsEvent(), response);
                }
            }

            @Override
            public void onFailure(Call<Relations> call, Throwable t) {
                postError(new RelationsEvent(), t);
            }
        });
    }

    /**
     * Fetches the user's trees. Only 2xx responses reach the subscriber, on the main thread.
     */
    public static Observable<Response<TreesResult>> getTreesObservable() {
        return getWereRelatedApi().getTreesObservable(Utilities.getSocialId(), Utilities.getSocialToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    // The analytics step runs before the status check. The null checks still limit
                    // it to responses whose body holds trees, which Retrofit provides only for 2xx
                    // responses.
                    if (response != null && response.body() != null && response.body().getTrees() != null) {
                        LoggerUtil.registerMixPanelSuperPropertiesForTrees(response.body().getTrees());
                    }
                })
                .flatMap(response -> {
                    // The status check comes after the analytics step, so an error status still
                    // passes through doOnNext before it becomes an Rx error.
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                });
    }

    /**
     * Sends the selection state of every tree in one request.
     */
    public static Observable<Response<Void>> updateTreesObservable(List<Tree> treeList) {
        List<UpdateTreesRequest.ParamTree> treesList = new ArrayList<>();
        // Only each tree's id, selected flag and selected person are copied into the request. An
        // empty list sends a request with no trees.
        for (Tree tree : treeList) {
            treesList.add(new UpdateTreesRequest.ParamTree(tree.getTreeGid(), tree.isSelected(), tree.getSelectedPerson()));
        }
        UpdateTreesRequest updateTreeRequest = new UpdateTreesRequest(treesList);

        return getWereRelatedApi().updateTreesObservable(Utilities.getSocialId(), Utilities.getSocialToken(), updateTreeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                });
    }

    /**
     * Needs a cached Ancestry login result. Its user token authorises the call, and Utilities
     * supplies the id placed in the body.
     */
    public static Observable<GetPersonFamilyResponse> getPersonFamily(IdentifierWrapper identifierWrapper) {
        String userCourier = Utilities.getUcdmId();
        String userToken = NotablesApplication.getInstance().getAccountInfo().getAncestryLoginResult().UserToken;
        GetPersonFamilyRequest getPersonFamilyRequest = new GetPersonFamilyRequest(identifierWrapper, userCourier, new String[]{"P3", "C"});
        // Always goes to the live Ancestry host. No observeOn is added, so results are delivered
        // on the call adapter's IO thread rather than the main thread.
        return getAncestryApiMethods(true).getPersonFamily(userToken, getPersonFamilyRequest);
    }

    /**
     * Same credentials, live host and delivery thread as getPersonFamily, for a batch of
     * identifiers in one request.
     */
    public static Observable<GetPersonsResponse> getPersons(List<IdentifierWrapper> identifierWrappers) {
        String userCourier = Utilities.getUcdmId();
        String userToken = NotablesApplication.getInstance().getAccountInfo().getAncestryLoginResult().UserToken;
        GetPersonsRequest getPersonsRequest = new GetPersonsRequest(userCourier, identifierWrappers);
        return getAncestryApiMethods(true).getPersons(userToken, getPersonsRequest);
    }

    /**
     * Reports results only through TreePersonsEvent. startIndex selects where the page begins.
     */
    public static void getTreePersonasPage(long startIndex) {
        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        // Without a cached Ancestry login, it only logs and returns, so listeners receive no event
        // at all in that case.
        if (accountInfo.getAncestryLoginResult() == null) {
            Log.e(logTag, "Can't get trees while you aren't signed in with Ancestry account.");
            return;
        }
        // Forces the live host, like the other calls that use the Ancestry user token.
        DataManager.getAncestryApiMethods(true)
                .getTreePersonasPage(accountInfo.getAncestryLoginResult().UserToken, 1000L, 1L, startIndex, "~ui")
                .enqueue(new Callback<TreePersonasPageResult>() {
                    @Override
                    public void onResponse(Call<TreePersonasPageResult> call, Response<TreePersonasPageResult> response) {
                        if (response.isSuccessful()) {
                            // The event carries the page body and a null error.
                            BusProvider.getBus().post(new TreePersonsEvent(response.body(), null));
                        } else {
                            postResponseError(new TreePersonsEvent(), response);
                        }
                    }

                    @Override
                    public void onFailure(Call<TreePersonasPageResult> call, Throwable t) {
                        postError(new TreePersonsEvent(), t);
                    }
                });
    }

    /**
     * Instance method, unlike most here. groupSocialId may be null and is passed through
     * unchanged.
     */
    public Observable<Response<PathResult>> getRelationshipPath(String personSocialIdPair, @Nullable String groupSocialId) {
        // Every colon is replaced, not only the first: "a:b" becomes "a|b" and "a:b:c" becomes
        // "a|b|c".
        String sanitizedSocialIdPair = personSocialIdPair.replace(":", "|");
        return getWereRelatedApi().getRelationshipPath(Utilities.getSocialId(), sanitizedSocialIdPair, Utilities.getSocialToken(), groupSocialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                });
    }

    /**
     * Applies the same id-pair rewrite as getRelationshipPath before it sends the vote. Only 2xx
     * responses pass.
     */
    public static Observable<Response<Void>> updateVote(String idPair, PathVote pathVote) {
        String sanitizedIdPair = idPair.replace(":", "|");
        return getWereRelatedApi().putVoteStatus(Utilities.getSocialId(), sanitizedIdPair, Utilities.getSocialToken(), pathVote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                });
    }

    /**
     * Runs the whole Ancestry sign-in as one chain. The password is AES-encrypted with the data
     * key from a fresh encryption-token fetch and sent together with that token. The IMS user is
     * then fetched and cached, a public profile is posted for that user, and the Ancestry account
     * is linked to the social user. Each step starts only after the previous one emits. An error
     * anywhere ends the chain, but anything already cached by earlier steps stays in place. The
     * final value is the IMS user response, not the login or link result.
     */
    public static Observable<Response<AncestryUserResult>> ancestryLogin(String login, final String password) {
        // Every Ancestry step in this chain is forced to the live host, whatever the preference
        // says.
        return getAncestryApiMethods(true)
                .getEncryptionTokens()
                .flatMap(result ->
                        getAncestryApiMethods(true).ancestryLogin(new AncestryLoginRequest(
                                login, Utilities.encryptAes(password, result.getDataKey()), result.getEncryptionToken())))
                // Cache results.
                .doOnNext(result -> {
                    // The login result is cached and persisted before the IMS lookup, so it
                    // survives even if a later step fails. The following steps read its UserToken,
                    // UCDMID and Att from the lambda argument.
                    NotablesApplication.getInstance().getAccountInfo().setAncestryLoginResult(result);
                    Utilities.writeAccountDataToSharedPref();
                    LoggerUtil.registerMixPanelSuperPropertiesForLogin();
                })
                // Get & cache Ancestry user ID.
                .flatMap(result -> getAncestryApiMethods(true).getIMSUser(result.UserToken, result.UCDMID)
                        .flatMap(response -> response.isSuccessful()
                                ? Observable.just(response)
                                : Observable.error(NotablesException.build(response)))
                        .doOnNext(response -> {
                            // Cached and persisted before the profile step, which takes its single
                            // user id from this same response body.
                            NotablesApplication.getInstance().getAccountInfo().setAncestryUserResult(response.body());
                            Utilities.writeAccountDataToSharedPref();
                        })
                        // Publish profile.
                        .flatMap(response -> getAncestryApiMethods(true)
                                .postPublicProfile(result.UserToken, new UpdatePublicProfileRequest(Collections.singletonList(response.body().UserId)))
                                // Associate user with WRAPI
                                .flatMap(postPublicProfileResult ->
                                        getWereRelatedApi().associateIMSAccountToSocialUser(
                                                Utilities.getSocialToken(),
                                                Utilities.getSocialId(),
                                                new UpdateLoginRequest(new AncestryToken(result.Att))))
                                .flatMap(updateLoginResponse -> updateLoginResponse.isSuccessful()
                                        ? Observable.just(updateLoginResponse)
                                        : Observable.error(NotablesException.build(updateLoginResponse)))
                                .doOnNext(updateLoginResponse -> {
                                    // Stores the user returned by the link call, which only gets
                                    // here after its own 2xx check. The avatar download runs after
                                    // that store, and the last map then re-emits the IMS user
                                    // response captured by the enclosing lambda.
                                    NotablesApplication.getInstance().getAccountInfo().setUserResult(updateLoginResponse.body());
                                    Utilities.writeAccountDataToSharedPref();
                                    // Re-download the personal avatar.
                                    Utilities.downloadPersonalAvatar(NotablesApplication.getInstance().getApplicationContext());
                                })
                                .map(updateLogonResponse -> response)));
    }

    /**
     * Activates the given share token with a fixed true flag in the body.
     */
    public static Observable<Void> activateShareToken(String shareToken) {
        ActivateShareTokenRequest activateShareTokenRequest = new ActivateShareTokenRequest(true);
        // No status check is applied here, so callers receive whatever the call adapter emits for
        // this call.
        return getWereRelatedApi().activateShareToken(Utilities.getSocialToken(), Utilities.getSocialId(), shareToken, activateShareTokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The returned Call is not executed here, so the caller must execute or enqueue it.
     */
    public static Call<PhoneNumberResults> sendPhoneNumber(PhoneNumberRequest phoneNumberRequest) {
        return getAncestryApiMethods().sendPhoneNumber(phoneNumberRequest);
    }

    /**
     * Returns an unexecuted Call, so the caller must execute or enqueue it.
     */
    public static Call<Void> logout() {
        Map<String, String> gcmTokenMap = new HashMap<>();
        // Reads the stored push token with null as the default.
        String gcmToken = Prefs.getString("prefs_gcm_token", null);
        if (gcmToken != null) {
            // The token is sent under the key android only when one is stored; otherwise the map
            // goes out empty.
            gcmTokenMap.put("android", gcmToken);
        }

        return getWereRelatedApi().logout(Utilities.getSocialId(), Utilities.getSocialToken(), gcmTokenMap);
    }

    public static Observable<Void> putGcmToken() {
        // When no token is stored, the literal four-letter string "null" is sent rather than a
        // Java null. logout, by contrast, leaves its map empty in that case.
        return getWereRelatedApi().putGcmToken(Utilities.getSocialToken(), Utilities.getSocialId(), Prefs.getString("prefs_gcm_token", "null"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<Void> deleteGcmToken() {
        // No subscribeOn is added, but the request still runs on the adapter's IO scheduler, and
        // the result is delivered on the main thread.
        return getWereRelatedApi().deleteGcmToken(Utilities.getSocialToken(), Utilities.getSocialId(), Prefs.getString("prefs_gcm_token", "null"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Needs a cached Ancestry login result. Its UCDMID goes into the body, and its user token
     * authorises the call to the live host.
     */
    public static Observable<UpdateContainerResult>  updateContainerObservable(UpdateContainerRequest.Container container) {
        AncestryLoginResult result = NotablesApplication.getInstance().getAccountInfo().getAncestryLoginResult();
        UpdateContainerRequest updateContainerRequest = new UpdateContainerRequest(container, result.UCDMID);
        return getAncestryApiMethods(true).updateContainerObservable(result.UserToken, updateContainerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same preconditions, host and threads as updateContainerObservable, for adding a new
     * container.
     */
    public static Observable<AddContainerResponse> addContainer(AddContainerRequest.Container container) {
        AncestryLoginResult result = NotablesApplication.getInstance().getAccountInfo().getAncestryLoginResult();
        String userToken = result.UserToken;
        AddContainerRequest addMediaRequest = new AddContainerRequest(container, result.UCDMID);
        return getAncestryApiMethods(true).addContainer(userToken, addMediaRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports success or failure only through SetMePidEvent on the bus.
     */
    public static void setMePid(String userCdmid, String pid) {
        AncestryLoginResult result = NotablesApplication.getInstance().getAccountInfo().getAncestryLoginResult();
        // The given id fills both fields of the request body. The pid is sent separately as its
        // own argument, and the user token comes from the cached login.
        GetMePedRequest body = new GetMePedRequest(userCdmid, userCdmid);
        DataManager.getAncestryApiMethods(true).setMePID(result.UserToken, pid, body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    BusProvider.getBus().post(new SetMePidEvent(response.body(), null));
                } else {
                    postResponseError(new SetMePidEvent(), response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                postError(new SetMePidEvent(), t);
            }
        });
    }

    /**
     * Reports the outcome through UpdateSocialAccountEvent on the bus.
     */
    public static void patchSocialAccount(PatchSocialAccountRequest patchSocialAccountRequest) {
        String socialId = Utilities.getSocialId();
        String socialToken = Utilities.getSocialToken();
        // Sets the current social id on the caller's request object, so the request passed in is
        // changed in place before it is sent.
        patchSocialAccountRequest.setSocialId(socialId);
        getWereRelatedApi().patchSocialAccount(socialToken, socialId, patchSocialAccountRequest).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(logTag, "onResponse");
                if (response.isSuccessful()) {
                    // On success the event carries the raw response, because the call has no body.
                    BusProvider.getBus().post(new UpdateSocialAccountEvent(response, null));
                } else {
                    postResponseError(new UpdateSocialAccountEvent(), response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                Log.d(logTag, "onFailure");
                postError(new UpdateSocialAccountEvent(), t);
            }
        });
    }

    /**
     * Creates an Ancestry account for the social user, fetches its tokens and caches the IMS user.
     * The steps mirror the tail of ancestryLogin, without the profile and link steps. Any failing
     * step ends the chain, and anything cached before it remains.
     */
    public static Observable<Response<AncestryUserResult>> createAncestryAccount(String locale, boolean consent) {
        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        // Consent is forced to true for the en_US locale. en_US with consent false sends true,
        // while fr_FR with consent false sends false.
        CreateAncestryAccountRequest createAncestryAccountRequest =
                new CreateAncestryAccountRequest(locale, locale.equals("en_US") || consent);
        // The creation response is not status-checked; its ids are used directly by the steps that
        // follow.
        return getWereRelatedApi().createAncestryAccount(Utilities.getSocialToken(), Utilities.getSocialId(), createAncestryAccountRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                // Cache accountInfo.
                .doOnNext(response -> {
                    // Writes the new ids into the user result already cached in AccountInfo, which
                    // must exist, and persists them before the token fetch. The token fetch then
                    // follows the preference host and passes the social token in two argument
                    // positions.
                    UserResult userResult = accountInfo.getUserResult();
                    userResult.setAncestryUserId(response.getAncestryUserId());
                    userResult.setSocialId(response.getSocialId());
                    Utilities.writeAccountDataToSharedPref();
                })
                // Login to get access tokens.
                .flatMap(response -> getAncestryApiMethods()
                        .getAncestryToken(Utilities.getSocialToken(), response.getAncestryUserId(), response.getSocialId(), Utilities.getSocialToken()))
                .flatMap(response -> response.isSuccessful()
                        ? Observable.just(response)
                        : Observable.error(NotablesException.build(response)))
                // Use the tokens.
                .doOnNext(response -> {
                    // Caches and persists the new login result, so later Ancestry calls such as
                    // the container and family requests find one.
                    NotablesApplication.getInstance().getAccountInfo().setAncestryLoginResult(response.body());
                    Utilities.writeAccountDataToSharedPref();
                    LoggerUtil.registerMixPanelSuperPropertiesForLogin();
                }).flatMap(response ->
                        // Get & cache Ancestry user ID.
                        getAncestryApiMethods(true)
                                .getIMSUser(response.body().UserToken, response.body().UCDMID)
                                // Create account complete.
                                .flatMap(getImsUserResponse -> getImsUserResponse.isSuccessful()
                                        ? Observable.just(getImsUserResponse)
                                        : Observable.error(NotablesException.build(getImsUserResponse)))
                                .doOnNext(getImsUserResponse -> {
                                    // The IMS lookup uses the fresh token and UCDMID on the live
                                    // host. The chain ends by emitting this response after it has
                                    // been cached and persisted.
                                    NotablesApplication.getInstance().getAccountInfo().setAncestryUserResult(getImsUserResponse.body());
                                    Utilities.writeAccountDataToSharedPref();
                                }));
    }

    /**
     * Sends the favorite flag the item already holds, so the item must carry the wanted state
     * before the call. A null item, or one without properties, is ignored with no event.
     */
    public static void setFavorite(FeedItem feedItem) {
        if (feedItem == null || feedItem.getProperties() == null) {
            return;
        }
        SetFavoriteRequest request = new SetFavoriteRequest(feedItem.getProperties().isFavorite());
        // The notable id comes from the item's id object, which must be present.
        String notableId = feedItem.getId().getId();
        getWereRelatedApi().setFavorite(Utilities.getSocialId(), Utilities.getSocialToken(), notableId, request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // On success, the same item object is posted back to listeners.
                    BusProvider.getBus().post(new SetFavoriteEvent(feedItem, null));
                } else {
                    postResponseError(new SetFavoriteEvent(), response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                postError(new SetFavoriteEvent(), t);
            }
        });
    }

    /**
     * Sends the hidden flag the item already holds. Null items, or items without properties, are
     * ignored.
     */
    public static void setHidden(FeedItem feedItem) {
        if (feedItem == null || feedItem.getProperties() == null) {
            return;
        }
        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        // Credentials are read directly from the cached social info rather than from Utilities, so
        // that info must be present.
        String socialId = accountInfo.getSocialInfoResults().SocialId;
        String socialToken = accountInfo.getSocialInfoResults().SocialToken;
        SetHiddenRequest request = new SetHiddenRequest(feedItem.getProperties().isHidden());
        String notableId = feedItem.getId().getId();
        getWereRelatedApi().setHidden(socialId, socialToken, notableId, request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Only a 2xx response posts an event here. Non-2xx responses post nothing, and
                    // transport failures go through postError.
                    BusProvider.getBus().post(new SetHiddenEvent(feedItem, null));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                postError(new SetHiddenEvent(), t);
            }
        });
    }

    /**
     * Latitude and longitude are sent as a map in the body. Only 2xx responses reach the
     * subscriber.
     */
    public static Observable<Response<NearbyBumpUserWrapper>> joinBumpSession(double latitude, double longitude) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);

        return getWereRelatedApi().getNearbyBumpUsers(Utilities.getSocialToken(), Utilities.getSocialId(),
                50, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    public static Observable<List<DiscoverableUser>> getFriendStrip(boolean forceRefresh) {
        // Emits only the relationship persons list from a successful body, not the response
        // itself.
        return getWereRelatedApi().getFriendStrip(Utilities.getSocialToken(), Utilities.getSocialId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }})
                .flatMap(response -> Observable.just(response.body().getRelationshipPersons()));
    }

    /**
     * Only 2xx responses pass. The person's social id is sent as given.
     */
    public static Observable<Response<CalculateRelationshipCallback>> calculateBumpRelationship(String personSocialId) {
        return getWereRelatedApi().calculateRelationship(Utilities.getSocialToken(), Utilities.getSocialId(), personSocialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    /**
     * A 404 reaches onNext, and Retrofit gives a null body for it, so subscribers must check the
     * code before reading the relationship.
     */
    public static Observable<Response<UserRelationship>> getCalculatedRelationship(String personSocialId) {
        return getWereRelatedApi().getCalculatedRelationship(Utilities.getSocialToken(), Utilities.getSocialId(), personSocialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful() || response.code() == 404) {
                        // OK and NOT_FOUND are both valid responses.
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    /**
     * Deletes the current user's stored coordinates. Only 2xx responses pass.
     */
    public static Observable<Response<Void>> deleteBumpCoordinates() {
        return getWereRelatedApi().deleteMyCoordinates(Utilities.getSocialToken(), Utilities.getSocialId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    // Fetches the existing blob, merges the given values into it and puts it back.
    static Observable<Response<Void>> mergeBlob(Map<String, String> kvMap) {
        // Credentials are read once, up front, so the fetch and the put always use the same pair.
        String socialToken = Utilities.getSocialToken();
        String socialId = Utilities.getSocialId();
        // A non-2xx fetch becomes an error, so the stored blob is never replaced by the given
        // values alone. Because observeOn comes first, the merge runs on the main thread. The put
        // result then arrives on the thread of the put call, because no later observeOn moves it.
        return getWereRelatedApi().getBlob(socialToken, socialId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .flatMap(response -> response.isSuccessful()
                        ? Observable.just(response)
                        : Observable.error(NotablesException.build(response)))
                .map(response -> {
                    // An empty stored blob gives a null body here, and putAll then throws;
                    // onErrorResumeNext handles that case.
                    Map<String, String> wrapperMap = response.body();
                    // putAll overwrites matching keys. A stored {a=1, b=2} merged with {b=3, c=4}
                    // gives {a=1, b=3, c=4}.
                    wrapperMap.putAll(kvMap);
                    // Wraps the merged map so the next step can read it back through body().
                    return Response.success(wrapperMap); })
                .flatMap(response -> getWereRelatedApi().putBlob(socialToken, socialId, response.body()))
                .onErrorResumeNext(error -> {
                    // Only the exact text of the null putAll failure is matched. Errors from the
                    // fetch status check, or from the put itself, are passed on unchanged.
                    if (error.getMessage().equals("Attempt to invoke interface method 'void java.util.Map.putAll(java.util.Map)' on a null object reference")) {
                        // The fetched blob was empty, so only the given values are put.
                        return getWereRelatedApi().putBlob(socialToken, socialId, kvMap);
                    } else {
                        return Observable.error(error);
                    }});
    }

    /**
     * Read-only counterpart of mergeBlob. A successful response may carry a null body, the case
     * that mergeBlob handles when merging.
     */
    static Observable<Response<Map<String, String>>> fetchBlob() {
        return getWereRelatedApi().getBlob(Utilities.getSocialToken(), Utilities.getSocialId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    /**
     * Both outcomes are only logged, and no event is posted.
     */
    public static void checkIn() {
        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        // Requires cached social info, which is read directly from AccountInfo.
        getWereRelatedApi().checkIn(accountInfo.getSocialInfoResults().SocialToken, accountInfo.getSocialInfoResults().SocialId)
            .enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    Log.d(logTag, "checkIn:onResponse: " + String.valueOf(response.body()));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Log.d(logTag, "checkIn:onResponse: failure");
                }
        });
    }

    /**
     * The social id given is the account that gets patched, while the token is the current user's.
     * A null id returns before any request is made.
     */
    public static void patchFacebookFriendsUnlocked(String socialId, @Nullable FeedItem feedItem) {
        if (socialId == null) {
            return;
        }
        PatchFacebookFriendsRequest patchFacebookFriendsRequest = new PatchFacebookFriendsRequest(true, socialId);
        getWereRelatedApi().patchFacebookFriendsUnlocked(Utilities.getSocialToken(), socialId, patchFacebookFriendsRequest)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Listeners get HideFeedItemEvent for any HTTP response, non-2xx included.
                        // Transport failures are only logged.
                        Log.d(logTag, "patchFacebookFriendsUnlocked response successful: " + response.isSuccessful());
                        // The item is optional and may be posted as null.
                        BusProvider.getBus().post(new HideFeedItemEvent(feedItem));
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.d(logTag, "patchFacebookFriendsUnlocked response failure");
                    }
                }
        );
    }

    /**
     * Fetches the social user and, on success, stores it in AccountInfo.
     */
    public static Observable<Response<UserResult>> getSocialUser() {
        // Unlike the login flows, the result is not persisted to shared preferences, only held in
        // memory.
        return getWereRelatedApi().getSocialUser(Utilities.getSocialId(), Utilities.getSocialToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }})
                .doOnNext(response -> NotablesApplication.getInstance().getAccountInfo().setUserResult(response.body()));
    }

    /**
     * Uses the host chosen by the preference, and passes the social token in two argument
     * positions.
     */
    public static Observable<Response<AncestryLoginResult>> getAncestryToken(String ancestryId) {
        return getAncestryApiMethods().getAncestryToken(Utilities.getSocialToken(), ancestryId, Utilities.getSocialId(), Utilities.getSocialToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    public static Observable<Response<AncestryUserResult>> getIMSUser(String userToken, String cdmid) {
        // Always queries the live host, like the IMS lookups inside ancestryLogin and
        // createAncestryAccount.
        return getAncestryApiMethods(true).getIMSUser(userToken, cdmid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    /**
     * Only 2xx responses pass. The list item id goes into the request as given.
     */
    public static Observable<Response<SuggestedPersonListWrapper>> getSuggestedPersonList(String listItemId) {
        return getWereRelatedApi().getSuggestedPersonList(
                Utilities.getSocialToken(),
                Utilities.getSocialId(),
                listItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                });
    }

    public static Observable<Response<FacebookInvite>> getInvitableFriends(String userId, int limit, String afterId) {
        // Uses the Facebook client, which getFacebookApi builds on demand if start has not stored
        // one. limit and afterId are passed through as the caller gives them.
        return getFacebookApi().invitableFriends(userId, limit, afterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    public static Observable<Response<Contacts>> getFacebookContacts() {
        return getWereRelatedApi().facebookContacts(Utilities.getSocialToken(), Utilities.getSocialId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    // A 404 reaches onNext with a null body, so callers must check the code before
                    // reading the contacts.
                    if (response.isSuccessful() || response.code() == 404) {
                        // OK and NOT_FOUND are both valid responses.
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }});
    }

    /**
     * On success, stores the inverse flag in lockMyRelatives: privateFeed true stores false, and
     * false stores true.
     */
    public static Observable<Response<Void>> patchPrivateFeed(boolean privateFeed) {
        // Only the privacy flag is set; the second body field is left null.
        PatchPrivateFeedBody patchPrivateFeedBody = new PatchPrivateFeedBody(privateFeed, null);
        return getWereRelatedApi().patchPrivateFeed(Utilities.getSocialToken(), Utilities.getSocialId(), patchPrivateFeedBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }})
                .doOnNext(response -> Prefs.putBoolean("lockMyRelatives", !privateFeed));
    }

    public static Observable<Response<NotablesSettings>> getSupportedLocales() {
        // Fetches the settings through getFatWireBlob on the host chosen by the preference. Only
        // 2xx responses pass.
        return getAncestryApiMethods()
                .getFatWireBlob()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(response);
                    } else {
                        return Observable.error(NotablesException.build(response));
                    }
                });
    }
}
