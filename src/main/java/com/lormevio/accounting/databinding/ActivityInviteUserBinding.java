/*
 * Binds the activity_invite_user layout, a LinearLayout root holding a toolbar, two FrameLayouts
 * (pageContainer and pageErr) and a plain View named transition. inflate produces the root and
 * hands it to bind, which checks four child IDs in order and throws on the first one missing.
 * rootview is taken from the root by cast rather than lookup, so it and getRoot() are one object.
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

public final class ActivityInviteUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final FrameLayout pageErr;

  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View transition;

  private ActivityInviteUserBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout pageContainer, @NonNull FrameLayout pageErr,
      @NonNull LinearLayout rootview, @NonNull Toolbar toolbar, @NonNull View transition) {
    this.rootView = rootView;
    this.pageContainer = pageContainer;
    this.pageErr = pageErr;
    this.rootview = rootview;
    this.toolbar = toolbar;
    this.transition = transition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, so true
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * transition is typed as View, so any view with that ID is accepted. The other lookups need
   * their declared types, or the assignment throws ClassCastException.
   */
  @NonNull
  public static ActivityInviteUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.page_err;
      FrameLayout pageErr = ViewBindings.findChildViewById(rootView, id);
      if (pageErr == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs after the page_err lookup and before the
      // toolbar lookup.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transition;
      View transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      return new ActivityInviteUserBinding((LinearLayout) rootView, pageContainer, pageErr,
          rootview, toolbar, transition);
    }
    // A missing toolbar, for example, gives a message ending in id/toolbar, because id still holds
    // the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
