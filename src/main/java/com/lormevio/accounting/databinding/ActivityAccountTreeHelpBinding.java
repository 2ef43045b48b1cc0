/*
 * Binds the activity_account_tree_help layout, a LinearLayout root holding a toolbar and a text
 * view, to typed fields. inflate creates the tree and passes it to bind, which finds both children
 * by id and throws a NullPointerException naming the first absent one. The root is exposed both by
 * getRoot and by the public treeHelpDetail field, which are the same object.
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

public final class ActivityAccountTreeHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Set to the root itself in bind, not to a separate child view.
   */
  @NonNull
  public final LinearLayout treeHelpDetail;

  @NonNull
  public final TextView tvRule;

  private ActivityAccountTreeHelpBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout treeHelpDetail, @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.treeHelpDetail = treeHelpDetail;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountTreeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountTreeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, with parent used only for
    // layout params; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_tree_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountTreeHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A missing toolbar breaks out before tv_rule is checked, so the message names toolbar even if
    // both views are absent.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only descendants; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout treeHelpDetail = (LinearLayout) rootView;

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      return new ActivityAccountTreeHelpBinding((LinearLayout) rootView, toolbar, treeHelpDetail,
          tvRule);
    }
    // Reached only by a break; id still holds the lookup that failed, and it is turned into its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
