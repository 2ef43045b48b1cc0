/*
 * Binds the views of the activity_code_and_password layout, whose root is a ScrollView, to typed
 * final fields. The inflate overloads build the view tree and delegate to bind, which looks up six
 * children by id in a fixed order and passes them to the private constructor. If any lookup finds
 * nothing, bind throws a NullPointerException naming that view's id. The root is exposed both
 * through getRoot and through the public rootview field.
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

public final class ActivityCodeAndPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnException;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView pageTitle;

  /**
   * This is the same object that getRoot returns; bind sets it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final ScrollView rootview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPhoneNumber;

  private ActivityCodeAndPasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnException, @NonNull TextView btnNext, @NonNull LinearLayout llInput,
      @NonNull TextView pageTitle, @NonNull ScrollView rootview, @NonNull Toolbar toolbar,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnException = btnException;
    this.btnNext = btnNext;
    this.llInput = llInput;
    this.pageTitle = pageTitle;
    this.rootview = rootview;
    this.toolbar = toolbar;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeAndPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeAndPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the returned root. attaching is handled by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_code_and_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeAndPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so if btn_exception and tv_phone_number are both missing, only
    // btn_exception is reported.
    missingId: {
      id = R.id.btn_exception;
      TextView btnException = ViewBindings.findChildViewById(rootView, id);
      if (btnException == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      // A layout whose root is not a ScrollView fails here with a ClassCastException, not with the
      // missing-view message.
      ScrollView rootview = (ScrollView) rootView;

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

      return new ActivityCodeAndPasswordBinding((ScrollView) rootView, btnException, btnNext,
          llInput, pageTitle, rootview, toolbar, tvPhoneNumber);
    }
    // For example, an absent tv_phone_number gives "Missing required view with ID:
    // com.lormevio.accounting:id/tv_phone_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
