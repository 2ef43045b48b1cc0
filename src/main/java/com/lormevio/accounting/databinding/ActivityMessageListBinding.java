/*
 * Binds the views of the activity_message_list layout for code that reads them without calling
 * findViewById. inflate builds the view tree and hands its root to bind. bind looks up the message
 * list and the toolbar under that root and stops at the first one missing. The private constructor
 * then keeps the root, which must be a LinearLayout, and both views in final fields.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messageList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it. The add is done by hand, so bind always gets the inflated root itself. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first id found missing.
    // Lookups after that one never run.
    missingId: {
      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMessageListBinding((LinearLayout) rootView, messageList, toolbar);
    }
    // Resolves the numeric id to its resource name, so the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
