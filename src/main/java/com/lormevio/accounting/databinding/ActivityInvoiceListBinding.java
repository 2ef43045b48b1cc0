/*
 * Binds the activity_invoice_list layout, rooted at a RelativeLayout, to typed fields: addCard,
 * image, line, rlListNone, toolbar and the voicerecy recycler view. Both inflate overloads end in
 * bind, which looks up those six IDs in a fixed order and throws, naming the first one missing.
 * container is the root itself, so container, rootView and getRoot() all refer to the same object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityInvoiceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addCard;

  /**
   * Filled by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView image;

  /**
   * Typed as plain View, so any view with the line ID is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlListNone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView voicerecy;

  /**
   * Reached only from bind. The argument order must match the fields one for one.
   */
  private ActivityInvoiceListBinding(@NonNull RelativeLayout rootView, @NonNull TextView addCard,
      @NonNull RelativeLayout container, @NonNull ImageView image, @NonNull View line,
      @NonNull RelativeLayout rlListNone, @NonNull Toolbar toolbar,
      @NonNull RecyclerView voicerecy) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.container = container;
    this.image = image;
    this.line = line;
    this.rlListNone = rlListNone;
    this.toolbar = toolbar;
    this.voicerecy = voicerecy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached. parent only shapes layout parameters unless attachToParent is true, in
   * which case parent must be non-null and receives the root.
   */
  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invoice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing child stops the lookups. For example, a root lacking both rl_list_none and
   * voicerecy is reported as missing rl_list_none.
   */
  @NonNull
  public static ActivityInvoiceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addCard;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      // This cast sits between the addCard and image lookups, so a root that is not a
      // RelativeLayout throws ClassCastException after addCard is found and before the other
      // lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_list_none;
      RelativeLayout rlListNone = ViewBindings.findChildViewById(rootView, id);
      if (rlListNone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voicerecy;
      RecyclerView voicerecy = ViewBindings.findChildViewById(rootView, id);
      if (voicerecy == null) {
        break missingId;
      }

      return new ActivityInvoiceListBinding((RelativeLayout) rootView, addCard, container, image,
          line, rlListNone, toolbar, voicerecy);
    }
    // id still holds the ID that failed, so a missing voicerecy gives a message ending in
    // id/voicerecy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
