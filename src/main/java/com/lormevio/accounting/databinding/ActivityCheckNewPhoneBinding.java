/*
 * Holds typed references to the views of the activity_check_new_phone layout, whose root is a
 * ScrollView. inflate builds the layout and passes its root to bind. bind looks up the required
 * children by id, casts the root, and returns a binding, or throws naming the first id it could
 * not find. Every reference is final once the binding exists.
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

public final class ActivityCheckNewPhoneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnException;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView pageTitle;

  /**
   * Holds the same root object as the private rootView and getRoot; only letter case tells the two
   * names apart.
   */
  @NonNull
  public final ScrollView rootview;

  /**
   * Also a ScrollView, but it is looked up by id below the root rather than cast from it, so the
   * layout has one ScrollView inside another.
   */
  @NonNull
  public final ScrollView scrollroot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPhoneNumber;

  private ActivityCheckNewPhoneBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnException, @NonNull TextView btnNextStep, @NonNull LinearLayout llInput,
      @NonNull TextView pageTitle, @NonNull ScrollView rootview, @NonNull ScrollView scrollroot,
      @NonNull Toolbar toolbar, @NonNull TextView tvPhoneNumber) {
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
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckNewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and default layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckNewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the explicit addView, so this
    // layout's root is what bind receives.
    View root = inflater.inflate(R.layout.activity_check_new_phone, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckNewPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup first records its id, so a break leaves id naming the view that was not found.
    missingId: {
      // If ll_input and toolbar are both missing, the block breaks at ll_input and the message
      // names that id alone.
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

      // A cast rather than a lookup; if the root is not a ScrollView, ClassCastException is thrown
      // here before the remaining lookups run.
      ScrollView rootview = (ScrollView) rootView;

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

      // Reached only when every lookup succeeded, so every field is non-null.
      return new ActivityCheckNewPhoneBinding((ScrollView) rootView, btnException, btnNextStep,
          llInput, pageTitle, rootview, scrollroot, toolbar, tvPhoneNumber);
    }
    // The numeric id is turned into its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
