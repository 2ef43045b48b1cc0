/*
 * Binds a LinearLayout-rooted layout whose only required child is a JZImageView. With a single
 * lookup, bind needs no labelled block: it checks the one id directly and throws a
 * NullPointerException naming it when it is absent. Both inflate overloads reach bind after
 * inflating.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewCategoryExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView ivShuoming;

  private ViewCategoryExplainBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView ivShuoming) {
    this.rootView = rootView;
    this.ivShuoming = ivShuoming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_category_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryExplainBinding bind(@NonNull View rootView) {
    int id = R.id.iv_shuoming;
    JZImageView ivShuoming = ViewBindings.findChildViewById(rootView, id);
    if (ivShuoming == null) {
      // getResourceName turns the numeric id into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout; any other root type fails here with
    // ClassCastException.
    return new ViewCategoryExplainBinding((LinearLayout) rootView, ivShuoming);
  }
}
