/*
 * Gives typed access to the three children of the item_secondary_parent_fund layout: a divider
 * view, a JZImageView and a text view. inflate builds the tree and passes it to bind. bind throws
 * for the first child it cannot find, and otherwise returns them with the RelativeLayout root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemSecondaryParentFundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id is accepted.
   */
  @NonNull
  public final View bottomDiv;

  @NonNull
  public final JZImageView fundIc;

  @NonNull
  public final TextView fundName;

  private ItemSecondaryParentFundBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDiv, @NonNull JZImageView fundIc, @NonNull TextView fundName) {
    this.rootView = rootView;
    this.bottomDiv = bottomDiv;
    this.fundIc = fundIc;
    this.fundName = fundName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondaryParentFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondaryParentFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; a non-null parent is
    // required below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_secondary_parent_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondaryParentFundBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the first absent id, for
    // example fund_ic when both fund_ic and fund_name are missing.
    missingId: {
      id = R.id.bottom_div;
      View bottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDiv == null) {
        break missingId;
      }

      id = R.id.fund_ic;
      // Assigned to JZImageView, so the view with this id must be of that class or a
      // ClassCastException follows.
      JZImageView fundIc = ViewBindings.findChildViewById(rootView, id);
      if (fundIc == null) {
        break missingId;
      }

      id = R.id.fund_name;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all children were found.
      return new ItemSecondaryParentFundBinding((RelativeLayout) rootView, bottomDiv, fundIc,
          fundName);
    }
    // Looks up the resource name of the missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
