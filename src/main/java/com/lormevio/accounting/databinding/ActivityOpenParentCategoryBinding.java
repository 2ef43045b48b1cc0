/*
 * Binds the activity_open_parent_category layout, whose root is a RelativeLayout, to four typed
 * children: btnAutoClassify, image, toolbar and tvExplain. inflate creates the tree and calls
 * bind; bind builds the binding only once all four lookups have succeeded.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityOpenParentCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAutoClassify;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExplain;

  /**
   * Only bind calls this constructor, so each public field is non-null whenever a binding exists.
   */
  private ActivityOpenParentCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAutoClassify, @NonNull ImageView image, @NonNull Toolbar toolbar,
      @NonNull TextView tvExplain) {
    this.rootView = rootView;
    this.btnAutoClassify = btnAutoClassify;
    this.image = image;
    this.toolbar = toolbar;
    this.tvExplain = tvExplain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenParentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenParentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand, so with attachToParent true parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_open_parent_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenParentCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_auto_classify;
      TextView btnAutoClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoClassify == null) {
        break missingId;
      }

      id = R.id.image;
      // image is an ImageView, so a view of another class with this id throws ClassCastException
      // at assignment rather than reaching the missing-id exception.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass; a root that is not a RelativeLayout
      // then throws ClassCastException here.
      return new ActivityOpenParentCategoryBinding((RelativeLayout) rootView, btnAutoClassify, image,
          toolbar, tvExplain);
    }
    // For example, if tv_explain is absent, id equals R.id.tv_explain at the break and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
