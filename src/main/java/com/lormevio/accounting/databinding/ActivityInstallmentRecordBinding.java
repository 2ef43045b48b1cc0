/*
 * Binds the installment record layout, whose three views are a ViewPager, a TabLayout and a
 * toolbar. Callers get an instance from inflate, or by passing an existing root to bind. bind
 * looks the views up in that order and stops at the first missing one with a NullPointerException
 * that names it. The class only holds the references and does not connect the tabs to the pager.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityInstallmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager installmentPager;

  @NonNull
  public final TabLayout installmentType;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInstallmentRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager installmentPager, @NonNull TabLayout installmentType,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.installmentPager = installmentPager;
    this.installmentType = installmentType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the method can return the layout root itself. When a parent is given,
    // it only supplies layout params, and attaching with a true flag needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_installment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallmentRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so the error path reports the first view found missing.
    // For example, a layout without the tab strip reports id/installment_type even if the toolbar
    // is also absent.
    missingId: {
      id = R.id.installment_pager;
      ViewPager installmentPager = ViewBindings.findChildViewById(rootView, id);
      if (installmentPager == null) {
        break missingId;
      }

      id = R.id.installment_type;
      TabLayout installmentType = ViewBindings.findChildViewById(rootView, id);
      if (installmentType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // three lookups have passed.
      return new ActivityInstallmentRecordBinding((LinearLayout) rootView, installmentPager,
          installmentType, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
