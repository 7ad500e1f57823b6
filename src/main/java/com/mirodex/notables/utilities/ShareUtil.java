/*
 * Renders a feed item into share images and hands them to other apps. sharePath and
 * shareNotableViaMessenger inflate a layout with buildShareLayout, size and capture it per
 * ImageType in captureLayoutBitmap, and write each capture with saveShareImage. saveShareImage
 * records the resulting URI in the static imageUriCache, and shareToApps and
 * shareImageViaMessenger read URIs from that cache, so saving has to come first.
 * getOutputMediaFile and getUriForFile choose matching storage and URI schemes by platform
 * version. The invite helpers send bundled drawables, and the share-token activation runs after a
 * share is launched.
 */
package com.mirodex.notables.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareUtil {

  /**
   * JPEG quality passed to Bitmap.compress for every saved share and invite image; 100 is the top
   * of the 0 to 100 range.
   */
  public static final int COMPRESSION_QUALITY = 100;

  /**
   * Selects the canvas size in captureLayoutBitmap and the file name suffix in getShareFileName.
   * Self has no canvas size, so its capture is null and it only names the avatar file.
   */
  public enum ImageType {Facebook, Snapchat, Self, Other, Invite}

  public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
  public static final String PACKAGE_TWITTER = "com.twitter.android";
  public static final String PACKAGE_INSTAGRAM = "com.instagram.android";
  public static final String PACKAGE_SNAPCHAT = "com.snapchat.android";
  public static final String PACKAGE_FACEBOOK_MESSENGER = "com.facebook.orca";

  /**
   * Landscape canvas for the Facebook image. The Snapchat image uses the same two values swapped,
   * giving a 628 by 1200 portrait canvas.
   */
  public static final int SHARE_WIDTH = 1200;
  public static final int SHARE_HEIGHT = 628;
  /**
   * Holds the latest URI per image type and is shared by all calls and kept between them. It is
   * written only by saveShareImage and read by shareToApps and shareImageViaMessenger, so a type
   * whose save did not complete keeps its earlier URI, if it has one.
   */
  private static Map<ImageType,Uri> imageUriCache = new HashMap<>();


  /**
   * Iterates all five image types, but Self yields a null bitmap that saveShareImage skips, so
   * four files are written before shareToApps reads them. Any exception is logged and turned into
   * an error toast, including the RuntimeException shareToApps throws when no app accepts images,
   * and the share token is then not activated.
   */
  public static void sharePath(Context context, FeedItem pathItem, Bitmap featuredBitmap, String source){
    Toaster.showShort(context, "Loading");
    // One inflated layout is reused for every type; captureLayoutBitmap remeasures it for each
    // one.
    RelativeLayout shareImageLayout = buildShareLayout(featuredBitmap, context, pathItem);
    try {
      for(ImageType imageType : ImageType.values()){
        Bitmap shareBitmap = captureLayoutBitmap(shareImageLayout, imageType);

        saveShareImage(context, pathItem, imageType, shareBitmap);
      }
      shareToApps(context, pathItem, imageUriCache, source);

      // Runs only after the chooser was started, for an item with properties. Success is ignored
      // and failure shows the error message.
      if (pathItem.getProperties() != null) {
        DataManager.activateShareToken(pathItem.getProperties().getShareToken()).subscribe(aVoid -> {
        }, throwable -> Toaster.showShort(context, throwable.getMessage()));
      }

    } catch (Exception e) {
      LoggerUtil.logException(e);
      Toaster.showShort(context, R.string.error_creating_share_image);
    }
  }

  /**
   * Works like sharePath but renders only the 600 by 600 Other image, optionally with a partner's
   * name and avatar, and sends it through the Messenger SDK instead of a chooser.
   */
  public static void shareNotableViaMessenger(Activity activity, FeedItem feedItem, Bitmap featuredNotableBitmap, @Nullable FeedItem partnerNotable, @Nullable Bitmap partnerBitmap) {
    Toaster.showShort(activity, R.string.loading);

    MixPanelEvent mixPanelEvent = new MixPanelEvent();
    mixPanelEvent.setSource("Path");
    LoggerUtil.logEvent("Message Friend", mixPanelEvent);

    // With a partner, the summary and avatar come from partnerNotable and partnerBitmap; without
    // one, they come from the signed-in user and the saved Self image.
    RelativeLayout shareImageLayout = partnerNotable != null ? buildShareLayout(featuredNotableBitmap, activity, feedItem, partnerNotable, partnerBitmap) : buildShareLayout(featuredNotableBitmap, activity, feedItem);
    try {
      Bitmap shareBitmap = captureLayoutBitmap(shareImageLayout, ImageType.Other);
      saveShareImage(activity, feedItem, ShareUtil.ImageType.Other, shareBitmap);
      shareImageViaMessenger(activity);

      if (feedItem.getProperties() != null) {
        DataManager.activateShareToken(feedItem.getProperties().getShareToken()).subscribe(aVoid -> {
        }, throwable -> Toaster.showShort(activity, throwable.getMessage()));
      }

    } catch (Exception e) {
      LoggerUtil.logException(e);
      Toaster.showShort(activity, R.string.error_creating_share_image);
    }
  }

  /**
   * Uses whatever URI saveShareImage last cached for Other, declared as image/jpeg to match the
   * JPEG compression used when saving.
   */
  private static void shareImageViaMessenger(Activity activity) {
    Uri imageUri = imageUriCache.get(ImageType.Other);
    MessengerUtils.shareToMessenger(
        activity,
        111,
        ShareToMessengerParams.newBuilder(imageUri, "image/jpeg").build());
  }


  //<editor-fold desc="Bitmap and Image file helpers">

  private static void saveShareImage(Context context, FeedItem feedItem, ImageType imageType, @Nullable Bitmap sharableBitmap){
    // A null bitmap leaves the cached URI for this type unchanged. If the file cannot be opened or
    // written, the error is only printed and the cache is not updated. A null file from getOutputMediaFile
    // makes FileOutputStream throw NullPointerException, which is not caught here and reaches the
    // caller's handler.
    if(sharableBitmap != null) {
      try {
        // The file name is built from the header title, so two items with the same title write to
        // the same file for a given type.
        File file = getOutputMediaFile(context, imageType, feedItem.getHeader().getDescriptor().getTitle());
        FileOutputStream out = new FileOutputStream(file);
        sharableBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY, out);
        out.close();
        // The URI is cached only after the stream closes, once the JPEG has been fully written.
        imageUriCache.put(imageType, getUriForFile(context, file));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Measures the layout to an exact pixel size for the type, lays it out at the origin and renders
   * it. Facebook gives 1200 by 628, Snapchat 628 by 1200, Other 600 by 600, and Invite the
   * layout's own unconstrained size. Self returns null without touching the layout.
   */
  private static Bitmap captureLayoutBitmap(RelativeLayout reusableShareLayout, ImageType imageType){
    reusableShareLayout.setDrawingCacheEnabled(true);

    if(imageType == ImageType.Snapchat){
      reusableShareLayout.measure(View.MeasureSpec.makeMeasureSpec(SHARE_HEIGHT, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(SHARE_WIDTH, View.MeasureSpec.EXACTLY));
    }else if(imageType == ImageType.Facebook){
      reusableShareLayout.measure(View.MeasureSpec.makeMeasureSpec(SHARE_WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(SHARE_HEIGHT, View.MeasureSpec.EXACTLY));
    }else if(imageType == ImageType.Other){
      reusableShareLayout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    } else if (imageType == ImageType.Invite) {
      reusableShareLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    } else {
      return null;
    }

    // Measuring alone does not size the view; layout applies the measured bounds before the view
    // is drawn into a bitmap.
    reusableShareLayout.layout(0,0, reusableShareLayout.getMeasuredWidth(), reusableShareLayout.getMeasuredHeight());

    return BitmapUtils.getBitmapFromView(reusableShareLayout);
  }

  private static RelativeLayout buildShareLayout(Bitmap featuredNotableBitmap, Context context, FeedItem feedItem) {
    return buildShareLayout(featuredNotableBitmap, context, feedItem, null, null);
  }

  private static RelativeLayout buildShareLayout(Bitmap featuredNotableBitmap, Context context, FeedItem notableFeedItem, @Nullable FeedItem partnerNotable, @Nullable Bitmap partnerBitmap) {
    RelativeLayout reusableShareLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shared_notable_image, null);

    ((ImageView) reusableShareLayout.findViewById(R.id.iv_share_notable_image_featured_notable)).setImageBitmap(featuredNotableBitmap);

    // Stays empty when there is no partner and no signed-in user result.
    String relationshipSummaryText = "";
    ImageView avatarImage = ((ImageView) reusableShareLayout.findViewById(R.id.iv_share_notable_image_avatar));
    TextView featuredNotableTextView = ((TextView) reusableShareLayout.findViewById(R.id.tv_shared_notable_image_featured_notable));

    if(partnerNotable == null) {

      UserResult userResult = NotablesApplication.getInstance().getAccountInfo().getUserResult();
      if(userResult != null) {
        // Example: a first name of Sam and a title-cased description of Grandfather give "Sam's
        // Grandfather".
        relationshipSummaryText = userResult.getFirstName() + "'s " + notableFeedItem.getHeader().getDescriptor().getDescriptionTitleCase();
      }

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      // The Self file name ignores the title, so this always looks for Self.png in the share
      // folder. A missing or unreadable file leaves the avatar empty, since decodeFile returns
      // null.
      File selfImageFile = getOutputMediaFile(context, ImageType.Self, notableFeedItem.getHeader().getDescriptor().getTitle());
      avatarImage.setImageBitmap(selfImageFile != null ? BitmapFactory.decodeFile(selfImageFile.getPath(), options) : null);

    } else {
      relationshipSummaryText = partnerNotable.getHeader().getDescriptor().getTitle() + "'s " + notableFeedItem.getHeader().getDescriptor().getDescriptionTitleCase();

      avatarImage.setImageBitmap(partnerBitmap);
    }

    ((TextView)reusableShareLayout.findViewById(R.id.tv_shared_notable_image_relationship_summary)).setText(relationshipSummaryText);

    TextView copyRightTextView = ((TextView)reusableShareLayout.findViewById(R.id.tv_shared_notable_image_cc));
    if (notableFeedItem.getType() == NotableType.HISTORICALEPISODE) {
      String copyrightOfNotable = (notableFeedItem.getHeader() == null || notableFeedItem.getHeader().getMedia() == null) ? "" : notableFeedItem.getHeader().getMedia().getCopyright();
      copyRightTextView.setText(copyrightOfNotable);
      String nameOfNotable = (notableFeedItem.getHeader() == null || notableFeedItem.getHeader().getDescriptor() == null || notableFeedItem.getHeader().getDescriptor().getTitle() == null) ? "" : notableFeedItem.getHeader().getDescriptor().getTitle();
      featuredNotableTextView.setText(nameOfNotable);
    } else {
      String copyrightOfNotable = (notableFeedItem.getMedia() == null) ? "" : notableFeedItem.getMedia().getShareText();
      copyRightTextView.setText(copyrightOfNotable);
      featuredNotableTextView.setText(notableFeedItem.getDescriptor().getTitle());
    }

    return reusableShareLayout;
  }

  /**
   * Returns a File for the type's share image, or null if the folder cannot be created. On M and
   * newer the folder is the private files directory; before that it is the app's external files
   * directory. Synchronized on the class, so folder creation runs for one caller at a time.
   * Example: type Other and name Tree give images/Tree_Other.jpg.
   */
  public static synchronized File getOutputMediaFile(Context context, ImageType imageType, @NonNull String fileName) {

    File path = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      // if build version is M or newer, then we should store in private directory.
      path = new File(context.getFilesDir(), "images");

    } else {
      path = new File(context.getExternalFilesDir(null), "sharing");
    }

    // exists is checked first because mkdirs returns false for a folder that is already there.
    if (path.exists() || path.mkdirs()) {

      String shareImageFileName = getShareFileName(imageType, fileName);
      Log.d("ShareUtil", "getOutputMediaFile - Path: " + path.getPath() + File.separator + shareImageFileName);
      return new File(path.getPath() + File.separator + shareImageFileName);
    }

    return null;
  }

   /**
    * Names the Self avatar file; the empty name has no effect because getShareFileName ignores it
    * for Self.
    */
   public static synchronized File getSelfOutputMediaFile(Context context) {
    return getOutputMediaFile(context, ImageType.Self, "");
  }

  /**
   * Self maps to the fixed name Self.png. Every other type appends its enum name to the given name
   * with a jpg extension, giving one file per item title and type.
   */
  @NonNull
  private static String getShareFileName(ImageType imageType, @NonNull String fileName) {
    if(imageType == ImageType.Self) {
      return imageType + ".png";  //todo fix, invalid to have selfImage and notable share in diff formats (.png vs .jpg)
    } else {
      return fileName + "_" + imageType + ".jpg";
    }
  }

  /**
   * On M and newer, files live in the private folder, so another app can read one only through a
   * granted FileProvider content URI. Earlier versions share a plain file URI into the external
   * folder. The authority comes from the authorities string resource and must match the provider
   * declared for the app.
   */
  public static Uri getUriForFile(Context context, File file) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return FileProvider.getUriForFile(context, context.getString(R.string.authorities), file);
    } else {
      return Uri.fromFile(file);
    }
  }
  //</editor-fold>


  //<editor-fold desc="General purpose sharing">

  private static void shareToApps(Context context, FeedItem feedItem, Map<ImageType, Uri> imageUris, String source ){

    String[] excludedPackages = new String[0];
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    List<Intent> targets = new ArrayList<>();
    List<Map<String, Object>> apps = new ArrayList<>();
    String title = feedItem.getDescriptor().getTitle();

    Intent intent = new Intent(shareIntent.getAction());
    intent.setType(shareIntent.getType());
    // Queries with a fresh intent carrying only the template's action and type, so matching
    // depends on just those two.
    List<ResolveInfo> appInfos = context.getPackageManager().queryIntentActivities(intent, 0);

    if(appInfos.isEmpty()) {
      throw new RuntimeException("No apps can run this");
    }

    for(ResolveInfo info : appInfos){
      // Entries without activityInfo cannot be targeted and are skipped. Because the exclusion
      // array is empty, no other entry is dropped.
      if(info.activityInfo == null){ continue; }
      if(Arrays.asList(excludedPackages).contains(info.activityInfo.packageName)) { continue; }
      Map<String, Object> app = new HashMap<>();
      app.put("packageName", info.activityInfo.packageName);
      app.put("className", info.activityInfo.name);
      app.put("simpleName", String.valueOf(info.activityInfo.loadLabel(context.getPackageManager())));
      apps.add(app);
    }

    if(apps.isEmpty()){
      throw new RuntimeException("No apps can run this");
    }

    // Sorts by label with String.compareTo, which is case-sensitive, so labels starting with an
    // uppercase letter come before lowercase ones.
    Collections.sort(apps, new Comparator<Map<String, Object>>() {
      @Override
      public int compare(Map<String, Object> lhsApp, Map<String, Object> rhsApp) {
        String lhsName = ((String) lhsApp.get("simpleName"));
        String rhsName = ((String) rhsApp.get("simpleName"));

        return lhsName.compareTo(rhsName);
      }
    });
    String url = getShareUrl(feedItem);
    for(Map app : apps){
      // Each target starts as a clone of the template and gets an explicit component, the square
      // Other image, the share URL as text and read permission for the URI. The switch below then
      // adjusts it per package.
      Intent app_intent = (Intent) shareIntent.clone();
      app_intent.setPackage(((String) app.get("packageName")));
      app_intent.setClassName(((String) app.get("packageName")), ((String) app.get("className")));
      targets.add(app_intent);
      app_intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(ImageType.Other));
      app_intent.putExtra(Intent.EXTRA_TEXT, url);
      app_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

      switch ((String) app.get("packageName")){
        // The Snapchat target drops the text and uses the portrait Snapchat image instead of the
        // square one.
        case PACKAGE_SNAPCHAT:
          app_intent.removeExtra(Intent.EXTRA_TEXT);
          app_intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(ImageType.Snapchat));
          break;
        case PACKAGE_INSTAGRAM:
          app_intent.removeExtra(Intent.EXTRA_TEXT);
          break;
        case PACKAGE_TWITTER:
          addTwitterShareText(context, feedItem, title, url, app_intent);
          break;
        // The Facebook target sends only the URL as plain text, with no image.
        case PACKAGE_FACEBOOK:
          app_intent.removeExtra(Intent.EXTRA_STREAM);
          app_intent.setType("text/plain");
          app_intent.putExtra(Intent.EXTRA_TEXT, url);
          Log.d("ShareUtil", "feedItem.getMedia().getShareUrl(): " + url);
          break;
        case "com.google.android.gm":
        case "com.android.email":
          addEmailShareText(context, feedItem, title, url, app_intent);
          break;
        // The helpers overwrite the URL text only for NOTABLE and HISTORICALEPISODE items; other
        // types keep the bare URL.
        default:
          addGenericShareText(context, feedItem, title, url, app_intent);
          break;

      }
    }

    // In both branches, the last target in sorted order becomes the chooser's main intent and the
    // rest are passed as initial intents. Only the newer branch reports the chosen app back
    // through BroadcastLogger.
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
      shareWithChooser(context, feedItem, source, targets);

    }else{
      // Before LOLLIPOP_MR1, the chooser title is the default share message rather than a fixed
      // label.
      Intent chooserIntent = Intent.createChooser(targets.remove(targets.size() - 1), context.getString(R.string.share_notable_messages_default, title, url, StringUtils.makeHashtagText(title)));
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));
      context.startActivity(chooserIntent);
    }
  }

  /**
   * Fills EXTRA_TEXT from the default message templates, and historical items also pass the
   * relationship text first. Example: for a NOTABLE titled "Old Mill", the template receives "Old
   * Mill", the URL and "OldMill".
   */
  private static void addGenericShareText(Context context, FeedItem feedItem, String title, String url, Intent app_intent) {
    if(feedItem.getType() == NotableType.NOTABLE) {
      app_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_notable_messages_default, title, url, StringUtils.makeHashtagText(title)));
    } else if(feedItem.getType() == NotableType.HISTORICALEPISODE) {
      app_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_historical_insight_messages_default, feedItem.getSafeRelationship(), title, url, StringUtils.makeHashtagText(title)));
    }
  }

  /**
   * Adds a fixed subject and the email templates. For historical items the hashtag comes from the
   * title-cased header title rather than the item title.
   */
  private static void addEmailShareText(Context context, FeedItem feedItem, String title, String url, Intent app_intent) {
    app_intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_notable_subject));
    if(feedItem.getType() == NotableType.NOTABLE) {
      app_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_notable_messages_email, title, url, StringUtils.makeHashtagText(title)));
    } else if(feedItem.getType() == NotableType.HISTORICALEPISODE) {
      app_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_historical_insight_messages_email, feedItem.getSafeRelationship(), title, url,StringUtils.makeHashtagText(StringUtils.toTitleCase(feedItem.getSafeHeaderDescriptorTitle()))));
    }
  }

  /**
   * Uses the same split by type as the email variant, but with the Twitter templates and no
   * subject.
   */
  private static void addTwitterShareText(Context context, FeedItem feedItem, String title, String url, Intent app_intent) {
    if(feedItem.getType() == NotableType.NOTABLE) {
      app_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_notable_messages_twitter, title, url, StringUtils.makeHashtagText(title)));
    } else if(feedItem.getType() == NotableType.HISTORICALEPISODE) {
      app_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_historical_insight_messages_twitter, feedItem.getSafeRelationship(), title, url, StringUtils.makeHashtagText(StringUtils.toTitleCase(feedItem.getSafeHeaderDescriptorTitle()))));
    }
  }

  /**
   * Attaches a broadcast PendingIntent to BroadcastLogger carrying the analytics event as a JSON
   * string, which the system fires when a target is chosen. Request code 0 with
   * FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its json extra on each share.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
  private static void shareWithChooser(Context context, FeedItem feedItem, String source, List<Intent> targets) {
    MixPanelEvent mixPanelEvent = LoggerUtil.addFeedParams(feedItem);
    mixPanelEvent.setSource(source);
    Intent analyticsIntent = new Intent(context, BroadcastLogger.class);
    JSONObject json = mixPanelEvent.toMeaningfulJson();

    PendingIntent pending = PendingIntent.getBroadcast(context, 0,
        analyticsIntent.putExtra("json", JSONObjectInstrumentation.toString(json)),

        PendingIntent.FLAG_UPDATE_CURRENT);

    // remove takes the last target out of the list, so it does not appear again among the initial
    // intents.
    Intent chooserIntent = Intent.createChooser(targets.remove(targets.size() - 1), "Share via", pending.getIntentSender());

    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));
    context.startActivity(chooserIntent);
  }
  //</editor-fold>


  //<editor-fold desc="invite">
  private static Intent createSendIntentForPackage(Uri uri, String packageName){
    // Sends explicitly to one package. NEW_TASK is set because the context may not be an Activity,
    // and starting from a non-Activity context requires it.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("image/*");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    intent.setPackage(packageName);
    return intent;
  }

  /**
   * Shares the bundled square drawable by resource URI. startActivity throws
   * ActivityNotFoundException when the package is absent, which isAppInstalled can check
   * beforehand.
   */
  public static void tellViaInstagram(Context context){
    String square = "android.resource://com.mirodex.notables/drawable/share_square";
    Intent intent = createSendIntentForPackage(Uri.parse(square), PACKAGE_INSTAGRAM);
    context.startActivity(intent);
  }

  public static void tellViaSnapchat(Context context){
    String portrait = "android.resource://com.mirodex.notables/drawable/share_portrait";
    Intent intent = createSendIntentForPackage(Uri.parse(portrait), PACKAGE_SNAPCHAT);
    context.startActivity(intent);
  }

  /**
   * Sends the invite image and message through an implicit intent with no chooser, so the system
   * decides how to pick a handler.
   */
  public static void tellViaSmsAndMore(Context context) {

    Intent generalShareIntent = new Intent(android.content.Intent.ACTION_SEND);

    generalShareIntent.setType("image/*");
    generalShareIntent.putExtra(Intent.EXTRA_SUBJECT, "We're Related");
    generalShareIntent.putExtra(Intent.EXTRA_STREAM, createInviteImageUri(context));

    generalShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    generalShareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message));
    context.startActivity(generalShareIntent);
  }

  /**
   * Writes the bundled square drawable to the Invite file, named Invite_Invite.jpg, and returns
   * its shareable URI. If the folder is unavailable or writing fails, it falls back to the
   * drawable's resource URI.
   */
  private static Uri createInviteImageUri(Context context) {
    Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_square);

    try {
      File file = getOutputMediaFile(context, ImageType.Invite, "Invite");
      if (file != null) {
        FileOutputStream out = new FileOutputStream(file);
        image.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY, out);
        out.close();
        return getUriForFile(context, file);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    String imageFileUri = "android.resource://com.mirodex.notables/drawable/share_square";
    return Uri.parse(imageFileUri);
  }

  /**
   * Returns true only when the package is installed and enabled; an unknown package gives false.
   */
  public static boolean isAppInstalled(Context context, String packageName) {
    try {
      return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
    }
    catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * The context must be an Activity, or the cast throws ClassCastException. The share token is
   * activated right after the dialog opens, whatever the user then does in it.
   */
  public static void shareViaFacebook(Context context, FeedItem feedItem) {

    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(getShareUrl(feedItem))).build();
    new ShareDialog((Activity) context).show(content, ShareDialog.Mode.AUTOMATIC);

    if (feedItem.getProperties() != null) {
      DataManager.activateShareToken(feedItem.getProperties().getShareToken()).subscribe(aVoid -> {
      }, throwable -> Toaster.showShort(context, throwable.getMessage()));
    }
  }
  //</editor-fold>

  private static String getShareUrl(FeedItem feedItem){
    // Uses the item's share URL when both properties and URL are present, and otherwise a fixed
    // fallback address.
    if(feedItem.getProperties()!=null && feedItem.getProperties().getShareUrl()!=null){
      return feedItem.getProperties().getShareUrl();
    }else{
      return "http://www.share.example/share/";
    }
  }
}
