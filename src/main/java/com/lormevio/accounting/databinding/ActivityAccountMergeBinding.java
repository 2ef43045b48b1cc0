/*
 * Binds the views of the activity_account_merge layout, whose root is a LinearLayout, to typed
 * final fields. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id and throws if any is absent, so the private constructor only
 * runs once every view has been found. The root is held twice, as the private root returned by
 * getRoot and as the public rootView field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityAccountMergeBinding implements ViewBinding {
  /**
   * The same LinearLayout instance as the public rootView field, because bind passes the one root
   * view to both constructor parameters.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final JZImageView fromAccountArrow;

  @NonNull
  public final ImageView fromAccountCard;

  @NonNull
  public final RelativeLayout fromAccountContainer;

  @NonNull
  public final TextView fromAccountName;

  @NonNull
  public final TextView fromAccountType;

  @NonNull
  public final TextView merge;

  /**
   * Not looked up by id: bind casts the root itself into this field, because
   * ViewBindings.findChildViewById only searches the root's descendants and would never return the
   * root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView toAccountCard;

  @NonNull
  public final RelativeLayout toAccountContainer;

  @NonNull
  public final TextView toAccountName;

  @NonNull
  public final TextView toAccountType;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccountMergeBinding(@NonNull LinearLayout root,
      @NonNull JZImageView booksManager, @NonNull JZImageView fromAccountArrow,
      @NonNull ImageView fromAccountCard, @NonNull RelativeLayout fromAccountContainer,
      @NonNull TextView fromAccountName, @NonNull TextView fromAccountType, @NonNull TextView merge,
      @NonNull LinearLayout rootView, @NonNull ImageView toAccountCard,
      @NonNull RelativeLayout toAccountContainer, @NonNull TextView toAccountName,
      @NonNull TextView toAccountType, @NonNull Toolbar toolbar) {
    this.root = root;
    this.booksManager = booksManager;
    this.fromAccountArrow = fromAccountArrow;
    this.fromAccountCard = fromAccountCard;
    this.fromAccountContainer = fromAccountContainer;
    this.fromAccountName = fromAccountName;
    this.fromAccountType = fromAccountType;
    this.merge = merge;
    this.rootView = rootView;
    this.toAccountCard = toAccountCard;
    this.toAccountContainer = toAccountContainer;
    this.toAccountName = toAccountName;
    this.toAccountType = toAccountType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAccountMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the inflater returns the layout root rather than the parent; attaching is then done by
    // addView below.
    View root = inflater.inflate(R.layout.activity_account_merge, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountMergeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id, while
    // success returns from inside, so falling out of the block always means a view was missing.
    // Lookups run in this order, so only the first gap is reported: if both merge and toolbar are
    // absent, the message names merge.
    missingId: {
      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.from_account_arrow;
      JZImageView fromAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountArrow == null) {
        break missingId;
      }

      id = R.id.from_account_card;
      ImageView fromAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountCard == null) {
        break missingId;
      }

      id = R.id.from_account_container;
      RelativeLayout fromAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountContainer == null) {
        break missingId;
      }

      id = R.id.from_account_name;
      TextView fromAccountName = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountName == null) {
        break missingId;
      }

      id = R.id.from_account_type;
      TextView fromAccountType = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountType == null) {
        break missingId;
      }

      id = R.id.merge;
      TextView merge = ViewBindings.findChildViewById(rootView, id);
      if (merge == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view exception.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.to_account_card;
      ImageView toAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (toAccountCard == null) {
        break missingId;
      }

      id = R.id.to_account_container;
      RelativeLayout toAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (toAccountContainer == null) {
        break missingId;
      }

      id = R.id.to_account_name;
      TextView toAccountName = ViewBindings.findChildViewById(rootView, id);
      if (toAccountName == null) {
        break missingId;
      }

      id = R.id.to_account_type;
      TextView toAccountType = ViewBindings.findChildViewById(rootView, id);
      if (toAccountType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAccountMergeBinding((LinearLayout) rootView, booksManager,
          fromAccountArrow, fromAccountCard, fromAccountContainer, fromAccountName, fromAccountType,
          merge, rootView1, toAccountCard, toAccountContainer, toAccountName, toAccountType,
          toolbar);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
