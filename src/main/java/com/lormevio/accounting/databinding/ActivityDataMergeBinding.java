/*
 * Binds the views of the activity_data_merge layout to typed final fields under a LinearLayout
 * root. Two inflate overloads inflate the layout and pass its root to bind, and callers with an
 * inflated root may call bind directly. bind looks up eight child views by id in a fixed order and
 * throws NullPointerException naming the first one missing. The rootview field is not looked up:
 * bind fills it with the root itself, so rootview and the object returned by getRoot are the same.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityDataMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final JZImageView centerArrow;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView endDesc;

  @NonNull
  public final TextView endTime;

  /**
   * Holds the root view itself, the same object as the private rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final TextView startDesc;

  @NonNull
  public final TextView startMerge;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as rootview.
   */
  private ActivityDataMergeBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView booksManager, @NonNull JZImageView centerArrow, @NonNull TextView desc,
      @NonNull TextView endDesc, @NonNull TextView endTime, @NonNull LinearLayout rootview,
      @NonNull TextView startDesc, @NonNull TextView startMerge, @NonNull TextView startTime,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.booksManager = booksManager;
    this.centerArrow = centerArrow;
    this.desc = desc;
    this.endDesc = endDesc;
    this.endTime = endTime;
    this.rootview = rootview;
    this.startDesc = startDesc;
    this.startMerge = startMerge;
    this.startTime = startTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the root rather than the parent; parent, if non-null, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_data_merge, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMergeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it on the first missing view. For
      // example, if both desc and end_time are absent, desc is named.
      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.center_arrow;
      JZImageView centerArrow = ViewBindings.findChildViewById(rootView, id);
      if (centerArrow == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.end_desc;
      TextView endDesc = ViewBindings.findChildViewById(rootView, id);
      if (endDesc == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      // The root is bound by casting it, not by searching for an id, so this step can never break
      // and leaves id unchanged; a non-LinearLayout root throws ClassCastException here.
      LinearLayout rootview_ = (LinearLayout) rootView;

      id = R.id.start_desc;
      TextView startDesc = ViewBindings.findChildViewById(rootView, id);
      if (startDesc == null) {
        break missingId;
      }

      id = R.id.start_merge;
      TextView startMerge = ViewBindings.findChildViewById(rootView, id);
      if (startMerge == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the first and seventh arguments are the
      // same object.
      return new ActivityDataMergeBinding((LinearLayout) rootView, booksManager, centerArrow, desc,
          endDesc, endTime, rootview_, startDesc, startMerge, startTime, toolbar);
    }
    // Only reached by a break. The id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
