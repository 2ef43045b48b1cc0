/*
 * Binds the dialog_export_type layout: a ConstraintLayout root with two text buttons, four plain
 * View children and a WheelView. The inflate overloads inflate the layout and call bind. bind
 * resolves all seven children in order, then either returns a binding with every field set or
 * throws an exception naming the first missing id. The four plain View fields give callers only
 * the View API, whatever class the layout uses for them.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

public final class DialogExportTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnOk;

  /**
   * Typed as plain View, so this lookup, and those for div, divB and divT, succeeds whatever View
   * subclass the layout uses under the id.
   */
  @NonNull
  public final View centerAnchor;

  @NonNull
  public final View div;

  @NonNull
  public final View divB;

  @NonNull
  public final View divT;

  @NonNull
  public final WheelView wheelExport;

  private DialogExportTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnOk, @NonNull View centerAnchor, @NonNull View div, @NonNull View divB,
      @NonNull View divT, @NonNull WheelView wheelExport) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.centerAnchor = centerAnchor;
    this.div = div;
    this.divB = divB;
    this.divT = divT;
    this.wheelExport = wheelExport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root, not parent. parent still supplies layout
    // params when given.
    View root = inflater.inflate(R.layout.dialog_export_type, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run btn_close, btn_ok, center_anchor, div, div_b, div_t, wheel_export. For example,
    // if only div_b is missing, the first three lookups and the one for div succeed, and the break
    // carries id equal to R.id.div_b.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      View centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.div_b;
      View divB = ViewBindings.findChildViewById(rootView, id);
      if (divB == null) {
        break missingId;
      }

      id = R.id.div_t;
      View divT = ViewBindings.findChildViewById(rootView, id);
      if (divT == null) {
        break missingId;
      }

      id = R.id.wheel_export;
      // The wheel is the only view here besides the buttons with a specific type. If the view
      // under this id is not a WheelView, the assignment throws ClassCastException.
      WheelView wheelExport = ViewBindings.findChildViewById(rootView, id);
      if (wheelExport == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogExportTypeBinding((ConstraintLayout) rootView, btnClose, btnOk, centerAnchor,
          div, divB, divT, wheelExport);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
