/*
 * Binds the pop_buget_classify layout, whose FrameLayout root holds two LinearLayouts with ids
 * tv_budget_classify and tv_budget_total, to a holder with a typed field for each. inflate builds
 * the tree and defers to bind, which resolves both ids in turn and constructs the holder only when
 * both exist.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class PopBugetClassifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout tvBudgetClassify;

  @NonNull
  public final LinearLayout tvBudgetTotal;

  private PopBugetClassifyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout tvBudgetClassify, @NonNull LinearLayout tvBudgetTotal) {
    this.rootView = rootView;
    this.tvBudgetClassify = tvBudgetClassify;
    this.tvBudgetTotal = tvBudgetTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBugetClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBugetClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_buget_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBugetClassifyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out of this labeled block, skipping the return;
    // falling out of the block therefore always means a view was missing.
    missingId: {
      LinearLayout tvBudgetClassify = ViewBindings.findChildViewById(rootView, R.id.tv_budget_classify);
      if (tvBudgetClassify == null) {
        id = R.id.tv_budget_classify;
        break missingId;
      }

      // Checked only after tv_budget_classify succeeds, so when both are absent the exception
      // names tv_budget_classify.
      LinearLayout tvBudgetTotal = ViewBindings.findChildViewById(rootView, R.id.tv_budget_total);
      if (tvBudgetTotal == null) {
        id = R.id.tv_budget_total;
        break missingId;
      }

      return new PopBugetClassifyBinding((FrameLayout) rootView, tvBudgetClassify, tvBudgetTotal);
    }
    // getResourceName yields a package:type/entry string, so the message ends in something like
    // id/tv_budget_total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
