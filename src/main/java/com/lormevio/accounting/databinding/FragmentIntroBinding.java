/*
 * Binds the fragment_intro layout, exposing its bottom_dot LinearLayout, btn_next and intro_begin
 * texts and gallery ViewPager as final fields. inflate creates the tree and delegates to bind.
 * bind checks the four ids in declaration order and reports the first missing one by name through
 * a NullPointerException. A complete set is passed to the private constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomDot;

  @NonNull
  public final TextView btnNext;

  /**
   * Typed as the androidx ViewPager, so the layout's gallery element must be that class or a
   * subclass. A different widget under the same id fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final ViewPager gallery;

  @NonNull
  public final TextView introBegin;

  private FragmentIntroBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomDot,
      @NonNull TextView btnNext, @NonNull ViewPager gallery, @NonNull TextView introBegin) {
    this.rootView = rootView;
    this.bottomDot = bottomDot;
    this.btnNext = btnNext;
    this.gallery = gallery;
    this.introBegin = introBegin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the caller still gets layout params matched to parent's type, but
   * adding the view to parent is left to the caller.
   */
  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_dot;
      LinearLayout bottomDot = ViewBindings.findChildViewById(rootView, id);
      if (bottomDot == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.gallery;
      ViewPager gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.intro_begin;
      TextView introBegin = ViewBindings.findChildViewById(rootView, id);
      if (introBegin == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new FragmentIntroBinding((RelativeLayout) rootView, bottomDot, btnNext, gallery,
          introBegin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
