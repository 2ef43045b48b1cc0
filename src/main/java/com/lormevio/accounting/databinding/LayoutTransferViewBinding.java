/*
 * Binds the transfer form layout, whose root is a ScrollView holding fund-in and fund-out rows, a
 * service-charge input and several divider views. inflate creates the tree and passes its root to
 * bind. bind checks sixteen children in a fixed order and wraps the included divider layout in its
 * own ViewItemDividerBinding. Only when every check passes does it build the binding through the
 * private constructor. Callers then read the public final fields, and the raw ScrollView is
 * reachable only through getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.DividerView;
import com.lormevio.accounting.ui.JZImageView;

public final class LayoutTransferViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DividerView dividerView;

  @NonNull
  public final ClearEditText etServiceCharge;

  @NonNull
  public final JZImageView ivChange;

  @NonNull
  public final JZImageView ivFundIn;

  @NonNull
  public final JZImageView ivFundOut;

  @NonNull
  public final JZImageView ivRemind;

  /**
   * Holds a nested binding, not the raw view. The view found under R.id.line is passed to
   * ViewItemDividerBinding.bind, and its children are reached through this object.
   */
  @NonNull
  public final ViewItemDividerBinding line;

  /**
   * lineLeft and lineRight are kept as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llInputCharge;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvFundIn;

  @NonNull
  public final TextView tvFundOut;

  @NonNull
  public final TextView tvTransferIn;

  @NonNull
  public final TextView tvTransferOut;

  /**
   * Private so that bind is the only way to get an instance, which keeps every field non-null.
   */
  private LayoutTransferViewBinding(@NonNull ScrollView rootView,
      @NonNull DividerView dividerView, @NonNull ClearEditText etServiceCharge,
      @NonNull JZImageView ivChange, @NonNull JZImageView ivFundIn, @NonNull JZImageView ivFundOut,
      @NonNull JZImageView ivRemind, @NonNull ViewItemDividerBinding line, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llInputCharge, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvFundIn, @NonNull TextView tvFundOut, @NonNull TextView tvTransferIn,
      @NonNull TextView tvTransferOut) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.etServiceCharge = etServiceCharge;
    this.ivChange = ivChange;
    this.ivFundIn = ivFundIn;
    this.ivFundOut = ivFundOut;
    this.ivRemind = ivRemind;
    this.line = line;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.llContainer = llContainer;
    this.llInputCharge = llInputCharge;
    this.rlContainer = rlContainer;
    this.tvFundIn = tvFundIn;
    this.tvFundOut = tvFundOut;
    this.tvTransferIn = tvTransferIn;
    this.tvTransferOut = tvTransferOut;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. Attaching happens below only on request, and then
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_transfer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // The labeled block lets any of the sixteen checks jump straight to the error code after it,
    // with id still set to the id being looked up.
    missingId: {
      id = R.id.divider_view;
      DividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.et_service_charge;
      ClearEditText etServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (etServiceCharge == null) {
        break missingId;
      }

      id = R.id.iv_change;
      JZImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_fund_in;
      JZImageView ivFundIn = ViewBindings.findChildViewById(rootView, id);
      if (ivFundIn == null) {
        break missingId;
      }

      id = R.id.iv_fund_out;
      JZImageView ivFundOut = ViewBindings.findChildViewById(rootView, id);
      if (ivFundOut == null) {
        break missingId;
      }

      id = R.id.iv_remind;
      JZImageView ivRemind = ViewBindings.findChildViewById(rootView, id);
      if (ivRemind == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a plain View because the included layout is bound separately on the next
      // step.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // Runs only after the null check, so bind never receives null here. Any exception thrown
      // inside ViewItemDividerBinding.bind propagates directly from this call rather than through
      // this method's missing-id path.
      ViewItemDividerBinding binding_line = ViewItemDividerBinding.bind(line);

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_input_charge;
      LinearLayout llInputCharge = ViewBindings.findChildViewById(rootView, id);
      if (llInputCharge == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_fund_in;
      TextView tvFundIn = ViewBindings.findChildViewById(rootView, id);
      if (tvFundIn == null) {
        break missingId;
      }

      id = R.id.tv_fund_out;
      TextView tvFundOut = ViewBindings.findChildViewById(rootView, id);
      if (tvFundOut == null) {
        break missingId;
      }

      id = R.id.tv_transfer_in;
      TextView tvTransferIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferIn == null) {
        break missingId;
      }

      id = R.id.tv_transfer_out;
      TextView tvTransferOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferOut == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after all lookups succeed, so a root of another
      // type throws a ClassCastException at this point.
      return new LayoutTransferViewBinding((ScrollView) rootView, dividerView, etServiceCharge,
          ivChange, ivFundIn, ivFundOut, ivRemind, binding_line, lineLeft, lineRight, llContainer,
          llInputCharge, rlContainer, tvFundIn, tvFundOut, tvTransferIn, tvTransferOut);
    }
    // For example, if tv_transfer_in is missing but every earlier id is found, id is
    // R.id.tv_transfer_in here and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
