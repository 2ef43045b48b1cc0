/*
 * Binds the reminder-list screen layout. bind checks four children by id, casts the root, checks
 * the toolbar and then builds the binding; both inflate overloads end in bind. The first absent
 * child ends the lookups and raises an exception that names its id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityRemindListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same RelativeLayout as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final View line;

  @NonNull
  public final JZImageView remindAdd;

  @NonNull
  public final ListView remindList;

  @NonNull
  public final LinearLayout remindListNone;

  /**
   * Not found by id: bind passes the root view itself here, so callers can reach the root both
   * through this field and through getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRemindListBinding(@NonNull RelativeLayout rootView_, @NonNull View line,
      @NonNull JZImageView remindAdd, @NonNull ListView remindList,
      @NonNull LinearLayout remindListNone, @NonNull RelativeLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.line = line;
    this.remindAdd = remindAdd;
    this.remindList = remindList;
    this.remindListNone = remindListNone;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRemindListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so that the inflated
    // root, not the parent, is bound. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_remind_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.remind_add;
      JZImageView remindAdd = ViewBindings.findChildViewById(rootView, id);
      if (remindAdd == null) {
        break missingId;
      }

      id = R.id.remind_list;
      ListView remindList = ViewBindings.findChildViewById(rootView, id);
      if (remindList == null) {
        break missingId;
      }

      id = R.id.remind_list_none;
      LinearLayout remindListNone = ViewBindings.findChildViewById(rootView, id);
      if (remindListNone == null) {
        break missingId;
      }

      // This cast runs before the toolbar lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when the toolbar is present.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast root is passed as the first argument and rootView_ as the sixth. Both are the
      // same object, so the private and public root fields end up equal.
      return new ActivityRemindListBinding((RelativeLayout) rootView, line, remindAdd, remindList,
          remindListNone, rootView_, toolbar);
    }
    // Only the first missing view in lookup order is reported; for example, a missing line hides a
    // missing remind_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
