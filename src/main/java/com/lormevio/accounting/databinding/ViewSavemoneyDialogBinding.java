/*
 * Binds the views of the view_savemoney_dialog layout to typed fields, so callers reach each one
 * without their own lookups. The usual path is inflate, which builds the view tree from the layout
 * and hands its root to bind; bind can also be called directly on a root inflated elsewhere. bind
 * looks up nineteen child views by ID in a fixed order and stops at the first one that is absent,
 * throwing an exception that carries that ID's resource name. Only when every lookup succeeds is
 * the binding built, and after that it holds fixed references and no other state.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DividerView;
import com.lormevio.accounting.ui.JZImageView;
import com.jz.base_api.RoundCornerTextView;

/**
 * The fields are final and set once by the private constructor, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class ViewSavemoneyDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descMore;

  @NonNull
  public final TextView descPlan;

  @NonNull
  public final RelativeLayout freeInputContain;

  @NonNull
  public final EditText inputMoney;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final JZImageView ivRightDelet;

  @NonNull
  public final JZImageView ivRightIn;

  @NonNull
  public final JZImageView ivRightInDelet;

  @NonNull
  public final JZImageView ivRightOut;

  @NonNull
  public final ImageView ivmore;

  @NonNull
  public final DividerView lineContain;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llbankContainer;

  @NonNull
  public final LinearLayout llsaveBankContainer;

  @NonNull
  public final EditText memo;

  @NonNull
  public final RoundCornerTextView rTextBank;

  @NonNull
  public final RoundCornerTextView saveBankName;

  @NonNull
  public final TextView saveMoney;

  @NonNull
  public final TextView tvSave;

  /**
   * Private so that bind is the only way in; by the time this runs, bind has already checked every
   * argument for null.
   */
  private ViewSavemoneyDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView descMore,
      @NonNull TextView descPlan, @NonNull RelativeLayout freeInputContain,
      @NonNull EditText inputMoney, @NonNull ImageView ivClose, @NonNull JZImageView ivRightDelet,
      @NonNull JZImageView ivRightIn, @NonNull JZImageView ivRightInDelet,
      @NonNull JZImageView ivRightOut, @NonNull ImageView ivmore, @NonNull DividerView lineContain,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llbankContainer,
      @NonNull LinearLayout llsaveBankContainer, @NonNull EditText memo,
      @NonNull RoundCornerTextView rTextBank, @NonNull RoundCornerTextView saveBankName,
      @NonNull TextView saveMoney, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.descMore = descMore;
    this.descPlan = descPlan;
    this.freeInputContain = freeInputContain;
    this.inputMoney = inputMoney;
    this.ivClose = ivClose;
    this.ivRightDelet = ivRightDelet;
    this.ivRightIn = ivRightIn;
    this.ivRightInDelet = ivRightInDelet;
    this.ivRightOut = ivRightOut;
    this.ivmore = ivmore;
    this.lineContain = lineContain;
    this.llMore = llMore;
    this.llbankContainer = llbankContainer;
    this.llsaveBankContainer = llsaveBankContainer;
    this.memo = memo;
    this.rTextBank = rTextBank;
    this.saveBankName = saveBankName;
    this.saveMoney = saveMoney;
    this.tvSave = tvSave;
  }

  /**
   * Returns the RelativeLayout type rather than plain View, because bind cast the root to that
   * type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the returned root is not attached anywhere
   * and the caller must add it, for example as a dialog's content.
   */
  @NonNull
  public static ViewSavemoneyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ViewSavemoneyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given: the parent
    // still supplies layout parameters, but the call returns the layout's own root rather than the
    // parent, and that root is what bind casts and searches.
    View root = inflater.inflate(R.layout.view_savemoney_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a view that was just added to the parent stays attached.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required ID it cannot find among rootView's
   * descendants, and ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static ViewSavemoneyDialogBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so that after a break the code below the block knows
    // which view was missing.
    int id;
    // A labelled block takes the place of repeated throw statements: any break jumps past the
    // return to the single error path.
    missingId: {
      id = R.id.descMore;
      TextView descMore = ViewBindings.findChildViewById(rootView, id);
      if (descMore == null) {
        break missingId;
      }

      id = R.id.descPlan;
      TextView descPlan = ViewBindings.findChildViewById(rootView, id);
      if (descPlan == null) {
        break missingId;
      }

      id = R.id.freeInputContain;
      RelativeLayout freeInputContain = ViewBindings.findChildViewById(rootView, id);
      if (freeInputContain == null) {
        break missingId;
      }

      // Layout IDs written in snake case become camel-case field names, so the input_money view is
      // held in inputMoney.
      id = R.id.input_money;
      EditText inputMoney = ViewBindings.findChildViewById(rootView, id);
      if (inputMoney == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRightDelet;
      JZImageView ivRightDelet = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDelet == null) {
        break missingId;
      }

      id = R.id.ivRightIn;
      JZImageView ivRightIn = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIn == null) {
        break missingId;
      }

      id = R.id.ivRightInDelet;
      JZImageView ivRightInDelet = ViewBindings.findChildViewById(rootView, id);
      if (ivRightInDelet == null) {
        break missingId;
      }

      id = R.id.ivRightOut;
      JZImageView ivRightOut = ViewBindings.findChildViewById(rootView, id);
      if (ivRightOut == null) {
        break missingId;
      }

      id = R.id.ivmore;
      ImageView ivmore = ViewBindings.findChildViewById(rootView, id);
      if (ivmore == null) {
        break missingId;
      }

      id = R.id.lineContain;
      DividerView lineContain = ViewBindings.findChildViewById(rootView, id);
      if (lineContain == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llbankContainer;
      LinearLayout llbankContainer = ViewBindings.findChildViewById(rootView, id);
      if (llbankContainer == null) {
        break missingId;
      }

      id = R.id.llsaveBankContainer;
      LinearLayout llsaveBankContainer = ViewBindings.findChildViewById(rootView, id);
      if (llsaveBankContainer == null) {
        break missingId;
      }

      id = R.id.memo;
      EditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.rTextBank;
      RoundCornerTextView rTextBank = ViewBindings.findChildViewById(rootView, id);
      if (rTextBank == null) {
        break missingId;
      }

      id = R.id.saveBankName;
      RoundCornerTextView saveBankName = ViewBindings.findChildViewById(rootView, id);
      if (saveBankName == null) {
        break missingId;
      }

      id = R.id.saveMoney;
      TextView saveMoney = ViewBindings.findChildViewById(rootView, id);
      if (saveMoney == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before the root's type is
      // checked.
      return new ViewSavemoneyDialogBinding((RelativeLayout) rootView, descMore, descPlan,
          freeInputContain, inputMoney, ivClose, ivRightDelet, ivRightIn, ivRightInDelet,
          ivRightOut, ivmore, lineContain, llMore, llbankContainer, llsaveBankContainer, memo,
          rTextBank, saveBankName, saveMoney, tvSave);
    }
    // getResourceName returns a name of the form package:id/entry. For example, if the memo view
    // is absent, id still holds R.id.memo, because every lookup before it succeeded, and the
    // message ends in id/memo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
