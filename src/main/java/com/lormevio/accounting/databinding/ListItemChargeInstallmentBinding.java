/*
 * Gives typed access to the list_item_charge_installment layout, whose LinearLayout root is also
 * exposed as contentLayout. Alongside it are eight children: mainInfos, markPicture and
 * markPictureLine, memo and memoLayout, money, typeIcon and typeName. bind takes the root directly
 * as the content layout, then resolves the eight children by id in a fixed order, building the
 * holder only when all are found. The inflate overloads only create the hierarchy, optionally
 * attach it, and delegate to bind.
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

public final class ListItemChargeInstallmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through contentLayout affect the view
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout contentLayout;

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

  private ListItemChargeInstallmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout mainInfos,
      @NonNull JZImageView markPicture, @NonNull ImageView markPictureLine, @NonNull TextView memo,
      @NonNull LinearLayout memoLayout, @NonNull TextView money, @NonNull JZImageView typeIcon,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChargeInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChargeInstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself, which bind needs
    // because it casts that view to LinearLayout.
    View root = inflater.inflate(R.layout.list_item_charge_installment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChargeInstallmentBinding bind(@NonNull View rootView) {
    // The root view itself serves as the content layout.
    LinearLayout contentLayout = (LinearLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Because the cast above runs first, a root that is not a LinearLayout throws
    // ClassCastException before any missing child could be reported. Each lookup below then stops
    // the block on null. For example, with memo absent, main_infos, mark_picture and
    // mark_picture_line succeed and the error names memo.
    missingId: {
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

      // The eight found views follow contentLayout in the constructor's order. memo, money and
      // typeName are all TextViews, so a swapped argument among them would still compile.
      return new ListItemChargeInstallmentBinding((LinearLayout) rootView, contentLayout,
          mainInfos, markPicture, markPictureLine, memo, memoLayout, money, typeIcon, typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
