/*
 * Gives typed access to a RelativeLayout-rooted layout with a link text, a title row and two
 * action texts. inflate loads R.layout.view_debdavbackup_dialog and defers to bind, which resolves
 * the four children in declaration order and throws on the first it cannot find.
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

import com.lormevio.accounting.R;

public final class ViewDebdavbackupDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView here, while the settings binding reads the same R.id.et_link as an EditText;
   * the id is shared, but the view class follows each layout.
   */
  @NonNull
  public final TextView etLink;

  @NonNull
  public final LinearLayout lltitle;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView saveJson;

  /**
   * Receives only views bind has already found, so no field can be null.
   */
  private ViewDebdavbackupDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView etLink,
      @NonNull LinearLayout lltitle, @NonNull TextView save, @NonNull TextView saveJson) {
    this.rootView = rootView;
    this.etLink = etLink;
    this.lltitle = lltitle;
    this.save = save;
    this.saveJson = saveJson;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebdavbackupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDebdavbackupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though attaching waits for the check below;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_debdavbackup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDebdavbackupDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Order matters only for the message: et_link first, then lltitle, save and saveJson, and
      // the first null ends the block.
      id = R.id.et_link;
      TextView etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      id = R.id.lltitle;
      LinearLayout lltitle = ViewBindings.findChildViewById(rootView, id);
      if (lltitle == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.saveJson;
      TextView saveJson = ViewBindings.findChildViewById(rootView, id);
      if (saveJson == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; another root class throws ClassCastException
      // here.
      return new ViewDebdavbackupDialogBinding((RelativeLayout) rootView, etLink, lltitle, save,
          saveJson);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
