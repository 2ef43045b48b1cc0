/*
 * Wraps the activity_excel_search layout and hands out typed references to its views. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each required
 * child by id in a fixed order, then fills the final fields through the private constructor. The
 * object keeps no other state, and each field points at the same view for the object's lifetime.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityExcelSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to RelativeLayout, so a
   * root of another type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * No id lookup fills this field: bind stores the root view itself here, so container and getRoot
   * return the same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final TextView explan;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvThirdExternal;

  private ActivityExcelSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout empty,
      @NonNull TextView explan, @NonNull ImageView ivEmpty, @NonNull View line,
      @NonNull RecyclerView recycle, @NonNull Toolbar toolbar,
      @NonNull TextView tvThirdExternal) {
    this.rootView = rootView;
    this.container = container;
    this.empty = empty;
    this.explan = explan;
    this.ivEmpty = ivEmpty;
    this.line = line;
    this.recycle = recycle;
    this.toolbar = toolbar;
    this.tvThirdExternal = tvThirdExternal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityExcelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExcelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while still
    // returning the inflated root instead of the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_excel_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExcelSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.explan;
      TextView explan = ViewBindings.findChildViewById(rootView, id);
      if (explan == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvThirdExternal;
      TextView tvThirdExternal = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdExternal == null) {
        break missingId;
      }

      return new ActivityExcelSearchBinding((RelativeLayout) rootView, container, empty, explan,
          ivEmpty, line, recycle, toolbar, tvThirdExternal);
    }
    // For example, if ivEmpty is absent after empty and explan were found, id still holds
    // R.id.ivEmpty here, so that full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
