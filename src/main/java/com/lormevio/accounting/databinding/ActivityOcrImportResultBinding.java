/*
 * Binds the activity_ocr_import_result layout to typed fields: btnHelp, line, recy,
 * saveAutoAccount and toolbar are found by id beneath the root, while container is the
 * RelativeLayout root itself. Either inflate overload creates the tree and delegates to bind, and
 * bind is the only caller of the private constructor, so every field is filled before a binding is
 * returned.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityOcrImportResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView btnHelp;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View line;

  /**
   * recy is only located here; its adapter and layout manager are not set anywhere in this class.
   */
  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final TextView saveAutoAccount;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOcrImportResultBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView btnHelp, @NonNull RelativeLayout container, @NonNull View line,
      @NonNull RecyclerView recy, @NonNull TextView saveAutoAccount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.container = container;
    this.line = line;
    this.recy = recy;
    this.saveAutoAccount = saveAutoAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrImportResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrImportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent still informs the root's layout params, and
    // the explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_ocr_import_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrImportResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_help;
      JZImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      // No lookup for container, so it cannot trigger the missing-id path; it fails only with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recy;
      // Lookups run in a fixed order, so when several children are absent only the earliest one in
      // this sequence is reported.
      RecyclerView recy = ViewBindings.findChildViewById(rootView, id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.save_auto_account;
      TextView saveAutoAccount = ViewBindings.findChildViewById(rootView, id);
      if (saveAutoAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityOcrImportResultBinding((RelativeLayout) rootView, btnHelp, container, line,
          recy, saveAutoAccount, toolbar);
    }
    // For example, if recy is absent, id equals R.id.recy at the break and the exception message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
