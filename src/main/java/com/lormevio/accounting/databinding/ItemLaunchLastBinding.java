/*
 * Typed holder for the item_launch_last layout, binding seven views under a ConstraintLayout root:
 * a CheckBox (cbProtocol), an ImageView, a LinearLayout (llagree) and four TextViews. Every
 * inflate path ends in bind, which resolves the ids in a fixed order and throws on the first one
 * absent, so a constructed binding always has all seven views. The fields refer to the live views
 * in the tree; the binding holds no state of its own, so the checkbox's checked state is read from
 * cbProtocol directly.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemLaunchLastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CheckBox, so its checked state is available through the standard CompoundButton API on this
   * field.
   */
  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final ImageView ivLaunch;

  @NonNull
  public final LinearLayout llagree;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tvXieyi;

  /**
   * Private constructor, reached only from bind. Five of its parameters are TextViews passed
   * positionally, so their order must match the call at the end of bind.
   */
  private ItemLaunchLastBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbProtocol,
      @NonNull ImageView ivLaunch, @NonNull LinearLayout llagree, @NonNull TextView next,
      @NonNull TextView skip, @NonNull TextView subTitle, @NonNull TextView tvXieyi) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.ivLaunch = ivLaunch;
    this.llagree = llagree;
    this.next = next;
    this.skip = skip;
    this.subTitle = subTitle;
    this.tvXieyi = tvXieyi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaunchLastBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: the view is created without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaunchLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so parent only provides layout parameters. Attaching happens afterwards
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_launch_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaunchLastBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The lookups run cb_protocol, iv_launch, llagree, next, skip, subTitle, tvXieyi. For example,
    // if llagree is absent, id equals R.id.llagree at the break and the later four ids are never
    // searched.
    missingId: {
      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.iv_launch;
      ImageView ivLaunch = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunch == null) {
        break missingId;
      }

      id = R.id.llagree;
      LinearLayout llagree = ViewBindings.findChildViewById(rootView, id);
      if (llagree == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // R.id.subTitle is a different id from R.id.sub_title, which the intro bindings look up.
      // Renaming the id in either layout means changing the matching lookup.
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvXieyi;
      TextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; the root must be a ConstraintLayout for the cast.
      return new ItemLaunchLastBinding((ConstraintLayout) rootView, cbProtocol, ivLaunch, llagree,
          next, skip, subTitle, tvXieyi);
    }
    // Only the first missing view is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
