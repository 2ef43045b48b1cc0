/*
 * Binds the list_form2_bill_flow_item layout, whose RelativeLayout root carries seven required
 * descendant views. The inflate overloads build the tree and hand its root to bind. bind finds
 * each view by id in a fixed order, breaking out to a NullPointerException that names the first
 * missing id. It also exposes the root itself as rootItem. The lookups only search below the root,
 * so rootItem comes from a cast of the root rather than from a lookup.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
public final class ListForm2BillFlowItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as rootItem.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountMemo;

  @NonNull
  public final JZImageView iconInstallment;

  @NonNull
  public final JZImageView markPicture;

  /**
   * A plain ImageView, while markPicture, iconInstallment and typeIcon must be JZImageView. Each
   * lookup result is cast to its declared type on assignment, so a view of the wrong class throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView markPictureLine;

  @NonNull
  public final TextView money;

  /**
   * Holds the same reference as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final RelativeLayout rootItem;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private ListForm2BillFlowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountMemo, @NonNull JZImageView iconInstallment,
      @NonNull JZImageView markPicture, @NonNull ImageView markPictureLine, @NonNull TextView money,
      @NonNull RelativeLayout rootItem, @NonNull JZImageView typeIcon, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.accountMemo = accountMemo;
    this.iconInstallment = iconInstallment;
    this.markPicture = markPicture;
    this.markPictureLine = markPictureLine;
    this.money = money;
    this.rootItem = rootItem;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2BillFlowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2BillFlowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The parent is still passed when not
    // attaching so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.list_form2_bill_flow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2BillFlowItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Ids are tried in this order, so with several absent only the first, counting from
      // account_memo, is reported. A root that is not a ViewGroup fails here.
      id = R.id.account_memo;
      TextView accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      id = R.id.icon_installment;
      JZImageView iconInstallment = ViewBindings.findChildViewById(rootView, id);
      if (iconInstallment == null) {
        break missingId;
      }

      id = R.id.mark_picture;
      JZImageView markPicture = ViewBindings.findChildViewById(rootView, id);
      if (markPicture == null) {
        break missingId;
      }

      id = R.id.mark_picture_line;
      ImageView markPictureLine = ViewBindings.findChildViewById(rootView, id);
      if (markPictureLine == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, before type_icon and type_name are checked, so their absence
      // would not be reported in that case.
      RelativeLayout rootItem = (RelativeLayout) rootView;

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

      return new ListForm2BillFlowItemBinding((RelativeLayout) rootView, accountMemo, iconInstallment,
          markPicture, markPictureLine, money, rootItem, typeIcon, typeName);
    }
    // Example: if only type_icon is missing, id is R.id.type_icon, and the message ends with a
    // name of the form package:id/type_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
