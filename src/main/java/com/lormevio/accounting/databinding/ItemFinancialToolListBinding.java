/*
 * Gives typed access to the item_financial_tool_list layout: a RelativeLayout root holding an
 * ImageView icon, a nested RelativeLayout rlHot and a TextView tvTitle. Inflation ends in bind,
 * which resolves the three children in that order and refuses to build a partial holder.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemFinancialToolListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed RelativeLayout, so the view with id rlHot must be a RelativeLayout or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlHot;

  @NonNull
  public final TextView tvTitle;

  private ItemFinancialToolListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout rlHot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.rlHot = rlHot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinancialToolListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params; the caller attaches it itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinancialToolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_financial_tool_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancialToolListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rlHot;
      RelativeLayout rlHot = ViewBindings.findChildViewById(rootView, id);
      if (rlHot == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three lookups succeeded here; the root must be a RelativeLayout for this cast to pass.
      return new ItemFinancialToolListBinding((RelativeLayout) rootView, icon, rlHot, tvTitle);
    }
    // Reached only through a break, with id naming the first child not found; e.g. icon present
    // but rlHot absent reports rlHot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
