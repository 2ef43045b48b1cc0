/*
 * Holds typed references to the views of the dialog_fund_manage layout so callers can reach them
 * without their own lookups. Both inflate overloads funnel into bind, which looks up eleven views
 * under the root in a fixed order and builds the binding only when all of them exist. Otherwise it
 * throws, naming the first ID it could not find. Instances are immutable after construction and
 * only ever come from bind.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogFundManageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; each public field below is a view
   * found under it by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBalance;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCancel2;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final TextView btnDeleteLate;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final TextView btnLogout2;

  @NonNull
  public final LinearLayout btnMigrate;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView tvTitle;

  private DialogFundManageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBalance,
      @NonNull TextView btnCancel, @NonNull TextView btnCancel2, @NonNull LinearLayout btnDelete,
      @NonNull TextView btnDeleteLate, @NonNull LinearLayout btnLogout,
      @NonNull TextView btnLogout2, @NonNull LinearLayout btnMigrate,
      @NonNull LinearLayout layout1, @NonNull ConstraintLayout layout2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBalance = btnBalance;
    this.btnCancel = btnCancel;
    this.btnCancel2 = btnCancel2;
    this.btnDelete = btnDelete;
    this.btnDeleteLate = btnDeleteLate;
    this.btnLogout = btnLogout;
    this.btnLogout2 = btnLogout2;
    this.btnMigrate = btnMigrate;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFundManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container;
    // the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFundManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true: with false, inflate
    // returns the layout's own root instead of the parent, which is what bind needs, while the
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_fund_manage, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFundManageBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this labeled block; the return below is reached only when all
    // eleven views exist. Lookups run in the listed order, so if btn_cancel and tv_title are both
    // absent, the error names btn_cancel.
    missingId: {
      id = R.id.btn_balance;
      TextView btnBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnBalance == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cancel2;
      TextView btnCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel2 == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_delete_late;
      TextView btnDeleteLate = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLate == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      LinearLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_logout2;
      TextView btnLogout2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout2 == null) {
        break missingId;
      }

      id = R.id.btn_migrate;
      LinearLayout btnMigrate = ViewBindings.findChildViewById(rootView, id);
      if (btnMigrate == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and is reached only after
      // every child lookup succeeded.
      return new DialogFundManageBinding((ConstraintLayout) rootView, btnBalance, btnCancel,
          btnCancel2, btnDelete, btnDeleteLate, btnLogout, btnLogout2, btnMigrate, layout1, layout2,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // btn_logout is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
