/*
 * Wraps the view tree of the activity_notify_update layout so callers reach its six named children
 * as typed final fields instead of repeated lookups. Callers get an instance from either inflate
 * overload, which inflates the layout and hands the root to bind, or by calling bind directly on a
 * root inflated elsewhere. bind checks that every child exists before building anything, so a
 * returned binding never holds a null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityNotifyUpdateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView messageTxt;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvForceUpgrade;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final View viewLine;

  private ActivityNotifyUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView messageTxt, @NonNull TextView tvCancel,
      @NonNull TextView tvForceUpgrade, @NonNull TextView tvUpgrade, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.messageTxt = messageTxt;
    this.tvCancel = tvCancel;
    this.tvForceUpgrade = tvForceUpgrade;
    this.tvUpgrade = tvUpgrade;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the root
    // detached so attaching happens only in the addView step below.
    View root = inflater.inflate(R.layout.activity_notify_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.message_txt;
      TextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_force_upgrade;
      TextView tvForceUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvForceUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds; a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-id message.
      return new ActivityNotifyUpdateBinding((LinearLayout) rootView, llContainer, messageTxt,
          tvCancel, tvForceUpgrade, tvUpgrade, viewLine);
    }
    // id still holds the value set just before the failed lookup, so a missing tv_cancel is
    // reported by the full resource name of R.id.tv_cancel, of the form package:id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
