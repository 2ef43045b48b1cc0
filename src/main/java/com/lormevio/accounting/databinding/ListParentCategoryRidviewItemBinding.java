/*
 * Binds the list_parent_category_ridview_item layout, a RelativeLayout root with one required
 * RecyclerView, to a typed binding. Inflating hands the new root to bind, which looks the
 * RecyclerView up by id and throws, naming the id, when it is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListParentCategoryRidviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView innerRecy;

  private ListParentCategoryRidviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView innerRecy) {
    this.rootView = rootView;
    this.innerRecy = innerRecy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListParentCategoryRidviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListParentCategoryRidviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a parent can only lend layout params. Adding to the parent
    // happens only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.list_parent_category_ridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListParentCategoryRidviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // There is only one lookup, so whenever the throw is reached, id holds R.id.innerRecy.
    missingId: {
      id = R.id.innerRecy;
      RecyclerView innerRecy = ViewBindings.findChildViewById(rootView, id);
      if (innerRecy == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ListParentCategoryRidviewItemBinding((RelativeLayout) rootView, innerRecy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
