/*
 * Binds the activity_finanical_detail layout: bind finds four children by id, and both inflate
 * overloads end in bind. The root returned by getRoot is the RelativeLayout itself, while the
 * public rootView field is a separate FrameLayout child carrying the id rootView. A missing child
 * makes bind throw with that child's resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityFinanicalDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final JZImageView debugMsg;

  /**
   * Not the root: a child found by R.id.rootView, distinct from the object getRoot() returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbarLine;

  private ActivityFinanicalDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull JZImageView debugMsg, @NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull View toolbarLine) {
    this.rootLayout = rootLayout;
    this.debugMsg = debugMsg;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFinanicalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinanicalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finanical_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinanicalDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.debug_msg;
      JZImageView debugMsg = ViewBindings.findChildViewById(rootView, id);
      if (debugMsg == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView_ because the parameter rootView is still needed for the remaining lookups
      // and the error path.
      FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookups run debug_msg, rootView, toolbar, toolbar_line in that order, and the first absent
      // one is the id reported below.
      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // Casting the parameter assumes the layout's root is a RelativeLayout; otherwise
      // ClassCastException is thrown before any binding exists.
      return new ActivityFinanicalDetailBinding((RelativeLayout) rootView, debugMsg, rootView_,
          toolbar, toolbarLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
