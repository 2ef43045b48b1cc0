/*
 * Binds R.layout.activity_normal_account_detail, including one view wrapped in its own nested
 * binding class. bind finds eight views by id and hands the empty_list view to
 * NormalAccountDetailEmptyViewBinding.bind. It then casts the root and finally finds the toolbar.
 * The first missing id aborts with a NullPointerException naming it. The same LinearLayout root is
 * stored in two fields: the private rootView_ behind getRoot and a public rootView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityNormalAccountDetailBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same rootLayout object here and to the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final JZImageView accountEdit;

  @NonNull
  public final ExpandableListView accountList;

  @NonNull
  public final FrameLayout accountListBg;

  @NonNull
  public final JZImageView accountManage;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView btnAccount;

  @NonNull
  public final TextView btnCancel;

  /**
   * Stores the nested binding object for the included empty-list layout, not the raw view. Its own
   * views are reached through it.
   */
  @NonNull
  public final NormalAccountDetailEmptyViewBinding emptyList;

  /**
   * Public field that bind fills with the same cast root as rootView_, so rootView and getRoot()
   * refer to one object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private. The first and tenth arguments are the same object when called from bind.
   */
  private ActivityNormalAccountDetailBinding(@NonNull LinearLayout rootView_,
      @NonNull JZImageView accountEdit, @NonNull ExpandableListView accountList,
      @NonNull FrameLayout accountListBg, @NonNull JZImageView accountManage,
      @NonNull View bottomLine, @NonNull TextView btnAccount, @NonNull TextView btnCancel,
      @NonNull NormalAccountDetailEmptyViewBinding emptyList, @NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.accountEdit = accountEdit;
    this.accountList = accountList;
    this.accountListBg = accountListBg;
    this.accountManage = accountManage;
    this.bottomLine = bottomLine;
    this.btnAccount = btnAccount;
    this.btnCancel = btnCancel;
    this.emptyList = emptyList;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNormalAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach. The caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back for bind. A supplied parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.activity_normal_account_detail, parent, false);
    if (attachToParent) {
      // Manual attach. A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalAccountDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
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

      id = R.id.account_list_bg;
      FrameLayout accountListBg = ViewBindings.findChildViewById(rootView, id);
      if (accountListBg == null) {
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

      id = R.id.empty_list;
      // Found as a plain View because it is only needed as input to the nested binding's bind.
      View emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }
      // Runs before the toolbar lookup, so a failure inside the included layout surfaces before a
      // missing toolbar would be reported.
      NormalAccountDetailEmptyViewBinding binding_emptyList = NormalAccountDetailEmptyViewBinding.bind(emptyList);

      // Cast before the toolbar is looked up. A non-LinearLayout root throws ClassCastException
      // even if the toolbar is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both rootView_ and rootView with the same view.
      return new ActivityNormalAccountDetailBinding(rootLayout, accountEdit,
          accountList, accountListBg, accountManage, bottomLine, btnAccount, btnCancel,
          binding_emptyList, rootLayout, toolbar);
    }
    // id still holds the last id tried, which is the one that failed, so the message names the
    // first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
