/*
 * Wraps one inflated message item layout, holding its LinearLayout root plus two plain divider
 * views and three text views for count, date and message. The inflate overloads create the view
 * tree and pass it to bind, which resolves the five children by id in a fixed order. Any absent
 * child stops binding with an exception naming that child.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemBeanMsgBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the given root to LinearLayout, so any other root type
   * fails with ClassCastException once all five children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View topDiv;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMsg;

  private ItemBeanMsgBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull View topDiv, @NonNull TextView tvCount, @NonNull TextView tvDate,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.divider = divider;
    this.topDiv = topDiv;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeanMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeanMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false gives the root correct layout params; the
    // add is done explicitly, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bean_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeanMsgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order divider, top_div, tv_count, tv_date, tv_msg, and id is reset
      // before each one, so if tv_count is absent the exception names tv_count and tv_date and
      // tv_msg are never searched.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.top_div;
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ItemBeanMsgBinding((LinearLayout) rootView, divider, topDiv, tvCount, tvDate,
          tvMsg);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
