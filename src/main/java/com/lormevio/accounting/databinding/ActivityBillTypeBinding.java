/*
 * Binds the activity_bill_type layout, rooted at a LinearLayout, to six typed children: a
 * RecyclerView, a FrameLayout, an ImageView, two TextViews and a Toolbar. Inflation and binding
 * are split, so a caller that already holds a root can call bind directly, while inflate builds
 * the tree first and then binds it. bind walks the ids in a fixed order. It either returns a
 * binding with every field set or throws on the first id with no matching child.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityBillTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView billTypeList;

  /**
   * flSelectAll and selectAll are found independently by their own ids; nothing here checks how
   * the two are nested in the layout.
   */
  @NonNull
  public final FrameLayout flSelectAll;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TextView selectBillOk;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typeName;

  /**
   * Private; bind is the only caller, and it passes the cast root first and then the children in
   * lookup order.
   */
  private ActivityBillTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView billTypeList, @NonNull FrameLayout flSelectAll,
      @NonNull ImageView selectAll, @NonNull TextView selectBillOk, @NonNull Toolbar toolbar,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.billTypeList = billTypeList;
    this.flSelectAll = flSelectAll;
    this.selectAll = selectAll;
    this.selectBillOk = selectBillOk;
    this.toolbar = toolbar;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, that is, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityBillTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container without
    // attaching it; the conditional addView then attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bill_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break the shared variable still holds
    // the id that came back null.
    missingId: {
      id = R.id.bill_type_list;
      // findChildViewById searches below rootView and does not match the root itself, so these ids
      // must belong to descendants.
      RecyclerView billTypeList = ViewBindings.findChildViewById(rootView, id);
      if (billTypeList == null) {
        break missingId;
      }

      id = R.id.fl_select_all;
      FrameLayout flSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (flSelectAll == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_bill_ok;
      TextView selectBillOk = ViewBindings.findChildViewById(rootView, id);
      if (selectBillOk == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all six lookups, so a wrong root type is reported as
      // ClassCastException only when no child is missing.
      return new ActivityBillTypeBinding((LinearLayout) rootView, billTypeList, flSelectAll,
          selectAll, selectBillOk, toolbar, typeName);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
