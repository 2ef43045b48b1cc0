/*
 * Wraps the activity_wallet layout, holding a LinearLayout root and three children found by ID:
 * rvWallet, toolbar and tvTotalMoney. Both inflate overloads end in bind, which requires all three
 * and otherwise throws naming the first absent ID.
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

/**
 * The private constructor leaves bind as the only way to create an instance, which keeps every
 * public field non-null.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWallet;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTotalMoney;

  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvWallet,
      @NonNull Toolbar toolbar, @NonNull TextView tvTotalMoney) {
    this.rootView = rootView;
    this.rvWallet = rvWallet;
    this.toolbar = toolbar;
    this.tvTotalMoney = tvTotalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the returned view is the layout root, and adds it to
   * parent only on request. With attachToParent true, a null parent fails at addView.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched for, so a break leaves the absent one behind. If
    // rv_wallet is absent, for example, toolbar and tv_totalMoney are never checked.
    missingId: {
      id = R.id.rv_wallet;
      RecyclerView rvWallet = ViewBindings.findChildViewById(rootView, id);
      if (rvWallet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_totalMoney;
      TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, matching the return type
      // of getRoot.
      return new ActivityWalletBinding((LinearLayout) rootView, rvWallet, toolbar, tvTotalMoney);
    }
    // The resource name in package:type/entry form replaces the bare integer in the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
