/*
 * Holds typed references to the views of the activity_charge_installment_list layout, with a
 * LinearLayout as its root. inflate builds the layout, attaches it by hand when asked, and passes
 * the root to bind. bind finds the seven required children by id in a fixed order and builds the
 * binding, or throws naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityChargeInstallmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyHint;

  @NonNull
  public final RecyclerView installmentList;

  @NonNull
  public final TextView installmentRecord;

  @NonNull
  public final TextView moneySel;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final FrameLayout nextStepLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChargeInstallmentListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyHint, @NonNull RecyclerView installmentList,
      @NonNull TextView installmentRecord, @NonNull TextView moneySel, @NonNull TextView nextStep,
      @NonNull FrameLayout nextStepLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.installmentList = installmentList;
    this.installmentRecord = installmentRecord;
    this.moneySel = moneySel;
    this.nextStep = nextStep;
    this.nextStepLayout = nextStepLayout;
    this.toolbar = toolbar;
  }

  /**
   * The root is not looked up by id; it is the very view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeInstallmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeInstallmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the explicit addView so
    // the root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_charge_installment_list, parent, false);
    // Calling this with attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeInstallmentListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the view that
    // was missing.
    missingId: {
      // If installment_list and toolbar are both missing, the block stops at installment_list and
      // only that id appears in the message.
      id = R.id.empty_hint;
      LinearLayout emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.installment_list;
      RecyclerView installmentList = ViewBindings.findChildViewById(rootView, id);
      if (installmentList == null) {
        break missingId;
      }

      id = R.id.installment_record;
      TextView installmentRecord = ViewBindings.findChildViewById(rootView, id);
      if (installmentRecord == null) {
        break missingId;
      }

      id = R.id.money_sel;
      TextView moneySel = ViewBindings.findChildViewById(rootView, id);
      if (moneySel == null) {
        break missingId;
      }

      id = R.id.next_step;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.next_step_layout;
      FrameLayout nextStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextStepLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all seven lookups
      // have succeeded.
      return new ActivityChargeInstallmentListBinding((LinearLayout) rootView, emptyHint,
          installmentList, installmentRecord, moneySel, nextStep, nextStepLayout, toolbar);
    }
    // Converts the numeric id into its resource name so the exception text says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
