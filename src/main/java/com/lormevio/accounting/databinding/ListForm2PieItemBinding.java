/*
 * Binds the list_form2_pie_item layout: an arrow and a type icon, a ProgressBar, and money, name
 * and percent texts under a ConstraintLayout root. inflate creates the view tree and calls bind.
 * bind checks six ids in a fixed order and builds the instance only when all are present, so every
 * public field is usable at once. getRoot returns the root so the item can be shown in a list.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListForm2PieItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView arrowRight;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeMoney;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final TextView typePercent;

  /**
   * Private; the only caller is bind, after all six views were found.
   */
  private ListForm2PieItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView arrowRight, @NonNull ProgressBar progress,
      @NonNull JZImageView typeIcon, @NonNull TextView typeMoney, @NonNull TextView typeName,
      @NonNull TextView typePercent) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.progress = progress;
    this.typeIcon = typeIcon;
    this.typeMoney = typeMoney;
    this.typeName = typeName;
    this.typePercent = typePercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2PieItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no attaching can happen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2PieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by the addView below
    // instead, which needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.list_form2_pie_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2PieItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each check overwrites id before its lookup, so a break leaves id at the failing view. For
    // example, a missing type_icon after arrow_right and progress are found yields R.id.type_icon.
    missingId: {
      id = R.id.arrow_right;
      JZImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.progress;
      // Assigned as ProgressBar, so a view of another class under R.id.progress throws
      // ClassCastException here.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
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

      id = R.id.type_percent;
      TextView typePercent = ViewBindings.findChildViewById(rootView, id);
      if (typePercent == null) {
        break missingId;
      }

      return new ListForm2PieItemBinding((ConstraintLayout) rootView, arrowRight, progress,
          typeIcon, typeMoney, typeName, typePercent);
    }
    // Only reached after a break; the numeric id becomes a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
