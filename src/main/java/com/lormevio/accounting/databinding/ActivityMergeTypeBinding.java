/*
 * Wraps the activity_merge_type layout, rooted in a LinearLayout, and exposes six children: three
 * FrameLayout sections, two plain views and a toolbar. The inflate methods build the tree and hand
 * its root to bind, which looks up each child by id in a fixed order. A binding is returned only
 * when all six are found; otherwise the first missing id is reported in a NullPointerException.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityMergeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout accountMerge;

  @NonNull
  public final FrameLayout bookMerge;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout userMerge;

  /**
   * Private so every instance passes through bind's checks; all arguments are known to be non-null
   * there.
   */
  private ActivityMergeTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout accountMerge, @NonNull FrameLayout bookMerge, @NonNull View line1,
      @NonNull View line2, @NonNull Toolbar toolbar, @NonNull FrameLayout userMerge) {
    this.rootView = rootView;
    this.accountMerge = accountMerge;
    this.bookMerge = bookMerge;
    this.line1 = line1;
    this.line2 = line2;
    this.toolbar = toolbar;
    this.userMerge = userMerge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMergeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMergeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the LinearLayout root rather than parent; a true
    // attachToParent then adds it here and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_merge_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMergeTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Labelled block acting as one failure exit: each break skips the return, leaving id at the
    // lookup that failed. With book_merge and user_merge both missing, the message names
    // book_merge, because checking stops there.
    missingId: {
      id = R.id.account_merge;
      FrameLayout accountMerge = ViewBindings.findChildViewById(rootView, id);
      if (accountMerge == null) {
        break missingId;
      }

      id = R.id.book_merge;
      FrameLayout bookMerge = ViewBindings.findChildViewById(rootView, id);
      if (bookMerge == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 and line2 are typed as plain View, so any view class under these ids is accepted;
      // the FrameLayout and Toolbar lookups throw ClassCastException if the class does not match.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_merge;
      FrameLayout userMerge = ViewBindings.findChildViewById(rootView, id);
      if (userMerge == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException if the
      // top view is not a LinearLayout.
      return new ActivityMergeTypeBinding((LinearLayout) rootView, accountMerge, bookMerge, line1,
          line2, toolbar, userMerge);
    }
    // Converts the failing id to its package:type/entry name so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
