/*
 * Binds the activity_skin_manage layout, a LinearLayout root holding a list and a toolbar, to
 * typed fields. bind casts the root first, then looks up skin_items and toolbar in that order. It
 * either throws with the resource name of the first missing id or returns an instance whose root
 * and rootView are the same view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivitySkinManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView skinItems;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySkinManageBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull RecyclerView skinItems, @NonNull Toolbar toolbar) {
    this.root = root;
    this.rootView = rootView;
    this.skinItems = skinItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySkinManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout's root itself is returned, and the parent only sizes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_skin_manage, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root of the wrong type fails before any child is checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.skin_items;
      RecyclerView skinItems = ViewBindings.findChildViewById(rootView, id);
      if (skinItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySkinManageBinding((LinearLayout) rootView, rootView_, skinItems, toolbar);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
