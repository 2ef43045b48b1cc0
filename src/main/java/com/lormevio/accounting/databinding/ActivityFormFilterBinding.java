/*
 * Holds typed references to the views of the activity_form_filter layout. The inflate overloads
 * inflate that layout and pass its root to bind; bind can also be given an already inflated root.
 * bind checks eighteen ids in a fixed order and builds the holder only if all are present. The
 * root is cast to LinearLayout only at construction. A missing view ends binding with a
 * NullPointerException naming its id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityFormFilterBinding implements ViewBinding {
  /**
   * Unlike some sibling bindings there is no public root field, so callers reach the root only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView billInExpend;

  @NonNull
  public final JZImageView billOutExpend;

  @NonNull
  public final JZImageView bookExpend;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnSelBill;

  @NonNull
  public final TextView btnSelBook;

  @NonNull
  public final TextView btnSelMember;

  @NonNull
  public final View divBill;

  @NonNull
  public final View divBook;

  @NonNull
  public final View divMember;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final JZImageView memberExpend;

  @NonNull
  public final RecyclerView rvBillIn;

  @NonNull
  public final RecyclerView rvBillOut;

  @NonNull
  public final RecyclerView rvBook;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final View viewClose;

  /**
   * Reached only from bind after all eighteen lookups succeed, which is what keeps every field
   * non-null.
   */
  private ActivityFormFilterBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView billInExpend, @NonNull JZImageView billOutExpend,
      @NonNull JZImageView bookExpend, @NonNull TextView btnOk, @NonNull TextView btnReset,
      @NonNull TextView btnSelBill, @NonNull TextView btnSelBook, @NonNull TextView btnSelMember,
      @NonNull View divBill, @NonNull View divBook, @NonNull View divMember,
      @NonNull FrameLayout fl, @NonNull JZImageView memberExpend, @NonNull RecyclerView rvBillIn,
      @NonNull RecyclerView rvBillOut, @NonNull RecyclerView rvBook, @NonNull RecyclerView rvMember,
      @NonNull View viewClose) {
    this.rootView = rootView;
    this.billInExpend = billInExpend;
    this.billOutExpend = billOutExpend;
    this.bookExpend = bookExpend;
    this.btnOk = btnOk;
    this.btnReset = btnReset;
    this.btnSelBill = btnSelBill;
    this.btnSelBook = btnSelBook;
    this.btnSelMember = btnSelMember;
    this.divBill = divBill;
    this.divBook = divBook;
    this.divMember = divMember;
    this.fl = fl;
    this.memberExpend = memberExpend;
    this.rvBillIn = rvBillIn;
    this.rvBillOut = rvBillOut;
    this.rvBook = rvBook;
    this.rvMember = rvMember;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so no layout params come
   * from a parent.
   */
  @NonNull
  public static ActivityFormFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflater returns the layout root and a given
    // parent only shapes its layout params. Attaching, when requested, happens through addView
    // below. Asking to attach without a parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_form_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormFilterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first absent id, so a layout missing several of these views reports only
    // the earliest in this order.
    missingId: {
      id = R.id.bill_in_expend;
      // The generic result is cast to JZImageView on assignment, so a view of another type under
      // this id throws ClassCastException, not the missing-view error.
      JZImageView billInExpend = ViewBindings.findChildViewById(rootView, id);
      if (billInExpend == null) {
        break missingId;
      }

      id = R.id.bill_out_expend;
      JZImageView billOutExpend = ViewBindings.findChildViewById(rootView, id);
      if (billOutExpend == null) {
        break missingId;
      }

      id = R.id.book_expend;
      JZImageView bookExpend = ViewBindings.findChildViewById(rootView, id);
      if (bookExpend == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_sel_bill;
      TextView btnSelBill = ViewBindings.findChildViewById(rootView, id);
      if (btnSelBill == null) {
        break missingId;
      }

      id = R.id.btn_sel_book;
      TextView btnSelBook = ViewBindings.findChildViewById(rootView, id);
      if (btnSelBook == null) {
        break missingId;
      }

      id = R.id.btn_sel_member;
      TextView btnSelMember = ViewBindings.findChildViewById(rootView, id);
      if (btnSelMember == null) {
        break missingId;
      }

      id = R.id.div_bill;
      // Typed as plain View, so any widget carrying this id passes; only its absence fails the
      // check.
      View divBill = ViewBindings.findChildViewById(rootView, id);
      if (divBill == null) {
        break missingId;
      }

      id = R.id.div_book;
      View divBook = ViewBindings.findChildViewById(rootView, id);
      if (divBook == null) {
        break missingId;
      }

      id = R.id.div_member;
      View divMember = ViewBindings.findChildViewById(rootView, id);
      if (divMember == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.member_expend;
      JZImageView memberExpend = ViewBindings.findChildViewById(rootView, id);
      if (memberExpend == null) {
        break missingId;
      }

      id = R.id.rv_bill_in;
      RecyclerView rvBillIn = ViewBindings.findChildViewById(rootView, id);
      if (rvBillIn == null) {
        break missingId;
      }

      id = R.id.rv_bill_out;
      RecyclerView rvBillOut = ViewBindings.findChildViewById(rootView, id);
      if (rvBillOut == null) {
        break missingId;
      }

      id = R.id.rv_book;
      RecyclerView rvBook = ViewBindings.findChildViewById(rootView, id);
      if (rvBook == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eighteen lookups have passed. A wrong root
      // type therefore surfaces as ClassCastException only when every child view was found.
      return new ActivityFormFilterBinding((LinearLayout) rootView, billInExpend, billOutExpend,
          bookExpend, btnOk, btnReset, btnSelBill, btnSelBook, btnSelMember, divBill, divBook,
          divMember, fl, memberExpend, rvBillIn, rvBillOut, rvBook, rvMember, viewClose);
    }
    // The resource name, such as package:id/view_close for the last lookup, is appended to the
    // message so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
