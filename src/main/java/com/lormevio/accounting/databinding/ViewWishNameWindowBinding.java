/*
 * Binds the view_wish_name_window layout, whose LinearLayout root holds a ListView with id
 * def_wish_list. bind looks up only that one child. The root itself fills both the root field and
 * wishListContainer.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewWishNameWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView defWishList;

  /**
   * Refers to the same object as rootView, so changes through either field affect the one root
   * layout.
   */
  @NonNull
  public final LinearLayout wishListContainer;

  private ViewWishNameWindowBinding(@NonNull LinearLayout rootView, @NonNull ListView defWishList,
      @NonNull LinearLayout wishListContainer) {
    this.rootView = rootView;
    this.defWishList = defWishList;
    this.wishListContainer = wishListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishNameWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishNameWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The parent only provides layout params, and the addView below
    // attaches if asked.
    View root = inflater.inflate(R.layout.view_wish_name_window, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishNameWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.def_wish_list;
      ListView defWishList = ViewBindings.findChildViewById(rootView, id);
      if (defWishList == null) {
        break missingId;
      }

      // No lookup here, because the container is the root view itself. This step fails only
      // through the cast, which throws ClassCastException if the root is not a LinearLayout.
      LinearLayout wishListContainer = (LinearLayout) rootView;

      return new ViewWishNameWindowBinding((LinearLayout) rootView, defWishList,
          wishListContainer);
    }
    // Reachable only when def_wish_list was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
