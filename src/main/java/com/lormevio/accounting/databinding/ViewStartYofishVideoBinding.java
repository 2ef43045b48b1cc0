/*
 * Binds the view_start_yofish_video layout: a FrameLayout root containing a TextView, an ImageView
 * and a ResizeVideoView. inflate builds the tree and passes it to bind. bind finds the three
 * children by ID and treats the root itself as the video container. If any child is absent, bind
 * throws with the name of the first missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ResizeVideoView;

public final class ViewStartYofishVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ResizeVideoView videoView;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout videoViewContainer;

  private ViewStartYofishVideoBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNext,
      @NonNull ImageView ivVoice, @NonNull ResizeVideoView videoView,
      @NonNull FrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivVoice = ivVoice;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartYofishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartYofishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attaching is a separate addView that requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_start_yofish_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartYofishVideoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      // Cast to ResizeVideoView by this assignment, so a view of another type under video_view
      // throws ClassCastException rather than the missing-view error.
      id = R.id.video_view;
      ResizeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Not looked up: the container is the root itself, so no ID check guards it, and a root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout videoViewContainer = (FrameLayout) rootView;

      return new ViewStartYofishVideoBinding((FrameLayout) rootView, btnNext, ivVoice, videoView,
          videoViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the three looked-up IDs can appear in this message; the container never can.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
