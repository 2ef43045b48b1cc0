/*
 * Binds the list_remind_tip_item layout, a LinearLayout root with one required TextView, to a
 * binding whose single public field is that TextView. Both inflate overloads pass a freshly
 * inflated root to bind, the only place the lookup happens.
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

public final class ListRemindTipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remindTip;

  private ListRemindTipItemBinding(@NonNull LinearLayout rootView, @NonNull TextView remindTip) {
    this.rootView = rootView;
    this.remindTip = remindTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRemindTipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRemindTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.list_remind_tip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRemindTipItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // If remind_tip is absent, the block is left early and the throw below names R.id.remind_tip.
    missingId: {
      id = R.id.remind_tip;
      TextView remindTip = ViewBindings.findChildViewById(rootView, id);
      if (remindTip == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ListRemindTipItemBinding((LinearLayout) rootView, remindTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
