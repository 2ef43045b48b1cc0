/*
 * Binds view_main_accounting_item_node, a RelativeLayout holding a date TextView, dayNode and
 * lineBottom ImageViews and a totalEarn TextView. bind looks up those four children. rootNode is
 * not looked up: it is the root view itself, so rootNode and getRoot() return the same object.
 * inflate builds the tree and always ends in bind.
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

public final class ViewMainAccountingItemNodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView dayNode;

  @NonNull
  public final ImageView lineBottom;

  /**
   * This field references the same object as rootView, exposed under its layout id name and typed
   * as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootNode;

  @NonNull
  public final TextView totalEarn;

  private ViewMainAccountingItemNodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView date, @NonNull ImageView dayNode, @NonNull ImageView lineBottom,
      @NonNull RelativeLayout rootNode, @NonNull TextView totalEarn) {
    this.rootView = rootView;
    this.date = date;
    this.dayNode = dayNode;
    this.lineBottom = lineBottom;
    this.rootNode = rootNode;
    this.totalEarn = totalEarn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainAccountingItemNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainAccountingItemNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached just after, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_main_accounting_item_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainAccountingItemNodeBinding bind(@NonNull View rootView) {
    int id;
    // date, dayNode and lineBottom are checked in that order, then totalEarn. A break leaves id
    // set to the first one not found.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day_node;
      ImageView dayNode = ViewBindings.findChildViewById(rootView, id);
      if (dayNode == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      ImageView lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root-level rootNode is obtained by
      // casting instead of searching and needs no null check. id is left unchanged here.
      RelativeLayout rootNode = (RelativeLayout) rootView;

      id = R.id.total_earn;
      TextView totalEarn = ViewBindings.findChildViewById(rootView, id);
      if (totalEarn == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rootNode, so both fields share the
      // reference.
      return new ViewMainAccountingItemNodeBinding((RelativeLayout) rootView, date, dayNode,
          lineBottom, rootNode, totalEarn);
    }
    // Builds the error from the id that failed, for example :id/total_earn if only that child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
