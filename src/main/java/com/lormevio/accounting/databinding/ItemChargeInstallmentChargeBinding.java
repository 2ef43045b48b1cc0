/*
 * Wraps one inflated installment-charge row, keeping its RelativeLayout root and ten named
 * children: layouts for content, main info and memo, image views for selection, type icon, picture
 * and picture line, and text views for type name, money and memo. Callers either inflate, which
 * builds the tree and binds it, or bind a view inflated elsewhere. bind looks the ten children up
 * by id in a fixed order; the first absent one stops binding with an exception naming it, so a
 * returned binding never has an unset field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemChargeInstallmentChargeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the given root to RelativeLayout after all ten
   * lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Declared as plain ImageView while markPicture and typeIcon are JZImageView, so each id's view
   * in the layout must match the declared class.
   */
  @NonNull
  public final ImageView icSel;

  @NonNull
  public final RelativeLayout mainInfos;

  @NonNull
  public final JZImageView markPicture;

  @NonNull
  public final ImageView markPictureLine;

  @NonNull
  public final TextView memo;

  @NonNull
  public final LinearLayout memoLayout;

  @NonNull
  public final TextView money;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private ItemChargeInstallmentChargeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView icSel,
      @NonNull RelativeLayout mainInfos, @NonNull JZImageView markPicture,
      @NonNull ImageView markPictureLine, @NonNull TextView memo, @NonNull LinearLayout memoLayout,
      @NonNull TextView money, @NonNull JZImageView typeIcon, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.icSel = icSel;
    this.mainInfos = mainInfos;
    this.markPicture = markPicture;
    this.markPictureLine = markPictureLine;
    this.memo = memo;
    this.memoLayout = memoLayout;
    this.money = money;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeInstallmentChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeInstallmentChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attach is false so the explicit addView below is
    // the only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_charge_installment_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeInstallmentChargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run content_layout, ic_sel, main_infos, mark_picture, mark_picture_line, memo,
      // memo_layout, money, type_icon, type_name; e.g. with memo_layout absent the first six
      // succeed and the exception names memo_layout.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ic_sel;
      // findChildViewById is generic, so a view of the wrong class under one of these ids throws
      // ClassCastException at assignment rather than reaching the missing-view path.
      ImageView icSel = ViewBindings.findChildViewById(rootView, id);
      if (icSel == null) {
        break missingId;
      }

      id = R.id.main_infos;
      RelativeLayout mainInfos = ViewBindings.findChildViewById(rootView, id);
      if (mainInfos == null) {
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

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.memo_layout;
      LinearLayout memoLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoLayout == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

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

      // Argument order here must match the constructor's parameter order, since several parameters
      // share a type.
      return new ItemChargeInstallmentChargeBinding((RelativeLayout) rootView, contentLayout, icSel,
          mainInfos, markPicture, markPictureLine, memo, memoLayout, money, typeIcon, typeName);
    }
    // The int id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
