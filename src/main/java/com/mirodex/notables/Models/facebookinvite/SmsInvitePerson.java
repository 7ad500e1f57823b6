/*
 * Models a phone contact that can be invited by SMS, keeping its raw label code, number and
 * optional photo bytes. The number doubles as the id, isSms always reports true, the picture is
 * decoded and circle-cropped on demand, and the placeholder avatar is picked at random on each
 * call.
 */
package com.mirodex.notables.Models.facebookinvite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapUtils;

import java.util.Random;

/**
 * A model representation of a phone contact
 */
public class SmsInvitePerson extends InvitablePerson {

  private String label;
  private String number;
  private byte[] photo;
  /**
   * Holds the last colour picked by getAvatarImage, and stays 0 until that method is first called.
   */
  private int avatarId;

  /**
   * Constructor
   * @param label contact lable
   * @param number phone number
   * @param photo user's picture
   * @param name contact's name
   */
  public SmsInvitePerson(String label, String number, byte[] photo, String name) {
    this.label = label;
    this.number = number;
    this.photo = photo;
    this.name = name;
  }

  @Override
  public Bitmap getPicture(Context context) {
    // A null photo yields null; otherwise the whole byte array is decoded and cropped again on
    // every call.
    return photo == null ? null : BitmapUtils
        .getCircularCropBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length),false);
  }

  public int getAvatarId() {
    return avatarId;
  }

  @NonNull
  @Override
  public int getAvatarImage() {
    Random random= new Random();
    // nextInt(7) gives 0 to 6: six values map to a colour and 0 falls to the default, so 4 picks
    // purple. Each call draws again and overwrites avatarId.
    int randomNum = random.nextInt(7);

    switch (randomNum) {
      case 1:
        avatarId = R.drawable.blue_circle_avatar;
        break;
      case 2:
        avatarId = R.drawable.orange_circle_avatar;
        break;
      case 3:
        avatarId = R.drawable.green_circle_avatar;
        break;
      case 4:
        avatarId = R.drawable.purple_circle_avatar;
        break;
      case 5:
        avatarId = R.drawable.turquoise_circle_avatar;
        break;
      case 6:
        avatarId = R.drawable.red_circle_avatar;
        break;
      default:
        avatarId = R.drawable.ic_circle_avatar;
        break;
    }

    return avatarId;
  }

  @Override
  public String getId() {
    return number;
  }

  @Override
  public boolean isSms() {
    return true;
  }

  @Override
  public String getLabel() {
    String typeString;

    // A null label gives an empty string, while any code outside the five cases gives Unknown, so
    // "5" returns Unknown.
    if (label == null) {
      typeString = "";
    } else {
      switch (label) {
        case "2":
          typeString = "Mobile";
          break;
        case "7":
          typeString = "Other";
          break;
        case "17":
          typeString = "Work Pager";
          break;
        case "1":
          typeString = "Home";
          break;
        case "3":
          typeString = "Work";
          break;
        default:
          typeString = "Unknown";
          break;
      }
    }

    return typeString;
  }

}
