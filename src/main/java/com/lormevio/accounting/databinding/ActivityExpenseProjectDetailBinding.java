/*
 * Binds the expense project detail screen. inflate expands
 * R.layout.activity_expense_project_detail, and bind looks up nine required children in a fixed
 * order, passing them with the ConstraintLayout root to the private constructor. The binding is
 * built only when every lookup succeeds; otherwise the first missing id, turned into its resource
 * name, is reported in a NullPointerException. All fields are final and set once, so each binding
 * stays tied to the one tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityExpenseProjectDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as are toolbarLine and vDiv, so only View methods are available on these
   * without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView btnAddRecord;

  @NonNull
  public final JZImageView btnDelete;

  @NonNull
  public final TextView btnSettle;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvPFlow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final View vDiv;

  /**
   * Called only from bind. Its argument order must match that call, because the three plain View
   * parameters, and the two TextView ones, would accept one another if swapped.
   */
  private ActivityExpenseProjectDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull TextView btnAddRecord, @NonNull JZImageView btnDelete,
      @NonNull TextView btnSettle, @NonNull LinearLayout llBottom, @NonNull RecyclerView rvPFlow,
      @NonNull Toolbar toolbar, @NonNull View toolbarLine, @NonNull View vDiv) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnAddRecord = btnAddRecord;
    this.btnDelete = btnDelete;
    this.btnSettle = btnSettle;
    this.llBottom = llBottom;
    this.rvPFlow = rvPFlow;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.vDiv = vDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so the parent only supplies layout params, then adds the root by
   * hand; parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static ActivityExpenseProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_expense_project_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseProjectDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view; for
    // example, an absent btn_settle stops the search before ll_bottom is tried and is the id
    // reported.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_add_record;
      TextView btnAddRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRecord == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      // The cast to JZImageView happens at this assignment, so a btn_delete of another view class
      // fails with ClassCastException rather than the missing-id error.
      JZImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_settle;
      TextView btnSettle = ViewBindings.findChildViewById(rootView, id);
      if (btnSettle == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_p_flow;
      RecyclerView rvPFlow = ViewBindings.findChildViewById(rootView, id);
      if (rvPFlow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.v_div;
      View vDiv = ViewBindings.findChildViewById(rootView, id);
      if (vDiv == null) {
        break missingId;
      }

      // The root is cast here; a top view that is not a ConstraintLayout throws ClassCastException
      // even though every child was found.
      return new ActivityExpenseProjectDetailBinding((ConstraintLayout) rootView, bottomLine,
          btnAddRecord, btnDelete, btnSettle, llBottom, rvPFlow, toolbar, toolbarLine, vDiv);
    }
    // getResourceName gives the full resource name for the message; Resources.NotFoundException is
    // thrown instead if id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
