/*
 * Binds the list_form2_pie_member_total_item layout: a type icon and name plus in, out and total
 * money texts, all under a ConstraintLayout root. The inflate overloads create the tree and hand
 * it to bind. bind confirms the five views in order and either returns a complete instance or
 * throws, naming the first missing id. Callers then write the totals into the fields and add
 * getRoot to their list.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListForm2PieMemberTotalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeInMoney;

  @NonNull
  public final TextView typeMoney;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final TextView typeOutMoney;

  /**
   * Private, so an instance exists only after bind has found each view.
   */
  private ListForm2PieMemberTotalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView typeIcon, @NonNull TextView typeInMoney, @NonNull TextView typeMoney,
      @NonNull TextView typeName, @NonNull TextView typeOutMoney) {
    this.rootView = rootView;
    this.typeIcon = typeIcon;
    this.typeInMoney = typeInMoney;
    this.typeMoney = typeMoney;
    this.typeName = typeName;
    this.typeOutMoney = typeOutMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2PieMemberTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2PieMemberTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching is done only by the addView
    // below, and only when asked.
    View root = inflater.inflate(R.layout.list_form2_pie_member_total_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2PieMemberTotalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run icon, in, total, name, out. If type_money and type_out_money are both absent,
    // the break at type_money stops the block, so the message names only R.id.type_money.
    missingId: {
      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_in_money;
      TextView typeInMoney = ViewBindings.findChildViewById(rootView, id);
      if (typeInMoney == null) {
        break missingId;
      }

      id = R.id.type_money;
      TextView typeMoney = ViewBindings.findChildViewById(rootView, id);
      if (typeMoney == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.type_out_money;
      TextView typeOutMoney = ViewBindings.findChildViewById(rootView, id);
      if (typeOutMoney == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root class throws ClassCastException after the
      // lookups succeed.
      return new ListForm2PieMemberTotalItemBinding((ConstraintLayout) rootView, typeIcon,
          typeInMoney, typeMoney, typeName, typeOutMoney);
    }
    // Runs only after a break, naming the id that the last failed check left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
