/*
 * Binds the list_day_charge_record layout, a FrameLayout root with twelve required descendant
 * views. Either inflate overload creates the tree and passes its root to bind. bind looks up each
 * id in turn, storing it first in a local, and breaks out of a labeled block at the first view not
 * found. It then throws a NullPointerException carrying that id's resource name. When nothing is
 * missing, the private constructor receives all twelve views, so an instance never holds a null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * @noinspection NullableProblems
 */
public final class ListDayChargeRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout only after every lookup has
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountMemo;

  @NonNull
  public final LinearLayout containerTypeIcon;

  /**
   * Must be an ImageView. The generic lookup's result is cast to this declared type on assignment,
   * so a view of another class under divider throws ClassCastException.
   */
  @NonNull
  public final ImageView divider;

  /**
   * Typed as plain View, like dividerMemo and dividerTop, so any view class under this id
   * satisfies the lookup and only its absence fails.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMemo;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final LinearLayout llExtra;

  /**
   * markPicture and typeIcon must be JZImageView instances for the casts in bind to succeed.
   */
  @NonNull
  public final JZImageView markPicture;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView timeToMinutes;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private ListDayChargeRecordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountMemo, @NonNull LinearLayout containerTypeIcon,
      @NonNull ImageView divider, @NonNull View dividerBottom, @NonNull View dividerMemo,
      @NonNull View dividerTop, @NonNull LinearLayout llExtra, @NonNull JZImageView markPicture,
      @NonNull TextView money, @NonNull TextView timeToMinutes, @NonNull JZImageView typeIcon,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.accountMemo = accountMemo;
    this.containerTypeIcon = containerTypeIcon;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.dividerMemo = dividerMemo;
    this.dividerTop = dividerTop;
    this.llExtra = llExtra;
    this.markPicture = markPicture;
    this.money = money;
    this.timeToMinutes = timeToMinutes;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDayChargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDayChargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. Passing the parent without attaching still
    // gives the root layout params built for it.
    View root = inflater.inflate(R.layout.list_day_charge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDayChargeRecordBinding bind(@NonNull View rootView) {
    // Always set before each lookup, so after a break it names the missing view.
    int id;
    missingId: {
      // Lookups search below the root only, and a root that is not a ViewGroup yields null at
      // once. With several ids absent, the first in this order, starting at account_memo, is the
      // one reported.
      id = R.id.account_memo;
      TextView accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      id = R.id.container_type_icon;
      LinearLayout containerTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerTypeIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_memo;
      View dividerMemo = ViewBindings.findChildViewById(rootView, id);
      if (dividerMemo == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.ll_extra;
      LinearLayout llExtra = ViewBindings.findChildViewById(rootView, id);
      if (llExtra == null) {
        break missingId;
      }

      id = R.id.mark_picture;
      JZImageView markPicture = ViewBindings.findChildViewById(rootView, id);
      if (markPicture == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.time_to_minutes;
      TextView timeToMinutes = ViewBindings.findChildViewById(rootView, id);
      if (timeToMinutes == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned a view. A root that is not a FrameLayout
      // still fails here with ClassCastException.
      return new ListDayChargeRecordBinding((FrameLayout) rootView, accountMemo, containerTypeIcon,
          divider, dividerBottom, dividerMemo, dividerTop, llExtra, markPicture, money,
          timeToMinutes, typeIcon, typeName);
    }
    // Example: if only type_name is missing, id is R.id.type_name, and the message ends with a
    // name of the form package:id/type_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
