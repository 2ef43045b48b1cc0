/*
 * Binds the first VIP intro page layout, a RelativeLayout holding five image views, each exposed
 * as a final field. The inflate overloads produce the view tree and pass it to bind, which must
 * find every child before it builds the binding. The fields are set once in the constructor, so a
 * binding always refers to the views bind found.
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

public final class ViewIntroVip1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image1Adorn;

  @NonNull
  public final ImageView image1Anim;

  @NonNull
  public final ImageView image1Back;

  @NonNull
  public final ImageView image1Bottom;

  @NonNull
  public final ImageView image1Next;

  private ViewIntroVip1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView image1Adorn,
      @NonNull ImageView image1Anim, @NonNull ImageView image1Back, @NonNull ImageView image1Bottom,
      @NonNull ImageView image1Next) {
    this.rootView = rootView;
    this.image1Adorn = image1Adorn;
    this.image1Anim = image1Anim;
    this.image1Back = image1Back;
    this.image1Bottom = image1Bottom;
    this.image1Next = image1Next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntroVip1Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form creates a detached view with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroVip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned view equal to the
    // layout root rather than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.view_intro_vip_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntroVip1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // After a break, id names exactly the absent image, for example R.id.image_1_anim when
      // image_1_adorn was found but the anim image was not.
      id = R.id.image_1_adorn;
      ImageView image1Adorn = ViewBindings.findChildViewById(rootView, id);
      if (image1Adorn == null) {
        break missingId;
      }

      id = R.id.image_1_anim;
      ImageView image1Anim = ViewBindings.findChildViewById(rootView, id);
      if (image1Anim == null) {
        break missingId;
      }

      id = R.id.image_1_back;
      ImageView image1Back = ViewBindings.findChildViewById(rootView, id);
      if (image1Back == null) {
        break missingId;
      }

      id = R.id.image_1_bottom;
      ImageView image1Bottom = ViewBindings.findChildViewById(rootView, id);
      if (image1Bottom == null) {
        break missingId;
      }

      id = R.id.image_1_next;
      ImageView image1Next = ViewBindings.findChildViewById(rootView, id);
      if (image1Next == null) {
        break missingId;
      }

      // All five lookups succeeded; the RelativeLayout cast is the last check and fails only if
      // the layout root has another type.
      return new ViewIntroVip1Binding((RelativeLayout) rootView, image1Adorn, image1Anim,
          image1Back, image1Bottom, image1Next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
