/*
 * Holds typed references into a RelativeLayout-rooted form with three EditText inputs and three
 * tappable text views. inflate loads R.layout.view_debdavsetting_dialog and hands the root to
 * bind. bind checks six ids in field order and builds the instance only when every one resolves;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewDebdavsettingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirm;

  /**
   * The inputs are exposed directly, so callers read and write their text on the live views rather
   * than through copies kept here.
   */
  @NonNull
  public final EditText etLink;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvKnowDav;

  @NonNull
  public final TextView tvcancle;

  /**
   * Argument order mirrors the lookup order in bind; both must change together if a view is added.
   */
  private ViewDebdavsettingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirm, @NonNull EditText etLink, @NonNull EditText etName,
      @NonNull EditText etPwd, @NonNull TextView tvKnowDav, @NonNull TextView tvcancle) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.etLink = etLink;
    this.etName = etName;
    this.etPwd = etPwd;
    this.tvKnowDav = tvKnowDav;
    this.tvcancle = tvcancle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebdavsettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDebdavsettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching waits for the flag, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.view_debdavsetting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDebdavsettingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // et_link must be an EditText in this layout; the same id bound as a TextView elsewhere does
      // not clash because each binding searches only under its own root.
      id = R.id.et_link;
      EditText etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tvKnowDav;
      TextView tvKnowDav = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowDav == null) {
        break missingId;
      }

      id = R.id.tvcancle;
      TextView tvcancle = ViewBindings.findChildViewById(rootView, id);
      if (tvcancle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new ViewDebdavsettingDialogBinding((RelativeLayout) rootView, confirm, etLink, etName,
          etPwd, tvKnowDav, tvcancle);
    }
    // id holds the first unresolved identifier, since every break leaves it set to the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
