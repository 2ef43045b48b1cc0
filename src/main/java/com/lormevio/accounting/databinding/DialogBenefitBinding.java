/*
 * Binds the dialog_benefit layout: inflate builds the view tree and hands its root to bind, which
 * looks up three TextViews by id and stores them, with the root LinearLayout, in final fields. The
 * constructor is private, so an instance can only come from inflate or bind, after which callers
 * read the public fields or getRoot.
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

public final class DialogBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBid;

  @NonNull
  public final TextView tvCopyBid;

  @NonNull
  public final TextView tvGetBenefit;

  private DialogBenefitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBid,
      @NonNull TextView tvCopyBid, @NonNull TextView tvGetBenefit) {
    this.rootView = rootView;
    this.tvBid = tvBid;
    this.tvCopyBid = tvCopyBid;
    this.tvGetBenefit = tvGetBenefit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. The add is done separately below so that bind always receives
    // the inflated root. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_bid;
      TextView tvBid = ViewBindings.findChildViewById(rootView, id);
      if (tvBid == null) {
        break missingId;
      }

      id = R.id.tv_copy_bid;
      TextView tvCopyBid = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyBid == null) {
        break missingId;
      }

      id = R.id.tv_get_benefit;
      TextView tvGetBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvGetBenefit == null) {
        break missingId;
      }

      return new DialogBenefitBinding((LinearLayout) rootView, tvBid, tvCopyBid, tvGetBenefit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
