/*
 * Wraps the list_loan_owed_change_item layout: a RelativeLayout root with a divider image, memo
 * and money texts, a type icon and a type name. The inflate overloads create the views and pass
 * them to bind. bind resolves the five children in a fixed order and returns a holder with final
 * fields, or throws on the first child it cannot find.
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

public final class ListLoanOwedChangeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private ListLoanOwedChangeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView divider,
      @NonNull TextView memo, @NonNull TextView money, @NonNull JZImageView typeIcon,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.divider = divider;
    this.memo = memo;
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
  public static ListLoanOwedChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLoanOwedChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach set to false gives the root correct layout
    // parameters. addView then attaches it only when asked, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_loan_owed_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoanOwedChangeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. Breaking out of this labeled block therefore
    // leaves id set to the first absent view. For example, if memo and money are both absent, the
    // error names memo, because memo is checked first.
    missingId: {
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.type_icon;
      // The type is taken from the declared variable, so a view with this id that is not a
      // JZImageView fails with ClassCastException, not through the null check.
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      return new ListLoanOwedChangeItemBinding((RelativeLayout) rootView, divider, memo, money,
          typeIcon, typeName);
    }
    // Turns the numeric id left by the break into its resource name, so the NullPointerException
    // message says which view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
