/*
 * Wraps the inflated activity_logout layout, exposing its LinearLayout root and eight named
 * descendant views as typed public fields. Both inflate overloads inflate the layout and pass it
 * to bind, which callers may also use directly on an existing view tree. bind looks up the eight
 * IDs in a fixed order and constructs the binding only when every one is found. As a result, all
 * public fields are non-null once an instance exists.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView joinQq;

  @NonNull
  public final LinearLayout logOutStep1;

  @NonNull
  public final LinearLayout logOutStep2;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView textHintLogout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after all
   * eight views have been checked.
   */
  private ActivityLogoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull TextView joinQq, @NonNull LinearLayout logOutStep1,
      @NonNull LinearLayout logOutStep2, @NonNull TextView logout, @NonNull TextView textHintLogout,
      @NonNull Toolbar toolbar, @NonNull View viewLine) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.joinQq = joinQq;
    this.logOutStep1 = logOutStep1;
    this.logOutStep2 = logOutStep2;
    this.logout = logout;
    this.textHintLogout = textHintLogout;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the manual addView below runs only when attachToParent is
    // true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break leaves it naming the first missing view,
    // checked from content_layout through view_line.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.join_qq;
      TextView joinQq = ViewBindings.findChildViewById(rootView, id);
      if (joinQq == null) {
        break missingId;
      }

      id = R.id.log_out_step_1;
      LinearLayout logOutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (logOutStep1 == null) {
        break missingId;
      }

      id = R.id.log_out_step_2;
      LinearLayout logOutStep2 = ViewBindings.findChildViewById(rootView, id);
      if (logOutStep2 == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.text_hint_logout;
      TextView textHintLogout = ViewBindings.findChildViewById(rootView, id);
      if (textHintLogout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      // viewLine is typed as a plain View, so any view carrying this ID satisfies the lookup,
      // whereas the typed fields above throw ClassCastException on a type mismatch.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLogoutBinding((LinearLayout) rootView, contentLayout, joinQq, logOutStep1,
          logOutStep2, logout, textHintLogout, toolbar, viewLine);
    }
    // This is reached only by a break; its message carries the full resource name of the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
