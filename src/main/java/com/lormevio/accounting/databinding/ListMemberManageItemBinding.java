/*
 * Wraps the list_member_manage_item layout: a RelativeLayout with a member icon, a name, a remove
 * image and a sort icon. inflate creates the views and bind fills the four final fields. bind
 * checks each child in declaration order and throws for the first one that is absent, so a
 * returned holder always has every field set.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListMemberManageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView memberIcon;

  @NonNull
  public final TextView memberName;

  /**
   * memberRemove is a plain ImageView. The two icon fields use JZImageView.
   */
  @NonNull
  public final ImageView memberRemove;

  @NonNull
  public final JZImageView sort;

  private ListMemberManageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView memberIcon, @NonNull TextView memberName,
      @NonNull ImageView memberRemove, @NonNull JZImageView sort) {
    this.rootView = rootView;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.memberRemove = memberRemove;
    this.sort = sort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMemberManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMemberManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation. When attachToParent is true, parent must not be null,
    // or addView throws.
    View root = inflater.inflate(R.layout.list_member_manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMemberManageItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup makes the break report the exact child that is absent. For
    // example, if only sort is absent, the three earlier lookups succeed and the message names
    // sort.
    missingId: {
      id = R.id.member_icon;
      JZImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_remove;
      ImageView memberRemove = ViewBindings.findChildViewById(rootView, id);
      if (memberRemove == null) {
        break missingId;
      }

      id = R.id.sort;
      // The declared JZImageView type is the cast target. A view with id sort of another class
      // causes ClassCastException.
      JZImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      return new ListMemberManageItemBinding((RelativeLayout) rootView, memberIcon, memberName,
          memberRemove, sort);
    }
    // Builds the error text from the resource name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
