/*
 * Wraps the fragment_intro2 layout so callers reach its eight child views as typed, non-null
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind resolves each id in a fixed order, stops at the first absent one and throws with
 * that id's resource name. Only when all eight are found does it call the private constructor, and
 * the fields never change after that.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ResizeVideoView;

public final class FragmentIntro2Binding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts it to RelativeLayout, so the layout root must be
   * that type or bind throws ClassCastException after all eight lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout control;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvStart;

  /**
   * Declared as the app's ResizeVideoView, so the layout must use that class at video_view. Any
   * other widget there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ResizeVideoView videoView;

  private FragmentIntro2Binding(@NonNull RelativeLayout rootView, @NonNull TextView btnReplay,
      @NonNull CardView card, @NonNull LinearLayout control, @NonNull ImageView icon,
      @NonNull ImageView ivVoice, @NonNull TextView tvSkip, @NonNull TextView tvStart,
      @NonNull ResizeVideoView videoView) {
    this.rootView = rootView;
    this.btnReplay = btnReplay;
    this.card = card;
    this.control = control;
    this.icon = icon;
    this.ivVoice = ivVoice;
    this.tvSkip = tvSkip;
    this.tvStart = tvStart;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout params are not resolved against any container
   * until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * view itself when asked. attachToParent true needs a non-null parent, since addView is called
   * on it.
   */
  @NonNull
  public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntro2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_replay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.control;
      LinearLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.video_view;
      ResizeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentIntro2Binding((RelativeLayout) rootView, btnReplay, card, control, icon,
          ivVoice, tvSkip, tvStart, videoView);
    }
    // getResourceName turns the int id into its full name in the form package:id/entry, for
    // example ending in id/btn_replay when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
