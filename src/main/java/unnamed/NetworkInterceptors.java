package unnamed;

import android.content.Context;

import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;

import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interceptors of the app's HTTP clients.
 */
public final class NetworkInterceptors {

    /**
     * The host setting: when this preference holds a base URL, every request goes to its scheme,
     * host and port instead of the fixed host, keeping its path. It lives in its own preferences
     * file, so that signing out, which clears the app's preferences, keeps it.
     */
    public static final String HOST_PREFS_NAME = "host_setting";
    public static final String HOST_BASE_URL = "base_url";

    private static final String SOCIAL_TOKEN_HEADER = "socialtoken";
    private static final String SOCIAL_TOKEN_QUERY = "socialToken";

    private NetworkInterceptors() {
    }

    public static final Interceptor headersInterceptor = chain -> chain.proceed(chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", Locale.getDefault().toString().replace('_', '-'))
            .build());

    /**
     * A 401 on a request that carries a social token means the token expired: it is renewed once
     * through the genealogy API, kept in the session, and the request is sent again with it.
     */
    public static final Interceptor tokenRenewalInterceptor = chain -> {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String expiredToken = request.header(SOCIAL_TOKEN_HEADER);
        if (expiredToken == null) {
            expiredToken = request.url().queryParameter(SOCIAL_TOKEN_QUERY);
        }
        if (response.code() != 401 || expiredToken == null) {
            return response;
        }

        retrofit2.Response<SocialInfoResults> renewal =
                DataManager.getAncestryApiMethods().renewSocialToken(expiredToken).execute();
        if (!renewal.isSuccessful() || renewal.body() == null) {
            return response;
        }
        response.close();
        String renewedToken = renewal.body().SocialToken;
        NotablesApplication.getInstance().getAccountInfo().setSocialInfoResults(renewal.body());
        Utilities.writeAccountDataToSharedPref();

        Request.Builder retry = request.newBuilder();
        if (request.header(SOCIAL_TOKEN_HEADER) != null) {
            retry.header(SOCIAL_TOKEN_HEADER, renewedToken);
        }
        if (request.url().queryParameter(SOCIAL_TOKEN_QUERY) != null) {
            retry.url(request.url().newBuilder().setQueryParameter(SOCIAL_TOKEN_QUERY, renewedToken).build());
        }
        return chain.proceed(retry.build());
    };

    public static final Interceptor hostRewriteInterceptor = chain -> {
        Request request = chain.request();
        HttpUrl base = getHostBaseUrl();
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    private static HttpUrl getHostBaseUrl() {
        String baseUrl = NotablesApplication.getInstance()
                .getSharedPreferences(HOST_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(HOST_BASE_URL, null);
        return baseUrl == null ? null : HttpUrl.parse(baseUrl);
    }
}
