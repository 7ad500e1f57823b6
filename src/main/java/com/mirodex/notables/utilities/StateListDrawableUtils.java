/*
 * Builds button backgrounds for empty-state cards. Each is a StateListDrawable with a shared
 * pressed color and an idle color chosen by card type, and each color is a rounded solid
 * GradientDrawable from createGradientDrawable.
 */
package com.mirodex.notables.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.R;

import io.intercom.android.sdk.commons.utilities.ScreenUtils;

public class StateListDrawableUtils {
  public static Drawable forEmptyStateCardType(Context context, NotableType cardType) {
    StateListDrawable stateListDrawable = new StateListDrawable();
    // The pressed state is added first because StateListDrawable uses the first matching entry,
    // and the empty state set added next matches every state.
    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createGradientDrawable(context, R.color.card_button_pressed));
    switch (cardType) {
      case TREEWORK: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_tree_work));
        break;
      }
      case TREEINVITE: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_tree_invite));
        break;
      }
      case PREVIEW: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_preview));
        break;
      }
      case FRIENDUNLOCK: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_friend_unlock));
        break;
      }
      case EMPTY: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_empty));
        break;
      }
      case DNAPURCHASE: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_dna_purchase));
        break;
      }
      case NOTIFICATIONS: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_notifications));
        break;
      }
      case APPREVIEW: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_app_review));
        break;
      }
      // Unlisted types use the pressed color as their idle color too, so their button shows no
      // visible change when pressed.
      default: {
        stateListDrawable.addState(new int[0], createGradientDrawable(context, R.color.card_button_pressed));
      }
    }
    return stateListDrawable;
  }

  private static GradientDrawable createGradientDrawable(Context context, int colorResId) {
    int cornerRadius = ScreenUtils.convertDpToPixel(4, context);
    Resources resources = context.getResources();
    // Passing the same color twice makes the gradient a solid fill. The corner radius is 4dp
    // converted to pixels for the screen density.
    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {resources.getColor(colorResId), resources.getColor(colorResId)});
    gradientDrawable.setCornerRadius(cornerRadius);
    return gradientDrawable;
  }
}
