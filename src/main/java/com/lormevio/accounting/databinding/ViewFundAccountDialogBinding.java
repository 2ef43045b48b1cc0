/*
 * Binds view_fund_account_dialog: a LinearLayout root, exposed both through getRoot and as
 * dialogView, holding a RecyclerView, two TextViews, a plain View and three inner LinearLayouts.
 * inflate feeds the inflated root to bind. bind first casts the root, then looks up seven children
 * by id in a fixed order. It constructs the binding only when all seven are found; the first
 * missing one is named in a NullPointerException.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewFundAccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so getRoot() and dialogView can be used interchangeably.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final LinearLayout fundAddLayout;

  @NonNull
  public final TextView fundClose;

  @NonNull
  public final LinearLayout fundEmpty;

  /**
   * A RecyclerView bound under fund_list. bind only finds it and sets nothing on it.
   */
  @NonNull
  public final RecyclerView fundList;

  @NonNull
  public final LinearLayout fundSetupLayout;

  /**
   * Typed as plain View, so any view type with id line passes the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView memberPickTitle;

  private ViewFundAccountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull LinearLayout fundAddLayout,
      @NonNull TextView fundClose, @NonNull LinearLayout fundEmpty,
      @NonNull RecyclerView fundList, @NonNull LinearLayout fundSetupLayout, @NonNull View line,
      @NonNull TextView memberPickTitle) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.fundAddLayout = fundAddLayout;
    this.fundClose = fundClose;
    this.fundEmpty = fundEmpty;
    this.fundList = fundList;
    this.fundSetupLayout = fundSetupLayout;
    this.line = line;
    this.memberPickTitle = memberPickTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFundAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFundAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's root rather than the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fund_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFundAccountDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, because findChildViewById searches only the root's children and
      // would not return the root. If the root is another type, ClassCastException is thrown
      // before any id is checked.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.fund_add_layout;
      LinearLayout fundAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundAddLayout == null) {
        break missingId;
      }

      id = R.id.fund_close;
      TextView fundClose = ViewBindings.findChildViewById(rootView, id);
      if (fundClose == null) {
        break missingId;
      }

      id = R.id.fund_empty;
      LinearLayout fundEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fundEmpty == null) {
        break missingId;
      }

      id = R.id.fund_list;
      RecyclerView fundList = ViewBindings.findChildViewById(rootView, id);
      if (fundList == null) {
        break missingId;
      }

      id = R.id.fund_setup_layout;
      LinearLayout fundSetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundSetupLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.member_pick_title;
      TextView memberPickTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberPickTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts yield the one object stored as rootView
      // and dialogView.
      return new ViewFundAccountDialogBinding((LinearLayout) rootView, dialogView, fundAddLayout,
          fundClose, fundEmpty, fundList, fundSetupLayout, line, memberPickTitle);
    }
    // A missing member_pick_title, for example, produces a message ending in id/member_pick_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
