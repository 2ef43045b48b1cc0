/*
 * Binds the view_popwin_editplan_layout layout: a LinearLayout root with four TextViews. Three of
 * its ids, createNormalAccount, createShareAccount and joinShareAccount, are the same R.id
 * constants used by ViewPopwinCreateBookLayoutBinding, and reOpenPlan is a fourth. inflate creates
 * the tree and passes the root to bind, which requires all four children and throws a
 * NullPointerException naming the first missing id. Each binding searches only under its own root,
 * so the shared ids do not collide.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewPopwinEditplanLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createNormalAccount;

  @NonNull
  public final TextView createShareAccount;

  @NonNull
  public final TextView joinShareAccount;

  /**
   * Looked up last, so it is searched only after the three shared ids have all been found.
   */
  @NonNull
  public final TextView reOpenPlan;

  private ViewPopwinEditplanLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createNormalAccount, @NonNull TextView createShareAccount,
      @NonNull TextView joinShareAccount, @NonNull TextView reOpenPlan) {
    this.rootView = rootView;
    this.createNormalAccount = createNormalAccount;
    this.createShareAccount = createShareAccount;
    this.joinShareAccount = joinShareAccount;
    this.reOpenPlan = reOpenPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopwinEditplanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopwinEditplanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, which keeps the return value the layout's own root, as
    // bind needs, rather than parent.
    View root = inflater.inflate(R.layout.view_popwin_editplan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopwinEditplanLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.createNormalAccount;
      TextView createNormalAccount = ViewBindings.findChildViewById(rootView, id);
      if (createNormalAccount == null) {
        break missingId;
      }

      id = R.id.createShareAccount;
      TextView createShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (createShareAccount == null) {
        break missingId;
      }

      id = R.id.joinShareAccount;
      TextView joinShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (joinShareAccount == null) {
        break missingId;
      }

      id = R.id.reOpenPlan;
      TextView reOpenPlan = ViewBindings.findChildViewById(rootView, id);
      if (reOpenPlan == null) {
        break missingId;
      }

      return new ViewPopwinEditplanLayoutBinding((LinearLayout) rootView, createNormalAccount,
          createShareAccount, joinShareAccount, reOpenPlan);
    }
    // The resource name comes from rootView's Resources and reflects the id that stopped the
    // search; for example, it ends in id/reOpenPlan if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
