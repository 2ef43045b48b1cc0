/*
 * Binds the activity_money_change layout, a LinearLayout root holding a RecyclerView and a
 * toolbar, to final fields. inflate builds the tree and calls bind. bind looks up
 * money_change_list and then toolbar. If either is missing, it throws a NullPointerException
 * naming that one, so any returned binding holds both views and its root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityMoneyChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView moneyChangeList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMoneyChangeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView moneyChangeList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.moneyChangeList = moneyChangeList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoneyChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneyChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. The root is added to parent separately, and
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_money_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneyChangeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Setting id before each lookup keeps it naming the view being checked. For example, if
    // money_change_list is absent, the break leaves id as R.id.money_change_list and toolbar is
    // never looked up.
    missingId: {
      id = R.id.money_change_list;
      RecyclerView moneyChangeList = ViewBindings.findChildViewById(rootView, id);
      if (moneyChangeList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityMoneyChangeBinding((LinearLayout) rootView, moneyChangeList, toolbar);
    }
    // The message uses the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
