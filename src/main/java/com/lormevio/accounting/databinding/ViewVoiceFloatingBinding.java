/*
 * Binds the view_voice_floating layout, a FrameLayout root, to its single voice ImageView. The
 * inflate overloads inflate the layout and call bind, which throws if the voice child is missing.
 * Otherwise it stores the root and child in final fields.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewVoiceFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView voice;

  private ViewVoiceFloatingBinding(@NonNull FrameLayout rootView, @NonNull ImageView voice) {
    this.rootView = rootView;
    this.voice = voice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root. When attachToParent is true, the root is
    // added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_voice_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceFloatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.voice;
      // findChildViewById checks only descendants of rootView, so a root that itself carries the
      // voice id does not count as finding it.
      ImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout root has another type.
      return new ViewVoiceFloatingBinding((FrameLayout) rootView, voice);
    }
    // The only way here is the single break, so id is always R.id.voice at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
