/*
 * Typed holder for the item_intro1 layout with three children: introGif, subTitle and title.
 * Inflation always goes through bind, which looks the ids up in a fixed order and stops at the
 * first one that is absent. A layout missing several of these views therefore reports only the
 * earliest in that order.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.XGifView;

public final class ItemIntro1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XGifView introGif;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemIntro1Binding(@NonNull RelativeLayout rootView, @NonNull XGifView introGif,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.introGif = introGif;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntro1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntro1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_intro1, parent, false);
    // attachToParent is honoured here by calling addView after inflation, which appends root as
    // the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntro1Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that after a break it names the view that failed. For
    // example, if intro_gif resolves but sub_title does not, the exception names sub_title and
    // title is never searched.
    missingId: {
      id = R.id.intro_gif;
      XGifView introGif = ViewBindings.findChildViewById(rootView, id);
      if (introGif == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, which is why every field can be
      // declared @NonNull.
      return new ItemIntro1Binding((RelativeLayout) rootView, introGif, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
