/*
 * Typed holder for the item_invite_detail layout, exposing three TextViews under a LinearLayout
 * root: tvBean, tvDate and tvPhone. Both inflate overloads finish in bind, which finds tv_bean,
 * tv_date and tv_phone in that order and throws on the first one absent. getRoot returns the
 * LinearLayout so a caller can place the row in a parent.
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

public final class ItemInviteDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBean;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, so the only way to get an instance is through bind. That guarantees the three
   * TextViews were all found before construction.
   */
  private ItemInviteDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBean,
      @NonNull TextView tvDate, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.tvBean = tvBean;
    this.tvDate = tvDate;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand only when attachToParent is true. A
    // true flag with a null parent reaches parent.addView with null.
    View root = inflater.inflate(R.layout.item_invite_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // If tv_date is missing, for example, id equals R.id.tv_date at the break, so the message
    // names tv_date even though tv_bean was already found.
    missingId: {
      id = R.id.tv_bean;
      TextView tvBean = ViewBindings.findChildViewById(rootView, id);
      if (tvBean == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, matching getRoot's declared
      // type.
      return new ItemInviteDetailBinding((LinearLayout) rootView, tvBean, tvDate, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
