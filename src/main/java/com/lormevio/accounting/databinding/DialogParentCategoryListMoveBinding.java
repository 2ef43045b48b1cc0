/*
 * Exposes the same six views as the plain list dialog binding, but for a layout whose root is a
 * RelativeLayout, while the three child layouts remain LinearLayouts. The root is published as
 * dialogView, and the other five views are found by id beneath it. Inflation always ends in bind,
 * which either returns a fully populated instance or throws NullPointerException naming the first
 * id it could not resolve.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * 一级分类列表的dialog，根布局是相对布局
 * 布局文件:dialog_parent_category_list_move
 */
public final class DialogParentCategoryListMoveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RelativeLayout dialogView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView memberPickTitle;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Takes the root twice, as rootView and dialogView, and bind passes the same object for both.
   */
  private DialogParentCategoryListMoveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClose, @NonNull RelativeLayout dialogView, @NonNull LinearLayout llAdd,
      @NonNull LinearLayout llEmpty, @NonNull TextView memberPickTitle,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogView = dialogView;
    this.llAdd = llAdd;
    this.llEmpty = llEmpty;
    this.memberPickTitle = memberPickTitle;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParentCategoryListMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a window or
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParentCategoryListMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added manually only when
    // requested, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_parent_category_list_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParentCategoryListMoveBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Any failed lookup jumps past the constructor call to the error path below.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a RelativeLayout,
      // before any further lookups run.
      RelativeLayout dialogView = (RelativeLayout) rootView;

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.member_pick_title;
      TextView memberPickTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberPickTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast again for the private field, giving the same reference that was stored as
      // dialogView.
      return new DialogParentCategoryListMoveBinding((RelativeLayout) rootView, btnClose,
          dialogView, llAdd, llEmpty, memberPickTitle, rvList);
    }
    // id holds whichever lookup failed last, which is the first missing id in lookup order,
    // because the block exits on that failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
