package com.mirodex.notables.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Enums.PathGenderType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Media;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.Models.Path.PathPerson;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BitmapTransformation.RoundedCornersTransformation;
import com.mirodex.notables.utilities.BitmapTransformation.SquareCropTransformation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Collection of utilities used to work with the Path model.
 */
public class PathUtilities {

    /**
     * Converts a list of PathPerson objects to a Json String.
     *
     * @param nodes The list of Path nodes to be converted to Json.
     * @return A String containing the converted Path nodes.
     */
    public static String toJson(List<PathPerson> nodes) {
        // The TypeToken keeps the element type ArrayList<PathPerson>, so Gson writes each item as
        // a PathPerson. A raw List class would lose that element type.
        Type listType = new TypeToken<ArrayList<PathPerson>>() {}.getType();
        Gson gson = new Gson();
        return gson.toJson(nodes, listType);
    }

    /**
     * Converts a Json String to a list of PathPerson objects.
     *
     * @param json A String containing a list of PathPerson objets.
     * @return A list of PathPerson objects converted from the String.
     */
    public static List<PathPerson> fromJson(String json) {
        // This uses the same token as toJson, so a string written there reads back as an ArrayList
        // of PathPerson. Gson returns null for a null or empty input string.
        Type listType = new TypeToken<ArrayList<PathPerson>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, listType);
    }

    /**
     * Sets a placeholder based on a persons gender. If there is a valid avatar, it will be
     * loaded with Glide into the passed ImageView as well.
     *
     * @param person The PathPerson which to load the image for.
     * @param imageView The ImageView used to load the image.
     */
    public static void loadImageForGender(PathPerson person, ImageView imageView) {
        // A null person or view returns early and leaves the view untouched.
        if (person == null || imageView == null) {
            return;
        }

        final Context context = imageView.getContext();
        // The placeholder is set synchronously, so the view shows something while Glide fetches.
        // Any gender other than FEMALE gets the male placeholder.
        final int resourceId = getCircularPlaceholderResourceForGender(person);
        Bitmap icon = BitmapUtils.getBitmapFromVector(context, resourceId);
        imageView.setImageBitmap(icon);

        Media media = person.getMedia();
        // Only a non-empty URL starts a Glide load. Otherwise the circular placeholder stays.
        if (media != null && StringUtils.isNotEmpty(media.getImageUrl())) {
            String url = media.getImageUrl();
            Glide.with(context)
                 .load(url)
                 .asBitmap()
                 .transform(new CircleCropTransformation(context))
                 .into(imageView);
        }
    }

    /**
     * searchedPersonItself and imageView must be non-null, because both are dereferenced before
     * any check. mainSearchedPerson is not read. The image comes from the current user's media
     * when isCurrentUser is true, and from the feed item's media otherwise.
     */
    @SuppressWarnings("deprecated")
    public static void loadFooterImageForGender(boolean isCurrentUser,
                                                 PathPerson mainSearchedPerson,
                                                 PathPerson searchedPersonItself,
                                                 FeedItem feedItem,
                                                 ImageView imageView)
    {
        final Context context = imageView.getContext();
        final String contentDescription = searchedPersonItself.getFullName();
        imageView.setContentDescription(contentDescription);
        // With an empty default, only the placeholder is shown when neither branch finds a URL.
        String imageUrl = "";
        if (isCurrentUser) {
            // Each step of this chain is null-checked. imageUrl stays empty if the account has no
            // user result or no media.
            UserResult currentUserResult =
                    NotablesApplication.getInstance().getAccountInfo().getUserResult();
            if (currentUserResult != null) {
                Media currentUserMedia = currentUserResult.getMedia();
                if (currentUserMedia != null) {
                    imageUrl = currentUserMedia.getImageUrl();
                }
            }
        } else {
            if (feedItem != null && feedItem.getMedia() != null) {
                imageUrl = feedItem.getMedia().getImageUrl();
            }
        }
        final int resourceId = getCircularPlaceholderResourceForGender(searchedPersonItself);
        // First, load the placeholder
        Glide.with(context).load(resourceId).into(imageView);
        // Then, overwrite it with the actual image, if any
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl)
                    .asBitmap()
                    .transform(new CircleCropTransformation(context))
                    .into(imageView);
        }
    }

    /**
     * Unlike the gender-type overloads below, this PathPerson overload returns node backgrounds. A
     * null gender, or anything not FEMALE, maps to male.
     */
    public static int getSquarePlaceholderResourceForGender(PathPerson person) {
        return person.getGender() == PathGenderType.FEMALE
                ? com.mirodex.notables.R.drawable.bg_female_node
                : com.mirodex.notables.R.drawable.bg_male_node;
    }

    /**
     * A null gender, or anything not FEMALE, maps to the male placeholder.
     */
    public static int getSquarePlaceholderResourceForGender(PathGenderType gender) {
        return gender == PathGenderType.FEMALE
                ? com.mirodex.notables.R.drawable.placeholder_female
                : com.mirodex.notables.R.drawable.placeholder_male;
    }
    public static int getSquarePlaceholderResourceForGender(GenderType gender) {
        return gender == GenderType.FEMALE
                ? com.mirodex.notables.R.drawable.placeholder_female
                : com.mirodex.notables.R.drawable.placeholder_male;
    }

    /**
     * These are the circular placeholders shown before CircleCropTransformation loads. Any gender
     * not FEMALE maps to male.
     */
    public static int getCircularPlaceholderResourceForGender(PathPerson person) {
        return person.getGender() == PathGenderType.FEMALE
                ? com.mirodex.notables.R.drawable.placeholder_female_circular_bg
                : com.mirodex.notables.R.drawable.placeholder_male_circular_bg;
    }
    public static int getCircularPlaceholderResourceForGender(GenderType gender) {
        return (gender == GenderType.FEMALE)
                ? com.mirodex.notables.R.drawable.placeholder_female_circular_bg
                : com.mirodex.notables.R.drawable.placeholder_male_circular_bg;
    }

    /**
     * Loads an image into the ImageView with rounded corners at the left of the image. The image is
     * loaded first as a placeholder and then over written if a new image URL is provided.
     *
     * @param person The Person object containing the gender information to use for placeholders.
     * @param imageView The ImageView used to load the image.
     */
    public static void loadRoundedLeftCornersImageForGender(PathPerson person, ImageView imageView) {
        if (person == null || imageView == null) {
            return;
        }

        Resources resources;
        final Context context = imageView.getContext();

        resources = context.getResources();

        // getDimension returns pixels. That value is passed through convertdpUnitsToPixels and the
        // result is divided by 3, so integer division drops any remainder.
        int cornerRadius = (int) resources
                .getDimension(R.dimen.common_ancestor_card_view_corners_radius);
        cornerRadius = Utilities.convertdpUnitsToPixels(context, cornerRadius)
                / 3;

        // The placeholder and the photo use the same square crop and left-only rounding, so
        // swapping them keeps the shape.
        final int resourceId = getSquarePlaceholderResourceForGender(person);
        Glide.with(context)
             .load(resourceId)
             .bitmapTransform(
                     new SquareCropTransformation(context),
                     new RoundedCornersTransformation(context,
                             cornerRadius,
                             0,
                             RoundedCornersTransformation.CornerType.LEFT))
             .into(imageView);

        Media media = person.getMedia();
        // The URL is not checked for emptiness here. Any non-null media starts a second load into
        // the same view, and that load replaces the placeholder request.
        if (media != null) {
            String url = media.getImageUrl();
            Glide.with(context)
                 .load(url)
                 .bitmapTransform(
                         new SquareCropTransformation(context),
                         new RoundedCornersTransformation(context,
                                 cornerRadius,
                                 0,
                                 RoundedCornersTransformation.CornerType.LEFT))
                 .into(imageView);
        }
    }

    /**
     * Set the lifespan in years for the person.
     *
     * @param person The Person object containing the values used to form the lifespan string.
     * @param tvLifespan The TextView that will display the lifespan.
     */
    public static void setLifespan(PathPerson person, TextView tvLifespan) {
        // Null inputs leave the TextView unchanged. A null lifespan sets empty text.
        if (person == null || tvLifespan == null) {
            return;
        }

        String lifespan = getLifeSpan(person);
        tvLifespan.setText(lifespan);
    }

    public static String getLifeSpan(PathPerson person) {
        if (person == null) {
            return null;
        }

        return getPersonLifespan(person);
    }


    /**
     * Sets relationship text for person and colors it based on their gender.
     *
     * @param person The Person object to get relationship and gender values from.
     * @param tvRelationship The TextView to dispaly the relationship.
     */
    public static void setRelationshipTextAndColorForGender(PathPerson person,
                                                            TextView tvRelationship)
    {
        if (person == null || tvRelationship == null) {
            return;
        }

        final Resources resources = tvRelationship.getContext().getResources();

        tvRelationship.setText(person.getRelationship());
        // Only MALE gets the male color. Any other value, including null, uses the female color,
        // which is the opposite default to the placeholder helpers.
        int color = person.getGender() == PathGenderType.MALE
                ? resources.getColor(R.color.spike_relationship_color_male)
                : resources.getColor(R.color.spike_relationship_color_female);
        tvRelationship.setTextColor(color);
    }

    private static String getPersonLifespan(PathPerson person) {
        if (person == null) {
            return null;
        }
        String birthDate = person.getBirthDate();
        String deathDate = person.getDeathDate();
        return lifespan(birthDate, deathDate);
    }


    /**
     * Only the text before the first "-" is used as the year, and the birth and death parts must
     * each be exactly 4 characters, or the result is null. For example, "1850-03-12" and "1920" give "1850-1920". A
     * null date is replaced by path_year_placeholder before splitting.
     */
    public static String lifespan(String birthDate, String deathDate) {
        // The placeholder string comes from the application instance, so NotablesApplication must
        // already be created.
        final Context context = NotablesApplication.getInstance();
        if (birthDate == null) {
            birthDate = context.getString(R.string.path_year_placeholder);
        }

        if (deathDate == null) {
            deathDate = context.getString(R.string.path_year_placeholder);
        }

        String[] birthDay = birthDate.split("-");
        if (birthDay.length > 0 && birthDay[0].length() == 4) {
            String birthYear = birthDay[0];
            String[] deathDay = deathDate.split("-");
            if (deathDay.length > 0 && deathDay[0].length() == 4) {
                String deathYear = deathDay[0];
                return birthYear + "-" + deathYear;
            }
        }
        return null;
    }

}
