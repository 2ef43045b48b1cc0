/*
 * Binds the template list layout: a RelativeLayout root holding an image, a placeholder container,
 * an add text view and a RecyclerView. inflate creates the view tree and hands its root to bind.
 * bind looks up the four children in order and throws on the first one missing. Only a complete
 * set reaches the private constructor, whose fields then stay fixed.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutTemplateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout rlTemplistNone;

  @NonNull
  public final TextView tempAdd;

  @NonNull
  public final RecyclerView tempRecy;

  private LayoutTemplateViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout rlTemplistNone, @NonNull TextView tempAdd,
      @NonNull RecyclerView tempRecy) {
    this.rootView = rootView;
    this.image = image;
    this.rlTemplistNone = rlTemplistNone;
    this.tempAdd = tempAdd;
    this.tempRecy = tempRecy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params. When attachToParent is true the root is added
    // afterwards, so a null parent combined with true fails at addView.
    View root = inflater.inflate(R.layout.layout_template_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // Lookup order decides which id gets reported. If both rl_templist_none and tempRecy are
    // absent, the break happens at rl_templist_none and that name appears in the message.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rl_templist_none;
      RelativeLayout rlTemplistNone = ViewBindings.findChildViewById(rootView, id);
      if (rlTemplistNone == null) {
        break missingId;
      }

      id = R.id.temp_add;
      TextView tempAdd = ViewBindings.findChildViewById(rootView, id);
      if (tempAdd == null) {
        break missingId;
      }

      id = R.id.tempRecy;
      // A view with this id that is not a RecyclerView throws a ClassCastException here instead of
      // reaching the error path below.
      RecyclerView tempRecy = ViewBindings.findChildViewById(rootView, id);
      if (tempRecy == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of the wrong type throws a
      // ClassCastException rather than the missing-view error.
      return new LayoutTemplateViewBinding((RelativeLayout) rootView, image, rlTemplistNone, tempAdd,
          tempRecy);
    }
    // Only a break from the labeled block reaches this line, so id is the id that was being
    // searched when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
