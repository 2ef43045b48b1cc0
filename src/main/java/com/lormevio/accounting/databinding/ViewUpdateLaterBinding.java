/*
 * Binds the view_update_later layout, a RelativeLayout root, to its two TextViews, messageTxt and
 * tvUpgrade. Inflating goes through bind, which checks that both children exist before the private
 * constructor stores them. A layout lacking either child yields an exception naming that child
 * instead of a binding with a null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewUpdateLaterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageTxt;

  @NonNull
  public final TextView tvUpgrade;

  private ViewUpdateLaterBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageTxt,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.messageTxt = messageTxt;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateLaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned. Attaching is manual below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_update_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateLaterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order. If both children are missing, only message_txt is reported,
      // because the first break ends the search.
      id = R.id.message_txt;
      TextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes the root type of the layout; another root type throws
      // ClassCastException.
      return new ViewUpdateLaterBinding((RelativeLayout) rootView, messageTxt, tvUpgrade);
    }
    // id still holds the identifier whose lookup returned null. Its resource name makes the
    // NullPointerException message point at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
