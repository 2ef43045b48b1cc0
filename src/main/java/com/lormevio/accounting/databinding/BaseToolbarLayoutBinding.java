/*
 * Wraps an inflated toolbar layout so callers reach its back icon, right-side icon, right-side
 * text and title text through typed fields instead of repeated id lookups. Both inflate overloads
 * end in bind, which checks each required child and then calls the private constructor, so bind is
 * the only way to get an instance. The root LinearLayout is also the toolbar field, so both names
 * refer to one view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class BaseToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final TextView ivRightTitle;

  /**
   * Same object as rootView: bind assigns the cast root to both this field and rootView.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private BaseToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRightImg, @NonNull TextView ivRightTitle,
      @NonNull LinearLayout toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRightImg = ivRightImg;
    this.ivRightTitle = ivRightTitle;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can work out layout params from it. Attaching is
    // always false here and is done by addView below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.base_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right_img;
      ImageView ivRightImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImg == null) {
        break missingId;
      }

      id = R.id.iv_right_title;
      TextView ivRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTitle == null) {
        break missingId;
      }

      // The toolbar is not looked up because it is the root itself. A root that is not a
      // LinearLayout fails here with a ClassCastException, before the title lookup runs.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = R.id.tv_toolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new BaseToolbarLayoutBinding((LinearLayout) rootView, ivBack, ivRightImg,
          ivRightTitle, toolbar, tvToolbarTitle);
    }
    // Example: if iv_back and iv_right_img exist but iv_right_title does not, id still holds
    // R.id.iv_right_title and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
