/*
 * Holds typed references to the root of the activity_credit_account_detail layout and to its child
 * views: two icons, an expandable account list, a divider, four text buttons and a toolbar.
 * inflate inflates the layout, attaches it to the parent only when asked, and then calls bind.
 * bind looks up each id in turn, stops at the first one it cannot find and throws with that id's
 * resource name. If every view is present, it returns a holder whose fields stay fixed from then
 * on.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityCreditAccountDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final JZImageView accountEdit;

  @NonNull
  public final ExpandableListView accountList;

  @NonNull
  public final JZImageView accountManage;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView btnAccount;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnPeriod;

  @NonNull
  public final TextView btnRepay;

  /**
   * This is not a looked-up child. bind stores the root view itself here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCreditAccountDetailBinding(@NonNull LinearLayout rootView_,
      @NonNull JZImageView accountEdit, @NonNull ExpandableListView accountList,
      @NonNull JZImageView accountManage, @NonNull View bottomLine, @NonNull TextView btnAccount,
      @NonNull TextView btnCancel, @NonNull TextView btnPeriod, @NonNull TextView btnRepay,
      @NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.accountEdit = accountEdit;
    this.accountList = accountList;
    this.accountManage = accountManage;
    this.bottomLine = bottomLine;
    this.btnAccount = btnAccount;
    this.btnCancel = btnCancel;
    this.btnPeriod = btnPeriod;
    this.btnRepay = btnRepay;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCreditAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that root is the inflated layout root rather than the parent.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_credit_account_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so the caller must then supply a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditAccountDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids are checked in alphabetical order of their names, and that order decides which id
    // the exception reports when several are missing.
    missingId: {
      id = R.id.account_edit;
      JZImageView accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.account_list;
      ExpandableListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.account_manage;
      JZImageView accountManage = ViewBindings.findChildViewById(rootView, id);
      if (accountManage == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_account;
      TextView btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_period;
      TextView btnPeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriod == null) {
        break missingId;
      }

      id = R.id.btn_repay;
      TextView btnRepay = ViewBindings.findChildViewById(rootView, id);
      if (btnRepay == null) {
        break missingId;
      }

      // The cast runs before the toolbar lookup. If the root is not a LinearLayout,
      // ClassCastException is thrown here even when toolbar would also be missing.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root appears twice in this call, once for getRoot and once as the public rootView
      // field.
      return new ActivityCreditAccountDetailBinding((LinearLayout) rootView, accountEdit,
          accountList, accountManage, bottomLine, btnAccount, btnCancel, btnPeriod, btnRepay,
          rootView1, toolbar);
    }
    // Turns the numeric id left by the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
