/*
 * Holds typed references to the views of the activity_check_bphone layout, rooted at a
 * SoftInputLinearLayout. inflate builds the layout and passes its root to bind, which finds each
 * required child by id and casts the root. If a child is missing, bind throws and names the first
 * id absent in its fixed lookup order; otherwise it returns a binding whose references never
 * change.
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

public final class ActivityCheckBphoneBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView btnException;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView pageTitle;

  /**
   * Points at the same root object that getRoot returns; it differs from the private rootView only
   * in letter case.
   */
  @NonNull
  public final SoftInputLinearLayout rootview;

  /**
   * A ScrollView found by id among the root's descendants, so it is a separate view from the root.
   */
  @NonNull
  public final ScrollView scrollroot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPhoneNumber;

  private ActivityCheckBphoneBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull TextView btnException, @NonNull TextView btnNextStep, @NonNull LinearLayout llInput,
      @NonNull TextView pageTitle, @NonNull SoftInputLinearLayout rootview,
      @NonNull ScrollView scrollroot, @NonNull Toolbar toolbar, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnException = btnException;
    this.btnNextStep = btnNextStep;
    this.llInput = llInput;
    this.pageTitle = pageTitle;
    this.rootview = rootview;
    this.scrollroot = scrollroot;
    this.toolbar = toolbar;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckBphoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and keeps default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckBphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the addView below does the attaching, so
    // bind receives this layout's root.
    View root = inflater.inflate(R.layout.activity_check_bphone, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckBphoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Setting id before each lookup means a break leaves it on the missing view's id for the
    // message after the block.
    missingId: {
      // When btn_exception and tv_phone_number are both absent, the block stops at btn_exception
      // and only that id is reported.
      id = R.id.btn_exception;
      TextView btnException = ViewBindings.findChildViewById(rootView, id);
      if (btnException == null) {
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

      // The root is obtained by a cast, not a lookup; a root of another type throws
      // ClassCastException before scrollroot is searched for.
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

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Reached only once all seven lookups have returned views, so every field is non-null.
      return new ActivityCheckBphoneBinding((SoftInputLinearLayout) rootView, btnException,
          btnNextStep, llInput, pageTitle, rootview, scrollroot, toolbar, tvPhoneNumber);
    }
    // Turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
