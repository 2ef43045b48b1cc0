/*
 * Wraps one inflated list_fund_account_left_div layout and exposes its two child views as typed
 * final fields. inflate builds the view tree and passes it to bind, which finds each child by id
 * and builds the binding only when both exist. If either is absent it throws, naming the first one
 * that was missing. The root must be a LinearLayout, as bind casts it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListFundAccountLeftDivBinding implements ViewBinding {
  /**
   * Returned by getRoot; no other field refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout arrowIvContainer;

  @NonNull
  public final TextView messageText;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private ListFundAccountLeftDivBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout arrowIvContainer, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.arrowIvContainer = arrowIvContainer;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccountLeftDivBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no container layout params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccountLeftDivBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding happens separately. A true attachToParent
    // with a null parent fails on the next line.
    View root = inflater.inflate(R.layout.list_fund_account_left_div, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccountLeftDivBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.arrow_iv_container;
      FrameLayout arrowIvContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowIvContainer == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though both
      // children were found.
      return new ListFundAccountLeftDivBinding((LinearLayout) rootView, arrowIvContainer,
          messageText);
    }
    // Reached only through a break, so the id names an absent view; if both are absent, it is
    // arrow_iv_container.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, for example
    // "com.lormevio.accounting:id/message_text".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
