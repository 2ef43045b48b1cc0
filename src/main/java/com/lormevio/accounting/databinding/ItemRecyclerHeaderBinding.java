/*
 * Gives typed access to the item_recycler_header layout, which holds five text views under a
 * RelativeLayout root. Both inflate overloads create the tree and call bind. bind looks up the
 * five children by id in a fixed order and either returns an instance with final fields or throws
 * for the first absent view.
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

public final class ItemRecyclerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerDate;

  @NonNull
  public final TextView headerMoney;

  @NonNull
  public final TextView headerWeex;

  @NonNull
  public final TextView moneyIn;

  @NonNull
  public final TextView moneyOut;

  private ItemRecyclerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerDate, @NonNull TextView headerMoney, @NonNull TextView headerWeex,
      @NonNull TextView moneyIn, @NonNull TextView moneyOut) {
    this.rootView = rootView;
    this.headerDate = headerDate;
    this.headerMoney = headerMoney;
    this.headerWeex = headerWeex;
    this.moneyIn = moneyIn;
    this.moneyOut = moneyOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's XML layout parameters are not resolved and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root comes back even when a parent is given; the
    // parent only shapes layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.item_recycler_header, parent, false);
    // Calls addView on parent directly, so attachToParent true with a null parent cannot work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, the value left after a break is the first id
    // whose view was not found; if header_money and money_out are both absent, header_money is the
    // one reported.
    missingId: {
      id = R.id.header_date;
      TextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      id = R.id.header_money;
      TextView headerMoney = ViewBindings.findChildViewById(rootView, id);
      if (headerMoney == null) {
        break missingId;
      }

      id = R.id.header_weex;
      TextView headerWeex = ViewBindings.findChildViewById(rootView, id);
      if (headerWeex == null) {
        break missingId;
      }

      id = R.id.money_in;
      TextView moneyIn = ViewBindings.findChildViewById(rootView, id);
      if (moneyIn == null) {
        break missingId;
      }

      id = R.id.money_out;
      TextView moneyOut = ViewBindings.findChildViewById(rootView, id);
      if (moneyOut == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new ItemRecyclerHeaderBinding((RelativeLayout) rootView, headerDate, headerMoney,
          headerWeex, moneyIn, moneyOut);
    }
    // The numeric id is turned into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
