/*
 * Binds the views of the activity_suggest layout to typed public fields so callers reach each
 * widget without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or hands an already inflated root straight to bind.
 * bind looks up every required child by ID in a fixed order and throws on the first one it cannot
 * find, so a binding object exists only when all its views were found. The root is a
 * SoftInputLinearLayout and is exposed both through getRoot and through the container field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivitySuggestBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same object as the public container field,
   * because bind casts the root for both.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView appGuzhang;

  @NonNull
  public final TextView appJianyi;

  @NonNull
  public final TextView appTucao;

  @NonNull
  public final SoftInputLinearLayout container;

  @NonNull
  public final RelativeLayout joinQq;

  @NonNull
  public final FrameLayout onlineService;

  @NonNull
  public final JZImageView qqArrow;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView suggestCommit;

  @NonNull
  public final ClearEditText suggestContact;

  @NonNull
  public final EditText suggestContent;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup succeeded; each argument is stored unchanged.
   */
  private ActivitySuggestBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull TextView appGuzhang, @NonNull TextView appJianyi, @NonNull TextView appTucao,
      @NonNull SoftInputLinearLayout container, @NonNull RelativeLayout joinQq,
      @NonNull FrameLayout onlineService, @NonNull JZImageView qqArrow, @NonNull TextView qqText,
      @NonNull TextView suggestCommit, @NonNull ClearEditText suggestContact,
      @NonNull EditText suggestContent, @NonNull TextView textView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appGuzhang = appGuzhang;
    this.appJianyi = appJianyi;
    this.appTucao = appTucao;
    this.container = container;
    this.joinQq = joinQq;
    this.onlineService = onlineService;
    this.qqArrow = qqArrow;
    this.qqText = qqText;
    this.suggestCommit = suggestCommit;
    this.suggestContact = suggestContact;
    this.suggestContent = suggestContent;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies layout parameters; attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.app_guzhang;
      // findChildViewById returns null when no view under rootView carries this ID, which sends
      // control out of the block to the error path.
      TextView appGuzhang = ViewBindings.findChildViewById(rootView, id);
      if (appGuzhang == null) {
        break missingId;
      }

      id = R.id.app_jianyi;
      TextView appJianyi = ViewBindings.findChildViewById(rootView, id);
      if (appJianyi == null) {
        break missingId;
      }

      id = R.id.app_tucao;
      TextView appTucao = ViewBindings.findChildViewById(rootView, id);
      if (appTucao == null) {
        break missingId;
      }

      // The root itself serves as the container, so there is no lookup and it can never be
      // reported missing; a root of another type fails this cast with ClassCastException.
      SoftInputLinearLayout container = (SoftInputLinearLayout) rootView;

      id = R.id.join_qq;
      RelativeLayout joinQq = ViewBindings.findChildViewById(rootView, id);
      if (joinQq == null) {
        break missingId;
      }

      id = R.id.online_service;
      FrameLayout onlineService = ViewBindings.findChildViewById(rootView, id);
      if (onlineService == null) {
        break missingId;
      }

      id = R.id.qq_arrow;
      JZImageView qqArrow = ViewBindings.findChildViewById(rootView, id);
      if (qqArrow == null) {
        break missingId;
      }

      id = R.id.qq_text;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.suggest_commit;
      TextView suggestCommit = ViewBindings.findChildViewById(rootView, id);
      if (suggestCommit == null) {
        break missingId;
      }

      id = R.id.suggest_contact;
      ClearEditText suggestContact = ViewBindings.findChildViewById(rootView, id);
      if (suggestContact == null) {
        break missingId;
      }

      id = R.id.suggest_content;
      EditText suggestContent = ViewBindings.findChildViewById(rootView, id);
      if (suggestContent == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast again for the private
      // rootView field.
      return new ActivitySuggestBinding((SoftInputLinearLayout) rootView, appGuzhang, appJianyi,
          appTucao, container, joinQq, onlineService, qqArrow, qqText, suggestCommit,
          suggestContact, suggestContent, textView, toolbar);
    }
    // For example, if suggest_commit is absent, the checks pass through qq_text, id is left at
    // R.id.suggest_commit, and getResourceName gives a name in package:id/suggest_commit form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
