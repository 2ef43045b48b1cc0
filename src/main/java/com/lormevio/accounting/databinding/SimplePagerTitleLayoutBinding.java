/*
 * Binds the simple_pager_title_layout layout, a ConstraintLayout root with a JZImageView child of
 * id title_img, to a holder exposing both. inflate creates the tree and hands the root to bind,
 * which wraps the found child or throws a NullPointerException naming title_img.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class SimplePagerTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView titleImg;

  private SimplePagerTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView titleImg) {
    this.rootView = rootView;
    this.titleImg = titleImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes the root's layout params; attachment follows only if attachToParent
    // is true, requiring a non-null parent.
    View root = inflater.inflate(R.layout.simple_pager_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePagerTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers rootView's descendants but not rootView itself; a title_img view that is
      // not a JZImageView throws ClassCastException at this assignment.
      JZImageView titleImg = ViewBindings.findChildViewById(rootView, R.id.title_img);
      if (titleImg == null) {
        id = R.id.title_img;
        break missingId;
      }

      return new SimplePagerTitleLayoutBinding((ConstraintLayout) rootView, titleImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
