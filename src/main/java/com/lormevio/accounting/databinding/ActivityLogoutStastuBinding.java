/*
 * Wraps the inflated activity_logout_stastu layout, exposing its LinearLayout root and five views:
 * two status layouts, the ok text, the toolbar and view_line. Both inflate overloads inflate the
 * layout and end in bind, which can also be called on an existing view. bind searches the five IDs
 * in turn and constructs the binding only when all are found, so no public field is null.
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

public final class ActivityLogoutStastuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout logOutFailLayout;

  @NonNull
  public final LinearLayout logOutSuccessLayout;

  @NonNull
  public final TextView ok;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private, so instances come only from bind, once all five views have passed
   * their null checks.
   */
  private ActivityLogoutStastuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout logOutFailLayout, @NonNull LinearLayout logOutSuccessLayout,
      @NonNull TextView ok, @NonNull Toolbar toolbar, @NonNull View viewLine) {
    this.rootView = rootView;
    this.logOutFailLayout = logOutFailLayout;
    this.logOutSuccessLayout = logOutSuccessLayout;
    this.ok = ok;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutStastuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutStastuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_logout_stastu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutStastuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing view in the order
    // log_out_fail_layout, log_out_success_layout, ok, toolbar, view_line.
    missingId: {
      id = R.id.log_out_fail_layout;
      LinearLayout logOutFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (logOutFailLayout == null) {
        break missingId;
      }

      id = R.id.log_out_success_layout;
      LinearLayout logOutSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (logOutSuccessLayout == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLogoutStastuBinding((LinearLayout) rootView, logOutFailLayout,
          logOutSuccessLayout, ok, toolbar, viewLine);
    }
    // For example, if log_out_success_layout is absent, id still holds that ID and the exception
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
