/*
 * Binds the view_secret_dialog layout, a RelativeLayout root with two buttons, a
 * RoundCornerTextView title, a content TextView and the LinearLayout v1, to typed fields. inflate
 * builds the layout unattached and can add it to a parent before passing the root to bind. bind
 * checks the five children in declaration order and stops at the first one missing, throwing with
 * its resource name. Only a complete set produces a binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.jz.base_api.RoundCornerTextView;

public final class ViewSecretDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final RoundCornerTextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout v1;

  private ViewSecretDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull RoundCornerTextView title,
      @NonNull TextView tvContent, @NonNull LinearLayout v1) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.title = title;
    this.tvContent = tvContent;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecretDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails when addView is called.
   */
  @NonNull
  public static ViewSecretDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_secret_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child, or ClassCastException if the root is
   * not a RelativeLayout.
   */
  @NonNull
  public static ViewSecretDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id holding its own ID, so all five share
    // one throw.
    missingId: {
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // The field is typed RoundCornerTextView, so the view with the title ID must be that class
      // or a subclass for the assignment to succeed.
      id = R.id.title;
      RoundCornerTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.v1;
      LinearLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      return new ViewSecretDialogBinding((RelativeLayout) rootView, btnNegative, btnPositive,
          title, tvContent, v1);
    }
    // If btn_negative and tvContent are both absent, the message names only btn_negative, because
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
