/*
 * Wraps the dialog_bottom_select_pictrue layout in typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up three TextView children by id and returns an instance
 * that holds them. Callers read the public fields and show getRoot(). If any of the three ids is
 * missing, bind throws rather than returning a partial binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogBottomSelectPictrueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectPictrueAlbum;

  @NonNull
  public final TextView tvSelectPictrueCamera;

  @NonNull
  public final TextView tvSelectPictrueCancel;

  /**
   * Private, so the only way in is through bind, which calls this only after all three lookups
   * found a view.
   */
  private DialogBottomSelectPictrueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSelectPictrueAlbum, @NonNull TextView tvSelectPictrueCamera,
      @NonNull TextView tvSelectPictrueCancel) {
    this.rootView = rootView;
    this.tvSelectPictrueAlbum = tvSelectPictrueAlbum;
    this.tvSelectPictrueCamera = tvSelectPictrueCamera;
    this.tvSelectPictrueCancel = tvSelectPictrueCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectPictrueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectPictrueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while the actual attach happens below
    // only on request; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_select_pictrue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectPictrueBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks straight out to the error code. id still holds the last id tried,
    // so the message names the first missing view in this order; for example, album found but
    // camera absent reports tv_select_pictrue_camera.
    missingId: {
      id = R.id.tv_select_pictrue_album;
      TextView tvSelectPictrueAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPictrueAlbum == null) {
        break missingId;
      }

      id = R.id.tv_select_pictrue_camera;
      TextView tvSelectPictrueCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPictrueCamera == null) {
        break missingId;
      }

      id = R.id.tv_select_pictrue_cancel;
      TextView tvSelectPictrueCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPictrueCancel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DialogBottomSelectPictrueBinding((LinearLayout) rootView, tvSelectPictrueAlbum,
          tvSelectPictrueCamera, tvSelectPictrueCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
