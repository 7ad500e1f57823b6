/*
 * Sends analytics and crash logging. Each event goes through logEvent, which tracks it in Mixpanel
 * and also posts the same JSON to the WereRelated metrics API; the small helpers just fill one
 * MixPanelEvent field and delegate. The super-property methods gather account, feed or tree data
 * and pass it to setMixPanelSuperProperties, which registers it both as Mixpanel super properties
 * and on the People profile. The last three methods forward to Crashlytics.
 */
package com.mirodex.notables.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mirodex.notables.FacebookFeatures;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.MetricsApi.MetricsRequest;
import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.NotablesApplication;
import com.crashlytics.android.Crashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoggerUtil {

    final public static String TAG = LoggerUtil.class.getSimpleName();

    /**
     * One shared callback serves every metrics post; it only logs, so network results never reach
     * the caller.
     */
    private static final Callback<Void> metricsCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            Log.d(TAG, "onResponse: ");
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.d(TAG, "onFailure: METRICSREQUESTCALLBACK" + t.getMessage());
        }
    };


    /**
     * With a null event an empty JSONObject is tracked and posted.
     */
    public static void logEvent(String eventName, MixPanelEvent mpEvent) {
        JSONObject mpEventJson = new JSONObject();
        if (mpEvent != null) {
            mpEventJson = mpEvent.toMeaningfulJson();
        }
        NotablesApplication.getInstance().getMixpanel().track(eventName, mpEventJson);

        MetricsRequest request = new MetricsRequest(eventName, mpEventJson);

        // enqueue runs the request asynchronously, so logEvent returns before the post completes.
        DataManager.getWereRelatedApi().postMetricsEvent(request)
                .enqueue(metricsCallback);
    }

    /**
     * Any exception while reading the feed item is swallowed, leaving the fields already set: if
     * getCategoryId() returns null, content ID, item name and category name are kept but category
     * ID and card type stay unset.
     */
    public static MixPanelEvent addFeedParams(FeedItem feedItem) {


        MixPanelEvent mpEvent = new MixPanelEvent();

        try {
            mpEvent.setContentID(feedItem.getProperties().getContentId());
            mpEvent.setItemName(feedItem.getDescriptor().getTitle());
            mpEvent.setCategoryName(feedItem.getProperties().getCategory());
            mpEvent.setCategoryID(feedItem.getProperties().getCategoryId().getValue());
            // The card type is the enum constant's name in title case.
            mpEvent.setCardType(StringUtils.toTitleCase(feedItem.getType().name()));
        } catch (Exception ignored) {

        }

        return mpEvent;
    }


    public static void logLegalLaunch(String source) {
        MixPanelEvent mixPanelEvent = new MixPanelEvent();
        mixPanelEvent.setSource(source);
        logEvent("Legal Launch", mixPanelEvent);
    }

    public static void logPrivacyTermsLaunch(String page) {
        MixPanelEvent mixPanelEvent = new MixPanelEvent();
        mixPanelEvent.setPage(page);
        logEvent("Privacy & Terms Launch", mixPanelEvent);
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static void logButtonClick(String eventName, String buttonClickedName) {
        final MixPanelEvent mixPanelEvent = new MixPanelEvent();
        mixPanelEvent.setButtonClicked(buttonClickedName);
        logEvent(eventName, mixPanelEvent);
    }


    /**
     * The response body must be non-null. A 201 (created) aliases the social ID to the current
     * distinct ID and keeps that ID; a 200 identifies directly by social ID; any other code skips
     * both.
     */
    public static void updateMixPanelIdentifiers(Response<SocialInfoResults> socialInfoResultsResponse) {
        MixpanelAPI mixpanelAPI = NotablesApplication.getInstance().getMixpanel();
        String socialId = socialInfoResultsResponse.body().SocialId;

        if (socialInfoResultsResponse.code() == HttpURLConnection.HTTP_CREATED) {
            mixpanelAPI.alias(socialId, mixpanelAPI.getDistinctId());
            mixpanelAPI.identify(mixpanelAPI.getDistinctId());
        } else if (socialInfoResultsResponse.code() == HttpURLConnection.HTTP_OK) {
            mixpanelAPI.identify(socialId);
        }

        // People identification by social ID runs for every status code.
        mixpanelAPI.getPeople().identify(socialId);

    }


    /**
     * Does nothing when the account has no UserResult.
     */
    public static void registerMixPanelSuperPropertiesForLogin() {

        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        if (accountInfo.getUserResult() != null) {
            JSONObject props = new JSONObject();
            try {
                props.put("$first_name", accountInfo.getUserResult().getFirstName());
                props.put("$last_name", accountInfo.getUserResult().getLastName());
                props.put("$email", accountInfo.getUserResult().getEmail());
                // Fall back to a fixed time stamp when the account has no create date
                if (accountInfo.getUserResult().getCreateDate() == null) {
                    // A missing create date falls back to a fixed millisecond constant.
                    props.put("$created", Utilities.createMountainTimeStamp(1466720605000L));
                } else {
                    // Long.valueOf needs the create date to be a decimal millisecond string.
                    props.put("$created", Utilities.createMountainTimeStamp(Long.valueOf(accountInfo.getUserResult().getCreateDate())));
                }
                props.put("UCDMID", Utilities.getUcdmId());
                props.put("Social ID", Utilities.getSocialId());

                SharedPreferences sharedPreferences = NotablesApplication.getInstance().getSharedPreferences(NotablesApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
                // The referrer is read from the app-private preferences file named after the
                // package, with "Unknown" as the default.
                String referrerSource = sharedPreferences.getString("marketing_referrer", "Unknown");
                props.put("Referrer", referrerSource);

                setMixPanelSuperProperties(props);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void registerMixPanelSuperPropertiesForFeed() {

        JSONObject props = new JSONObject();
        try {
            props.put("Notable Count", NotablesApplication.getNotables().getNotablesOnly().size());
            props.put("Friend Count", NotablesApplication.getNotables().getFriendsOnly().size());
            setMixPanelSuperProperties(props);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private, so only code in this package can register tree properties.
     */
    static void registerMixPanelSuperPropertiesForTrees(ArrayList<Tree> trees) {
        JSONObject props = new JSONObject();
        try {
            props.put("Tree Count", trees.size());
            props.put("Selected Tree Count", getSelectedTrees(trees).size());
            // Loads the stored local tree, so it needs a root node to read the birth place from.
            props.put("Birth Country", LocalTreeHelper.getInstance().loadTree().getRootNode().getBirthPlace());
            props.put("Friend Count", FacebookFeatures.getUserFriendsCount());
            setMixPanelSuperProperties(props);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the trees whose isSelected() is true, in their original order.
     */
    private static List<Tree> getSelectedTrees(ArrayList<Tree> trees) {
        List<Tree> selectedTrees = new ArrayList<>();

        for (Tree tree : trees) {
            if (tree.isSelected()) {
                selectedTrees.add(tree);
            }
        }

        return selectedTrees;
    }

    /**
     * Mixpanel super properties are added to later tracked events, while People.set stores the
     * same values on the user profile.
     */
    private static void setMixPanelSuperProperties(JSONObject jsonProps) {
        NotablesApplication.getInstance().getMixpanel().registerSuperProperties(jsonProps);
        NotablesApplication.getInstance().getMixpanel().getPeople().set(jsonProps);
    }

    /**
     * Both overloads forward to Crashlytics; an Exception argument binds to this one.
     */
    public static void logException(Exception error) {
        Crashlytics.logException(error);
    }

    public static void logException(Throwable error) {
        Crashlytics.logException(error);
    }

    /**
     * Adds the message to the Crashlytics log that accompanies reports.
     */
    public static void log(String message) {
        Crashlytics.log(message);
    }

}
