/*
 * Wraps the list_recycle_item layout, a LinearLayout root with twelve required children, in a
 * binding with one final field per child. inflate builds the tree and delegates to bind, which
 * checks each child by id in a fixed sequence. bind either returns a fully populated binding or
 * throws on the first id not found. Three fields are typed as plain View, so any view class may
 * sit under those ids, while the others need the declared class or a subclass. Callers use getRoot
 * for the row itself and the public fields for its parts.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ListRecycleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView recycleArrow;

  @NonNull
  public final JZImageView recycleCheck;

  @NonNull
  public final TextView recycleDate;

  @NonNull
  public final LinearLayout recycleDelete;

  /**
   * Typed as View, like recycleDividerGap and recycleExtraBtnDiv, so bind places no class
   * requirement on the view with this id.
   */
  @NonNull
  public final View recycleDivider;

  @NonNull
  public final View recycleDividerGap;

  @NonNull
  public final RelativeLayout recycleExtraBtn;

  @NonNull
  public final View recycleExtraBtnDiv;

  @NonNull
  public final JZImageView recycleIcon;

  @NonNull
  public final TextView recycleMemo;

  @NonNull
  public final LinearLayout recycleRestore;

  @NonNull
  public final TextView recycleTitle;

  private ListRecycleItemBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView recycleArrow, @NonNull JZImageView recycleCheck,
      @NonNull TextView recycleDate, @NonNull LinearLayout recycleDelete,
      @NonNull View recycleDivider, @NonNull View recycleDividerGap,
      @NonNull RelativeLayout recycleExtraBtn, @NonNull View recycleExtraBtnDiv,
      @NonNull JZImageView recycleIcon, @NonNull TextView recycleMemo,
      @NonNull LinearLayout recycleRestore, @NonNull TextView recycleTitle) {
    this.rootView = rootView;
    this.recycleArrow = recycleArrow;
    this.recycleCheck = recycleCheck;
    this.recycleDate = recycleDate;
    this.recycleDelete = recycleDelete;
    this.recycleDivider = recycleDivider;
    this.recycleDividerGap = recycleDividerGap;
    this.recycleExtraBtn = recycleExtraBtn;
    this.recycleExtraBtnDiv = recycleExtraBtnDiv;
    this.recycleIcon = recycleIcon;
    this.recycleMemo = recycleMemo;
    this.recycleRestore = recycleRestore;
    this.recycleTitle = recycleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false lets parent shape layout params without being modified.
    // A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.list_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRecycleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // All twelve lookups share one break target, and the message names the id assigned last before
    // the failed lookup. For example, a layout without recycle_memo passes nine lookups and then
    // fails with the name for R.id.recycle_memo.
    missingId: {
      id = R.id.recycle_arrow;
      // The generic lookup returns whatever type the call site expects. A view of another class
      // under this id fails with ClassCastException, not with the missing-view error.
      JZImageView recycleArrow = ViewBindings.findChildViewById(rootView, id);
      if (recycleArrow == null) {
        break missingId;
      }

      id = R.id.recycle_check;
      JZImageView recycleCheck = ViewBindings.findChildViewById(rootView, id);
      if (recycleCheck == null) {
        break missingId;
      }

      id = R.id.recycle_date;
      TextView recycleDate = ViewBindings.findChildViewById(rootView, id);
      if (recycleDate == null) {
        break missingId;
      }

      id = R.id.recycle_delete;
      LinearLayout recycleDelete = ViewBindings.findChildViewById(rootView, id);
      if (recycleDelete == null) {
        break missingId;
      }

      id = R.id.recycle_divider;
      View recycleDivider = ViewBindings.findChildViewById(rootView, id);
      if (recycleDivider == null) {
        break missingId;
      }

      id = R.id.recycle_divider_gap;
      View recycleDividerGap = ViewBindings.findChildViewById(rootView, id);
      if (recycleDividerGap == null) {
        break missingId;
      }

      id = R.id.recycle_extra_btn;
      RelativeLayout recycleExtraBtn = ViewBindings.findChildViewById(rootView, id);
      if (recycleExtraBtn == null) {
        break missingId;
      }

      id = R.id.recycle_extra_btn_div;
      View recycleExtraBtnDiv = ViewBindings.findChildViewById(rootView, id);
      if (recycleExtraBtnDiv == null) {
        break missingId;
      }

      id = R.id.recycle_icon;
      JZImageView recycleIcon = ViewBindings.findChildViewById(rootView, id);
      if (recycleIcon == null) {
        break missingId;
      }

      id = R.id.recycle_memo;
      TextView recycleMemo = ViewBindings.findChildViewById(rootView, id);
      if (recycleMemo == null) {
        break missingId;
      }

      id = R.id.recycle_restore;
      LinearLayout recycleRestore = ViewBindings.findChildViewById(rootView, id);
      if (recycleRestore == null) {
        break missingId;
      }

      id = R.id.recycle_title;
      TextView recycleTitle = ViewBindings.findChildViewById(rootView, id);
      if (recycleTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many parameters share a type,
      // so a swapped pair would still compile and bind the wrong views.
      return new ListRecycleItemBinding((LinearLayout) rootView, recycleArrow, recycleCheck,
          recycleDate, recycleDelete, recycleDivider, recycleDividerGap, recycleExtraBtn,
          recycleExtraBtnDiv, recycleIcon, recycleMemo, recycleRestore, recycleTitle);
    }
    // Only reachable through a break, so id always holds an id that was assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
