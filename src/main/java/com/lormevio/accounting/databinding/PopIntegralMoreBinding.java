/*
 * Binds the pop_integral_more layout to a holder that exposes its FrameLayout root, an ImageView
 * divider and four TextViews. Both inflate overloads inflate the layout and call bind, which
 * resolves the five ids in a fixed order and returns the holder only if every one is found;
 * otherwise it throws a NullPointerException naming the first id that failed. Calling bind
 * directly reuses a tree inflated elsewhere.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class PopIntegralMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageView, so the view with id divider must be an ImageView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView tvIntegralRecord;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvWithdrawRecord;

  private PopIntegralMoreBinding(@NonNull FrameLayout rootView, @NonNull ImageView divider,
      @NonNull TextView tvIntegralRecord, @NonNull TextView tvQuestion, @NonNull TextView tvShare,
      @NonNull TextView tvWithdrawRecord) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvIntegralRecord = tvIntegralRecord;
    this.tvQuestion = tvQuestion;
    this.tvShare = tvShare;
    this.tvWithdrawRecord = tvWithdrawRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopIntegralMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopIntegralMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps parent for layout params only; the explicit addView below is what
    // attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_integral_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopIntegralMoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: divider, tv_integral_record, tv_question, tv_share,
    // tv_withdraw_record. If tv_question and tv_share are both absent, the first two succeed,
    // tv_question breaks out and is the one reported.
    missingId: {
      ImageView divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      TextView tvIntegralRecord = ViewBindings.findChildViewById(rootView, R.id.tv_integral_record);
      if (tvIntegralRecord == null) {
        id = R.id.tv_integral_record;
        break missingId;
      }

      TextView tvQuestion = ViewBindings.findChildViewById(rootView, R.id.tv_question);
      if (tvQuestion == null) {
        id = R.id.tv_question;
        break missingId;
      }

      TextView tvShare = ViewBindings.findChildViewById(rootView, R.id.tv_share);
      if (tvShare == null) {
        id = R.id.tv_share;
        break missingId;
      }

      TextView tvWithdrawRecord = ViewBindings.findChildViewById(rootView, R.id.tv_withdraw_record);
      if (tvWithdrawRecord == null) {
        id = R.id.tv_withdraw_record;
        break missingId;
      }

      return new PopIntegralMoreBinding((FrameLayout) rootView, divider, tvIntegralRecord,
          tvQuestion, tvShare, tvWithdrawRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
