/*
 * Gives typed access to the item_installment_record_data layout: a LinearLayout root with ten
 * required children. These include the FrameLayout arrow_layout, the RelativeLayout
 * content_layout, two plain Views divider and line, the JZImageView ic_arrow and five TextViews.
 * bind checks the ten ids in a fixed order and stops at the first absent one, so the holder exists
 * only when the layout is complete and each public field is non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemInstallmentRecordDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout arrowLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView date;

  /**
   * divider and line are bound as plain View, so only View methods such as setVisibility apply to
   * them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final JZImageView icArrow;

  @NonNull
  public final View line;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView monthType;

  @NonNull
  public final TextView poundage;

  @NonNull
  public final TextView time;

  /**
   * Takes the root plus all ten children in the same order bind finds them; it is private so that
   * only bind, which has checked each one, can call it.
   */
  private ItemInstallmentRecordDataBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout arrowLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView date, @NonNull View divider, @NonNull JZImageView icArrow,
      @NonNull View line, @NonNull TextView money, @NonNull TextView monthType,
      @NonNull TextView poundage, @NonNull TextView time) {
    this.rootView = rootView;
    this.arrowLayout = arrowLayout;
    this.contentLayout = contentLayout;
    this.date = date;
    this.divider = divider;
    this.icArrow = icArrow;
    this.line = line;
    this.money = money;
    this.monthType = monthType;
    this.poundage = poundage;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallmentRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallmentRecordDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached at inflation so the returned view is the layout root; the optional attach
    // below then adds that root to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.item_installment_record_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallmentRecordDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ten lookups share one id variable, and each assigns id before searching, so a failure at any
    // step leaves id pointing at that step; e.g. nine found and time missing reports R.id.time.
    missingId: {
      id = R.id.arrow_layout;
      FrameLayout arrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      JZImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.month_type;
      TextView monthType = ViewBindings.findChildViewById(rootView, id);
      if (monthType == null) {
        break missingId;
      }

      id = R.id.poundage;
      TextView poundage = ViewBindings.findChildViewById(rootView, id);
      if (poundage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast requires the root to be a
      // LinearLayout.
      return new ItemInstallmentRecordDataBinding((LinearLayout) rootView, arrowLayout,
          contentLayout, date, divider, icArrow, line, money, monthType, poundage, time);
    }
    // Resolves the int id into its resource name so the NullPointerException message identifies
    // the missing view by name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
