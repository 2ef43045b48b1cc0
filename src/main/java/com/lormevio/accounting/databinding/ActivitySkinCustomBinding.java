/*
 * Binds the views of the activity_skin_custom layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order. It either returns a fully
 * populated instance or throws an exception that names the first id it could not find. All fields
 * are final and set once in the private constructor, so an instance always reflects the tree it
 * was bound to.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;

public final class ActivitySkinCustomBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind gets it by casting the view it was given,
   * not by an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View btnNext;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View btnPre;

  @NonNull
  public final View btnTextDark;

  @NonNull
  public final View btnTextLight;

  @NonNull
  public final RecyclerView imageSelector;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final RelativeLayout rlCustom;

  @NonNull
  public final SeekBar sbBg;

  @NonNull
  public final View viewLayer;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaching here
   * is null.
   */
  private ActivitySkinCustomBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull View btnNext, @NonNull TextView btnOk, @NonNull View btnPre,
      @NonNull View btnTextDark, @NonNull View btnTextLight, @NonNull RecyclerView imageSelector,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llText, @NonNull RelativeLayout rlCustom,
      @NonNull SeekBar sbBg, @NonNull View viewLayer, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.btnOk = btnOk;
    this.btnPre = btnPre;
    this.btnTextDark = btnTextDark;
    this.btnTextLight = btnTextLight;
    this.imageSelector = imageSelector;
    this.llBtn = llBtn;
    this.llText = llText;
    this.rlCustom = rlCustom;
    this.sbBg = sbBg;
    this.viewLayer = viewLayer;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkinCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A given parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_skin_custom, parent, false);
    if (attachToParent) {
      // Passing true together with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinCustomBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that when the labeled block is left early it still holds the
    // id that failed.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById infers its result type from the variable. A view that has this id but a
      // different class therefore fails with ClassCastException here, not later at use.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_next;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      View btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btn_text_dark;
      View btnTextDark = ViewBindings.findChildViewById(rootView, id);
      if (btnTextDark == null) {
        break missingId;
      }

      id = R.id.btn_text_light;
      View btnTextLight = ViewBindings.findChildViewById(rootView, id);
      if (btnTextLight == null) {
        break missingId;
      }

      id = R.id.image_selector;
      RecyclerView imageSelector = ViewBindings.findChildViewById(rootView, id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.rl_custom;
      RelativeLayout rlCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlCustom == null) {
        break missingId;
      }

      id = R.id.sb_bg;
      SeekBar sbBg = ViewBindings.findChildViewById(rootView, id);
      if (sbBg == null) {
        break missingId;
      }

      id = R.id.view_layer;
      View viewLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewLayer == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout. Any other root type throws
      // ClassCastException even after every child was found.
      return new ActivitySkinCustomBinding((RelativeLayout) rootView, btnCancel, btnNext, btnOk,
          btnPre, btnTextDark, btnTextLight, imageSelector, llBtn, llText, rlCustom, sbBg,
          viewLayer, vpContent);
    }
    // Reached only through a break. The failing id is turned into its full resource name, so the
    // message names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
