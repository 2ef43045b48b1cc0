/*
 * Holds typed references to the activity_loan_owed_record layout: an add text view, a delete
 * image, a TabLayout, a ViewPager and a toolbar. The LinearLayout root is exposed both through
 * getRoot and as the public containerView. Inflation inflates the layout unattached, adds it to
 * the parent if asked, then hands it to bind. bind finds each view by id and throws a
 * NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Only bind creates instances, and every field is final after that.
 */
public final class ActivityLoanOwedRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addLoanOwed;

  @NonNull
  public final JZImageView btnDelete;

  /**
   * Same object as the private rootView; bind fills it with the cast root rather than with a
   * lookup.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TabLayout llTablayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLoanOwedRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addLoanOwed, @NonNull JZImageView btnDelete,
      @NonNull LinearLayout containerView, @NonNull TabLayout llTablayout,
      @NonNull ViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addLoanOwed = addLoanOwed;
    this.btnDelete = btnDelete;
    this.containerView = containerView;
    this.llTablayout = llTablayout;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanOwedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly after
   * inflation.
   */
  @NonNull
  public static ActivityLoanOwedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loan_owed_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanOwedRecordBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_loan_owed;
      TextView addLoanOwed = ViewBindings.findChildViewById(rootView, id);
      if (addLoanOwed == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      JZImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The cast comes after the add_loan_owed and btn_delete lookups, so a root that is not a
      // LinearLayout fails only once those two views are found, before llTablayout is checked.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.llTablayout;
      TabLayout llTablayout = ViewBindings.findChildViewById(rootView, id);
      if (llTablayout == null) {
        break missingId;
      }

      // The result is assigned as a ViewPager, so a view of another class with this id throws
      // ClassCastException instead of reaching the missing-view path.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLoanOwedRecordBinding((LinearLayout) rootView, addLoanOwed, btnDelete,
          containerView, llTablayout, pager, toolbar);
    }
    // Only a break reaches this line, with id still set to the resource id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
