/*
 * Holds typed references to the view_signature_dialog layout: a LinearLayout root with one
 * EditText and four TextViews. inflate creates the tree and calls bind. bind looks up
 * cancel_signature, edit_signature, left_words, make_sure_signature and signature_or_name below
 * the root, in that order. Any absent id stops the lookups and raises an exception naming that id,
 * so the private constructor only ever receives non-null views.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewSignatureDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelSignature;

  @NonNull
  public final EditText editSignature;

  /**
   * The id left_words is also used by the mbname dialog binding. Each binding searches only below
   * its own root, so the two lookups do not clash.
   */
  @NonNull
  public final TextView leftWords;

  @NonNull
  public final TextView makeSureSignature;

  @NonNull
  public final TextView signatureOrName;

  private ViewSignatureDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelSignature, @NonNull EditText editSignature,
      @NonNull TextView leftWords, @NonNull TextView makeSureSignature,
      @NonNull TextView signatureOrName) {
    this.rootView = rootView;
    this.cancelSignature = cancelSignature;
    this.editSignature = editSignature;
    this.leftWords = leftWords;
    this.makeSureSignature = makeSureSignature;
    this.signatureOrName = signatureOrName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. When attachToParent is true, the next step adds the root
    // to parent, which then must not be null.
    View root = inflater.inflate(R.layout.view_signature_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignatureDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_signature;
      TextView cancelSignature = ViewBindings.findChildViewById(rootView, id);
      if (cancelSignature == null) {
        break missingId;
      }

      id = R.id.edit_signature;
      // An EditText is required at edit_signature; a plain TextView there would throw
      // ClassCastException at this assignment.
      EditText editSignature = ViewBindings.findChildViewById(rootView, id);
      if (editSignature == null) {
        break missingId;
      }

      id = R.id.left_words;
      TextView leftWords = ViewBindings.findChildViewById(rootView, id);
      if (leftWords == null) {
        break missingId;
      }

      id = R.id.make_sure_signature;
      TextView makeSureSignature = ViewBindings.findChildViewById(rootView, id);
      if (makeSureSignature == null) {
        break missingId;
      }

      id = R.id.signature_or_name;
      TextView signatureOrName = ViewBindings.findChildViewById(rootView, id);
      if (signatureOrName == null) {
        break missingId;
      }

      return new ViewSignatureDialogBinding((LinearLayout) rootView, cancelSignature, editSignature,
          leftWords, makeSureSignature, signatureOrName);
    }
    // getResourceName can only describe the id held at the break, which is the first missing view
    // in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
