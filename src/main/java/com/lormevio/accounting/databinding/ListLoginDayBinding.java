/*
 * Wraps the list_login_day layout, which gives this holder no child views. Only the root
 * LinearLayout is kept, and getRoot returns it. Both inflate overloads end in bind.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class ListLoginDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListLoginDayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoginDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLoginDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_login_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoginDayBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the argument itself. A null rootView fails
    // here with the message "rootView", not at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListLoginDayBinding((LinearLayout) rootView);
  }
}
