/*
 * Wraps the activity_merge_no_login_user_data layout, rooted in a FrameLayout, and exposes five
 * children: cancel and confirm text views, a loading section, a warning section and a message text
 * view. bind looks them up by id in a fixed order and builds the binding only if every one is
 * present. Otherwise the first missing id is turned into a resource name and thrown as a
 * NullPointerException.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityMergeNoLoginUserDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelSync;

  @NonNull
  public final TextView doSync;

  @NonNull
  public final LinearLayout mergeLoading;

  @NonNull
  public final LinearLayout mergeWarningContent;

  @NonNull
  public final TextView messageTxt;

  /**
   * Private, so callers go through bind or inflate, which never pass a null child.
   */
  private ActivityMergeNoLoginUserDataBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelSync, @NonNull TextView doSync, @NonNull LinearLayout mergeLoading,
      @NonNull LinearLayout mergeWarningContent, @NonNull TextView messageTxt) {
    this.rootView = rootView;
    this.cancelSync = cancelSync;
    this.doSync = doSync;
    this.mergeLoading = mergeLoading;
    this.mergeWarningContent = mergeWarningContent;
    this.messageTxt = messageTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMergeNoLoginUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMergeNoLoginUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the FrameLayout root itself; parent is used only
    // for layout params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.activity_merge_no_login_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMergeNoLoginUserDataBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this block to the error path, with id set to the view that
    // was not found. If do_sync and message_txt are both absent, do_sync is reported, since the
    // search stops at the first gap.
    missingId: {
      id = R.id.cancel_sync;
      // Assignment casts the found view to TextView, so a view of another class under this id
      // throws ClassCastException instead of the missing-id error.
      TextView cancelSync = ViewBindings.findChildViewById(rootView, id);
      if (cancelSync == null) {
        break missingId;
      }

      id = R.id.do_sync;
      TextView doSync = ViewBindings.findChildViewById(rootView, id);
      if (doSync == null) {
        break missingId;
      }

      id = R.id.merge_loading;
      LinearLayout mergeLoading = ViewBindings.findChildViewById(rootView, id);
      if (mergeLoading == null) {
        break missingId;
      }

      id = R.id.merge_warning_content;
      LinearLayout mergeWarningContent = ViewBindings.findChildViewById(rootView, id);
      if (mergeWarningContent == null) {
        break missingId;
      }

      id = R.id.message_txt;
      TextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast throws ClassCastException if the
      // layout's top view is not a FrameLayout.
      return new ActivityMergeNoLoginUserDataBinding((FrameLayout) rootView, cancelSync, doSync,
          mergeLoading, mergeWarningContent, messageTxt);
    }
    // getResourceName gives the package:type/entry form, which makes the message name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
