/*
 * Wraps the inflated activity_logins layout, holding its SoftInputLinearLayout root together with
 * the fragment_container, header_view, scroll_view and toolbar views. Both inflate overloads end
 * in bind, which can also take a view inflated elsewhere. bind searches four descendants in turn
 * and reuses the root itself as loginsRootview. It builds the binding only when all four are
 * found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityLoginsBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView headerView;

  /**
   * This is the same object as rootView and getRoot(), because bind casts the root instead of
   * searching for it.
   */
  @NonNull
  public final SoftInputLinearLayout loginsRootview;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLoginsBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView headerView,
      @NonNull SoftInputLinearLayout loginsRootview, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.headerView = headerView;
    this.loginsRootview = loginsRootview;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added below, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_logins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so a break leaves id on the first missing view in the
    // order fragment_container, header_view, scroll_view, toolbar.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header_view;
      ImageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The root is not searched for and is only cast, so a root that is not a
      // SoftInputLinearLayout throws ClassCastException here rather than reaching the missing-ID
      // path.
      SoftInputLinearLayout loginsRootview = (SoftInputLinearLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLoginsBinding((SoftInputLinearLayout) rootView, fragmentContainer,
          headerView, loginsRootview, scrollView, toolbar);
    }
    // For example, if scroll_view is absent, id still holds R.id.scroll_view and the exception
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
