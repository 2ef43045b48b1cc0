/*
 * Holds typed references to the views of the activity_check_and_bnew_phone layout, whose root is a
 * SoftInputLinearLayout. inflate builds the layout and hands its root to bind; bind can also be
 * called on an existing tree. bind resolves each required child by id and casts the root, then
 * either builds the binding or throws with the first id it could not find. Once built, all
 * references are final.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityCheckAndBnewPhoneBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final LinearLayout btnExceptionQq;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView pageTitle;

  /**
   * Differs from the private rootView only by letter case, yet both hold the same root object; a
   * mix-up between the two names still compiles.
   */
  @NonNull
  public final SoftInputLinearLayout rootview;

  /**
   * A child found by id below the root, separate from rootview.
   */
  @NonNull
  public final ScrollView scrollroot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPhoneNumber;

  private ActivityCheckAndBnewPhoneBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull LinearLayout btnExceptionQq, @NonNull TextView btnNextStep,
      @NonNull LinearLayout llInput, @NonNull TextView pageTitle,
      @NonNull SoftInputLinearLayout rootview, @NonNull ScrollView scrollroot,
      @NonNull Toolbar toolbar, @NonNull TextView tvForget, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnExceptionQq = btnExceptionQq;
    this.btnNextStep = btnNextStep;
    this.llInput = llInput;
    this.pageTitle = pageTitle;
    this.rootview = rootview;
    this.scrollroot = scrollroot;
    this.toolbar = toolbar;
    this.tvForget = tvForget;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckAndBnewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent, so it is attached nowhere and uses default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckAndBnewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens in the explicit step below,
    // so bind always gets this layout's own root.
    View root = inflater.inflate(R.layout.activity_check_and_bnew_phone, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckAndBnewPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id tracks the latest lookup; a break jumps to the code after this block, which reports that
    // id.
    missingId: {
      // The lookup order sets which view is named when several are missing: without
      // btn_exception_qq and tvForget, only btn_exception_qq is reported.
      id = R.id.btn_exception_qq;
      LinearLayout btnExceptionQq = ViewBindings.findChildViewById(rootView, id);
      if (btnExceptionQq == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for; if it is not a SoftInputLinearLayout,
      // ClassCastException is thrown here even though the remaining lookups were never tried.
      SoftInputLinearLayout rootview = (SoftInputLinearLayout) rootView;

      id = R.id.scrollroot;
      ScrollView scrollroot = ViewBindings.findChildViewById(rootView, id);
      if (scrollroot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvForget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the cast succeed, so no field is left null.
      return new ActivityCheckAndBnewPhoneBinding((SoftInputLinearLayout) rootView, btnExceptionQq,
          btnNextStep, llInput, pageTitle, rootview, scrollroot, toolbar, tvForget, tvPhoneNumber);
    }
    // getResourceName gives the readable name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
