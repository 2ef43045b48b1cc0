/*
 * Binds a list screen's layout to typed fields. inflate loads the layout and hands it to bind.
 * bind looks up add, delete, installment_type, pager and toolbar in that order and throws naming
 * the first one missing. The result exposes the root through getRoot.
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

public final class ActivityFixedFinProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView add;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TabLayout installmentType;

  @NonNull
  public final ViewPager pager;

  /**
   * Public alias of the private rootView_: bind passes the same root object to both, so this field
   * and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFixedFinProductListBinding(@NonNull LinearLayout rootView_, @NonNull TextView add,
      @NonNull JZImageView delete, @NonNull TabLayout installmentType, @NonNull ViewPager pager,
      @NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.add = add;
    this.delete = delete;
    this.installmentType = installmentType;
    this.pager = pager;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFixedFinProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixedFinProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies LayoutParams; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixedFinProductListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being looked up, so a break leaves it on the first missing view; with
    // no pager, for example, id ends as R.id.pager and toolbar is never checked.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.installment_type;
      TabLayout installmentType = ViewBindings.findChildViewById(rootView, id);
      if (installmentType == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException, not the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFixedFinProductListBinding((LinearLayout) rootView, add, delete,
          installmentType, pager, rootLayout, toolbar);
    }
    // The numeric id becomes its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
