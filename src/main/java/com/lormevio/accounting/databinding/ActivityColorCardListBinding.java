/*
 * Binds the five views of the activity_color_card_list layout to typed final fields, with a
 * LinearLayout as the root. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each view by id and builds the binding only when all five are found. Otherwise it
 * throws a NullPointerException naming the first missing id. No field repeats the root, so it is
 * reached only through getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityColorCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView colorGrid;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView ivBookColor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBookName;

  /**
   * Only bind calls this constructor, after every lookup has returned a view, so no field is ever
   * null.
   */
  private ActivityColorCardListBinding(@NonNull LinearLayout rootView,
      @NonNull GridView colorGrid, @NonNull TextView complete, @NonNull ImageView ivBookColor,
      @NonNull Toolbar toolbar, @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.colorGrid = colorGrid;
    this.complete = complete;
    this.ivBookColor = ivBookColor;
    this.toolbar = toolbar;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColorCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, not the parent, is the returned root. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_color_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorCardListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so if complete and toolbar are both absent, only complete is
    // reported.
    missingId: {
      id = R.id.color_grid;
      // A view with the color_grid id that is not a GridView fails the implicit cast with a
      // ClassCastException rather than breaking out.
      GridView colorGrid = ViewBindings.findChildViewById(rootView, id);
      if (colorGrid == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.iv_book_color;
      ImageView ivBookColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBookColor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      // The root is cast without a lookup; a non-LinearLayout root throws ClassCastException here,
      // after all five checks.
      return new ActivityColorCardListBinding((LinearLayout) rootView, colorGrid, complete,
          ivBookColor, toolbar, tvBookName);
    }
    // For example, "com.lormevio.accounting:id/color_grid" when color_grid was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
