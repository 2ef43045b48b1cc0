/*
 * Binds the activity_category_manage layout, which holds a bill list, name and action texts, a
 * hint area, an edit-button row and a toolbar, to typed fields. inflate creates the tree and
 * passes its root to bind. bind resolves the twelve children in the order the fields are declared
 * and builds the instance only when all are present. Unlike the budget and card bindings, every
 * field here comes from a lookup, so none of them aliases the root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityCategoryManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six btn fields are typed TextView, so a view of another type under any of those ids makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCollectDelete;

  @NonNull
  public final TextView btnCollectMigrate;

  @NonNull
  public final TextView btnCollectModify;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnModifyName;

  @NonNull
  public final LinearLayout hint;

  @NonNull
  public final JZImageView ivShuoming;

  @NonNull
  public final LinearLayout llEditBtn;

  @NonNull
  public final RecyclerView rvBillList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is its only caller, after all twelve lookups have succeeded.
   */
  private ActivityCategoryManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnCollectDelete,
      @NonNull TextView btnCollectMigrate, @NonNull TextView btnCollectModify,
      @NonNull TextView btnDelete, @NonNull TextView btnModifyName,
      @NonNull LinearLayout hint, @NonNull JZImageView ivShuoming,
      @NonNull LinearLayout llEditBtn, @NonNull RecyclerView rvBillList,
      @NonNull Toolbar toolbar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCollectDelete = btnCollectDelete;
    this.btnCollectMigrate = btnCollectMigrate;
    this.btnCollectModify = btnCollectModify;
    this.btnDelete = btnDelete;
    this.btnModifyName = btnModifyName;
    this.hint = hint;
    this.ivShuoming = ivShuoming;
    this.llEditBtn = llEditBtn;
    this.rvBillList = rvBillList;
    this.toolbar = toolbar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below; attachToParent true requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_category_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryManageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // btn_cancel is checked first, so if the root has no children every lookup would return null
      // and the message names btn_cancel.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_collect_delete;
      TextView btnCollectDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectDelete == null) {
        break missingId;
      }

      id = R.id.btn_collect_migrate;
      TextView btnCollectMigrate = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectMigrate == null) {
        break missingId;
      }

      id = R.id.btn_collect_modify;
      TextView btnCollectModify = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectModify == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_modify_name;
      TextView btnModifyName = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyName == null) {
        break missingId;
      }

      // Looked up as a child even though it shares its type with the root, so hint is a separate
      // LinearLayout.
      id = R.id.hint;
      LinearLayout hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.iv_shuoming;
      JZImageView ivShuoming = ViewBindings.findChildViewById(rootView, id);
      if (ivShuoming == null) {
        break missingId;
      }

      id = R.id.ll_edit_btn;
      LinearLayout llEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (llEditBtn == null) {
        break missingId;
      }

      id = R.id.rv_bill_list;
      RecyclerView rvBillList = ViewBindings.findChildViewById(rootView, id);
      if (rvBillList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Adjacent TextView parameters mean an order mistake still compiles, so the arguments must
      // follow the constructor's parameter list exactly.
      return new ActivityCategoryManageBinding((LinearLayout) rootView, btnCancel,
          btnCollectDelete, btnCollectMigrate, btnCollectModify, btnDelete, btnModifyName, hint,
          ivShuoming, llEditBtn, rvBillList, toolbar, tvName);
    }
    // If only tv_name is absent, all eleven earlier lookups pass and the message carries the
    // resource name of R.id.tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
