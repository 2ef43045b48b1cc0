/*
 * Binds the normal_account_detail_empty_view layout, a FrameLayout root holding one required
 * LinearLayout with id empty_list. The inflate overloads build that tree and pass it to bind,
 * which fails with a NullPointerException naming the id if the child is missing.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class NormalAccountDetailEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  private NormalAccountDetailEmptyViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyList) {
    this.rootView = rootView;
    this.emptyList = emptyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalAccountDetailEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so root layout attributes that depend on a container are not applied
    // when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalAccountDetailEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.normal_account_detail_empty_view, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers who pass true must
    // also pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalAccountDetailEmptyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout, matching the layout's root.
      return new NormalAccountDetailEmptyViewBinding((FrameLayout) rootView, emptyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
