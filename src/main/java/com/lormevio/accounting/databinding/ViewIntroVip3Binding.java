/*
 * Binds the third VIP intro page, a RelativeLayout with six image views, including ignore and
 * start next to the adorn, anim, back and bottom images. Either inflate overload routes the new
 * tree to bind. bind requires all six children and stops at the first absent one, so the binding
 * is either complete or not created at all.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewIntroVip3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image3Adorn;

  @NonNull
  public final ImageView image3Anim;

  @NonNull
  public final ImageView image3Back;

  @NonNull
  public final ImageView image3Bottom;

  @NonNull
  public final ImageView image3Ignore;

  @NonNull
  public final ImageView image3Start;

  private ViewIntroVip3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView image3Adorn,
      @NonNull ImageView image3Anim, @NonNull ImageView image3Back,
      @NonNull ImageView image3Bottom, @NonNull ImageView image3Ignore,
      @NonNull ImageView image3Start) {
    this.rootView = rootView;
    this.image3Adorn = image3Adorn;
    this.image3Anim = image3Anim;
    this.image3Back = image3Back;
    this.image3Bottom = image3Bottom;
    this.image3Ignore = image3Ignore;
    this.image3Start = image3Start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntroVip3Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroVip3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; with a null parent the root's own layout
    // attributes would not be applied.
    View root = inflater.inflate(R.layout.view_intro_vip_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntroVip3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Six lookups run in this order; the first that returns null decides the reported id, so
      // image_3_start is named only when the other five exist.
      id = R.id.image_3_adorn;
      ImageView image3Adorn = ViewBindings.findChildViewById(rootView, id);
      if (image3Adorn == null) {
        break missingId;
      }

      id = R.id.image_3_anim;
      ImageView image3Anim = ViewBindings.findChildViewById(rootView, id);
      if (image3Anim == null) {
        break missingId;
      }

      id = R.id.image_3_back;
      ImageView image3Back = ViewBindings.findChildViewById(rootView, id);
      if (image3Back == null) {
        break missingId;
      }

      id = R.id.image_3_bottom;
      ImageView image3Bottom = ViewBindings.findChildViewById(rootView, id);
      if (image3Bottom == null) {
        break missingId;
      }

      id = R.id.image_3_ignore;
      ImageView image3Ignore = ViewBindings.findChildViewById(rootView, id);
      if (image3Ignore == null) {
        break missingId;
      }

      id = R.id.image_3_start;
      ImageView image3Start = ViewBindings.findChildViewById(rootView, id);
      if (image3Start == null) {
        break missingId;
      }

      // Every argument is non-null at this point, matching the NonNull annotations on the fields.
      return new ViewIntroVip3Binding((RelativeLayout) rootView, image3Adorn, image3Anim,
          image3Back, image3Bottom, image3Ignore, image3Start);
    }
    // getResourceName gives a full name such as package:id/image_3_ignore, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
