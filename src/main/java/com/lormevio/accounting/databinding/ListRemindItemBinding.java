/*
 * Binds the list_remind_item layout, a RelativeLayout root with an image, two TextViews and a
 * Switch, all required. Inflating produces the root and passes it to bind. bind looks up the four
 * children by id and throws on the first one missing, naming it by resource name. The Switch field
 * is the androidx.appcompat widget, so the view under remind_switch must be that class or a
 * subclass.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Switch;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListRemindItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView remindImg;

  @NonNull
  public final TextView remindMemo;

  @NonNull
  public final Switch remindSwitch;

  @NonNull
  public final TextView remindTitle;

  private ListRemindItemBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView remindImg,
      @NonNull TextView remindMemo, @NonNull Switch remindSwitch, @NonNull TextView remindTitle) {
    this.rootView = rootView;
    this.remindImg = remindImg;
    this.remindMemo = remindMemo;
    this.remindSwitch = remindSwitch;
    this.remindTitle = remindTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRemindItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRemindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params; the new root is added to it only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.list_remind_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRemindItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookup order is img, memo, switch, title, and that order decides which id is reported when
    // more than one child is missing.
    missingId: {
      id = R.id.remind_img;
      JZImageView remindImg = ViewBindings.findChildViewById(rootView, id);
      if (remindImg == null) {
        break missingId;
      }

      id = R.id.remind_memo;
      TextView remindMemo = ViewBindings.findChildViewById(rootView, id);
      if (remindMemo == null) {
        break missingId;
      }

      id = R.id.remind_switch;
      Switch remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.remind_title;
      TextView remindTitle = ViewBindings.findChildViewById(rootView, id);
      if (remindTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups pass; any root that is not a RelativeLayout
      // throws ClassCastException.
      return new ListRemindItemBinding((RelativeLayout) rootView, remindImg, remindMemo,
          remindSwitch, remindTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
