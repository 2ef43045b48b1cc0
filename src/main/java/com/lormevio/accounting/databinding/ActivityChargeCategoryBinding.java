/*
 * Binds the activity_charge_category layout: a root LinearLayout holding a RecyclerView, a toolbar
 * and an edit text view. The inflate overloads feed bind, which resolves these children and builds
 * an instance only when all are found. The root also appears as the container field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityChargeCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chargeType;

  /**
   * Same LinearLayout as the private root; bind assigns the cast root to this field, so container
   * and getRoot return one object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEdit;

  private ActivityChargeCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chargeType, @NonNull LinearLayout container, @NonNull Toolbar toolbar,
      @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.chargeType = chargeType;
    this.container = container;
    this.toolbar = toolbar;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by the inflater, so attachToParent true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_charge_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.charge_type;
      RecyclerView chargeType = ViewBindings.findChildViewById(rootView, id);
      if (chargeType == null) {
        break missingId;
      }

      // This cast sits between lookups, so a non-LinearLayout root throws ClassCastException
      // before toolbar and tv_edit are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new ActivityChargeCategoryBinding((LinearLayout) rootView, chargeType, container,
          toolbar, tvEdit);
    }
    // The reported name belongs to the first id that failed, in the order charge_type, toolbar,
    // tv_edit; for example, with only tv_edit missing, the message ends in package:id/tv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
