/*
 * Binds the activity_vip_data_recover_date layout, rooted at a LinearLayout, to typed fields.
 * These include the VipRecoverDatePicker, the dataBackLayout FrameLayout, the noDataBackLayout
 * ConstraintLayout and two text views. An inflate overload inflates the layout and passes its root
 * to bind, or a caller calls bind directly. bind looks up each child by ID in order and throws a
 * NullPointerException naming the first ID it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.VipRecoverDatePicker;

/**
 * 数据恢复选择日期
 */
public final class ActivityVipDataRecoverDateBinding implements ViewBinding {
  /**
   * This is the root LinearLayout handed to bind, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dataBackLayout;

  /**
   * This is a custom picker from the app's ui package. bind requires the date_picker view to be of
   * this class, or the lookup throws ClassCastException.
   */
  @NonNull
  public final VipRecoverDatePicker datePicker;

  @NonNull
  public final ConstraintLayout noDataBackLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRecover;

  @NonNull
  public final TextView tvSubmitRecover;

  /**
   * Private, so only bind creates instances, and only once all six lookups have returned views.
   */
  private ActivityVipDataRecoverDateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dataBackLayout, @NonNull VipRecoverDatePicker datePicker,
      @NonNull ConstraintLayout noDataBackLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvRecover, @NonNull TextView tvSubmitRecover) {
    this.rootView = rootView;
    this.dataBackLayout = dataBackLayout;
    this.datePicker = datePicker;
    this.noDataBackLayout = noDataBackLayout;
    this.toolbar = toolbar;
    this.tvRecover = tvRecover;
    this.tvSubmitRecover = tvSubmitRecover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipDataRecoverDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipDataRecoverDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params. Attachment follows below if requested,
    // and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_vip_data_recover_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipDataRecoverDateBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break carries the failing view's ID out of the block.
    // Later lookups are not attempted.
    missingId: {
      id = R.id.data_back_layout;
      FrameLayout dataBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataBackLayout == null) {
        break missingId;
      }

      id = R.id.date_picker;
      VipRecoverDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.no_data_back_layout;
      ConstraintLayout noDataBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataBackLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_recover;
      TextView tvRecover = ViewBindings.findChildViewById(rootView, id);
      if (tvRecover == null) {
        break missingId;
      }

      id = R.id.tv_submit_recover;
      TextView tvSubmitRecover = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitRecover == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityVipDataRecoverDateBinding((LinearLayout) rootView, dataBackLayout,
          datePicker, noDataBackLayout, toolbar, tvRecover, tvSubmitRecover);
    }
    // The resource name of the last attempted ID goes into the message, so the exception names
    // exactly one absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
