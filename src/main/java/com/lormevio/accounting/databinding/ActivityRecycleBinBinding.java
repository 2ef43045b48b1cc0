/*
 * Binds the views of the activity_recycle_bin layout, whose root must be a LinearLayout, into one
 * object with a final field for each child. Both inflate methods end in bind, which looks up seven
 * children by id in a fixed order and fails on the first one missing. Unlike a binding with a
 * container field, the root is reachable only through getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityRecycleBinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final ListView recycleList;

  @NonNull
  public final LinearLayout recycleTip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final JZImageView typeImage;

  private ActivityRecycleBinBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull TextView edit, @NonNull LinearLayout emptyList, @NonNull ListView recycleList,
      @NonNull LinearLayout recycleTip, @NonNull Toolbar toolbar, @NonNull JZImageView typeImage) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.emptyList = emptyList;
    this.recycleList = recycleList;
    this.recycleTip = recycleTip;
    this.toolbar = toolbar;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the inflated root itself. If
    // attachToParent is true with a null parent, the call to addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleBinBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the break leaves id naming that view. For example, if delete and
    // edit resolve but empty_list does not, the error names empty_list, and recycle_list onward
    // are never searched.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.recycle_list;
      ListView recycleList = ViewBindings.findChildViewById(rootView, id);
      if (recycleList == null) {
        break missingId;
      }

      id = R.id.recycle_tip;
      LinearLayout recycleTip = ViewBindings.findChildViewById(rootView, id);
      if (recycleTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_image;
      JZImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven children were found. A root of
      // another type therefore fails with ClassCastException only when every child is present.
      return new ActivityRecycleBinBinding((LinearLayout) rootView, delete, edit, emptyList,
          recycleList, recycleTip, toolbar, typeImage);
    }
    // Converts the id left by the break into its resource name, so the exception message names the
    // absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
