/*
 * Holds typed references to the four views of the activity_loan_owed_add_success layout under a
 * LinearLayout root. Both inflate overloads end in bind, which checks the views in order and
 * throws for the first one that is missing.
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

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Only bind creates instances; getRoot returns the LinearLayout the lookups started from.
 */
public final class ActivityLoanOwedAddSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finish;

  @NonNull
  public final LinearLayout msgBlock;

  @NonNull
  public final JZImageView okIcon;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLoanOwedAddSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView finish,
      @NonNull LinearLayout msgBlock, @NonNull JZImageView okIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.finish = finish;
    this.msgBlock = msgBlock;
    this.okIcon = okIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanOwedAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanOwedAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always gets the layout root itself and never
    // parent.
    View root = inflater.inflate(R.layout.activity_loan_owed_add_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanOwedAddSuccessBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order finish, msg_block, ok_icon, toolbar; if both ok_icon and toolbar are
      // absent, only ok_icon is named, because the first break ends the search.
      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.msg_block;
      LinearLayout msgBlock = ViewBindings.findChildViewById(rootView, id);
      if (msgBlock == null) {
        break missingId;
      }

      id = R.id.ok_icon;
      JZImageView okIcon = ViewBindings.findChildViewById(rootView, id);
      if (okIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout root; any other root type throws ClassCastException
      // here, after all four lookups have passed.
      return new ActivityLoanOwedAddSuccessBinding((LinearLayout) rootView, finish, msgBlock,
          okIcon, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
