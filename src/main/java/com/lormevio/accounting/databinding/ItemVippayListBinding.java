/*
 * Binds the item_vippay_list layout: a RelativeLayout root with a LinearLayout, three TextViews
 * (one of them a RoundTextView) and a second RelativeLayout. inflate builds the tree and hands its
 * root to bind. bind resolves six children in order and constructs the binding only when all are
 * found. Otherwise it throws an exception naming the first missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.flyco.roundview.RoundTextView;

public final class ItemVippayListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final RoundTextView priceDay;

  /**
   * This RelativeLayout is found under the root ID among the descendants of rootView. It is
   * therefore a separate view from the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvTitle;

  private ItemVippayListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llPrice,
      @NonNull TextView originPrice, @NonNull TextView price, @NonNull RoundTextView priceDay,
      @NonNull RelativeLayout root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llPrice = llPrice;
    this.originPrice = originPrice;
    this.price = price;
    this.priceDay = priceDay;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVippayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVippayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the whole inflated layout, not the field of the same name.
    // attachToRoot false makes inflate return it instead of the parent.
    View root = inflater.inflate(R.layout.item_vippay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVippayListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up. For example, if price is found but priceDay is not,
    // the throw reports priceDay and skips root and tvTitle.
    missingId: {
      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.originPrice;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceDay;
      RoundTextView priceDay = ViewBindings.findChildViewById(rootView, id);
      if (priceDay == null) {
        break missingId;
      }

      // The nested RelativeLayout is looked up like any other child. A missing root ID fails bind
      // even though getRoot would still have a view.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout and passed first, while the nested root is passed
      // separately as the fifth argument.
      return new ItemVippayListBinding((RelativeLayout) rootView, llPrice, originPrice, price,
          priceDay, root, tvTitle);
    }
    // Reached only after a break. The message uses the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
