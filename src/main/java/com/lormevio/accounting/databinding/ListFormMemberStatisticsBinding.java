/*
 * Gives typed access to the list_form_member_statistics layout: a LinearLayout root holding an
 * icon and four text views. Inflation and an existing view both lead into bind, which checks
 * member_icon, member_name, total_in, total_left and total_out in that order. It returns the
 * holder only if all five are present; otherwise it throws NullPointerException carrying the
 * resource name of the first one that is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFormMemberStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView memberIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalLeft;

  @NonNull
  public final TextView totalOut;

  private ListFormMemberStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView memberIcon, @NonNull TextView memberName, @NonNull TextView totalIn,
      @NonNull TextView totalLeft, @NonNull TextView totalOut) {
    this.rootView = rootView;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.totalIn = totalIn;
    this.totalLeft = totalLeft;
    this.totalOut = totalOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching, for callers that place the returned
   * root themselves.
   */
  @NonNull
  public static ListFormMemberStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFormMemberStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the LinearLayout itself; with a
    // non-null parent, the root still receives that parent's layout parameters.
    View root = inflater.inflate(R.layout.list_form_member_statistics, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFormMemberStatisticsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_icon;
      JZImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.total_in;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.total_left;
      TextView totalLeft = ViewBindings.findChildViewById(rootView, id);
      if (totalLeft == null) {
        break missingId;
      }

      id = R.id.total_out;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; another root type passes every child lookup and
      // then fails here with ClassCastException.
      return new ListFormMemberStatisticsBinding((LinearLayout) rootView, memberIcon, memberName,
          totalIn, totalLeft, totalOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
