/*
 * Binds the activity_analyse_intro layout, a ConstraintLayout root with two text views, an
 * animated view and a tips image, into final fields. The inflate methods produce the root and pass
 * it to bind. bind then checks the four child IDs in order and stops with a NullPointerException
 * naming the first one absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.XGifView;

public final class ActivityAnalyseIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introBegin;

  @NonNull
  public final XGifView introGif;

  @NonNull
  public final TextView introHint;

  @NonNull
  public final ImageView introTips;

  private ActivityAnalyseIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView introBegin, @NonNull XGifView introGif, @NonNull TextView introHint,
      @NonNull ImageView introTips) {
    this.rootView = rootView;
    this.introBegin = introBegin;
    this.introGif = introGif;
    this.introHint = introHint;
    this.introTips = introTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyseIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no parent layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching goes through addView below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_analyse_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID first, so a break leaves id pointing at the missing view. A full
    // pass returns from inside the block.
    missingId: {
      id = R.id.intro_begin;
      TextView introBegin = ViewBindings.findChildViewById(rootView, id);
      if (introBegin == null) {
        break missingId;
      }

      id = R.id.intro_gif;
      XGifView introGif = ViewBindings.findChildViewById(rootView, id);
      if (introGif == null) {
        break missingId;
      }

      id = R.id.intro_hint;
      TextView introHint = ViewBindings.findChildViewById(rootView, id);
      if (introHint == null) {
        break missingId;
      }

      id = R.id.intro_tips;
      ImageView introTips = ViewBindings.findChildViewById(rootView, id);
      if (introTips == null) {
        break missingId;
      }

      // Casts the root only after all four children are found; a non-ConstraintLayout root fails
      // here with a ClassCastException.
      return new ActivityAnalyseIntroBinding((ConstraintLayout) rootView, introBegin, introGif,
          introHint, introTips);
    }
    // Resolves the failing numeric ID to its resource name so the thrown message identifies the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
