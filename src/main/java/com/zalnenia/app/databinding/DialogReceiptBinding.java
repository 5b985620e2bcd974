/*
 * Binds the dialog_receipt layout to its camera, close and gallery buttons. inflate creates the
 * view tree and calls bind, which looks up each button by ID in that order. bind returns a binding
 * only when all three exist; the first absent one ends the call with a NullPointerException naming
 * its ID.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.CenteredIconVectorAppCompatButton;

public final class DialogReceiptBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  /**
   * findChildViewById casts each result to the type of the local it is assigned to, so a layout
   * view of another class fails with ClassCastException during bind.
   */
  @NonNull
  public final CenteredIconVectorAppCompatButton dlgReceiptButtonCamera;

  @NonNull
  public final AppCompatImageButton dlgReceiptButtonClose;

  @NonNull
  public final CenteredIconVectorAppCompatButton dlgReceiptButtonGallery;

  private DialogReceiptBinding(@NonNull SecureLinearLayout rootView,
      @NonNull CenteredIconVectorAppCompatButton dlgReceiptButtonCamera,
      @NonNull AppCompatImageButton dlgReceiptButtonClose,
      @NonNull CenteredIconVectorAppCompatButton dlgReceiptButtonGallery) {
    this.rootView = rootView;
    this.dlgReceiptButtonCamera = dlgReceiptButtonCamera;
    this.dlgReceiptButtonClose = dlgReceiptButtonClose;
    this.dlgReceiptButtonGallery = dlgReceiptButtonGallery;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, so the value passed to bind is the one
    // that gets cast to SecureLinearLayout.
    View root = inflater.inflate(R.layout.dialog_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if only the gallery button is missing, the camera and close lookups succeed and
    // the message names the gallery button.
    missingId: {
      id = R.id.dlg_receipt_button_camera;
      CenteredIconVectorAppCompatButton dlgReceiptButtonCamera = ViewBindings.findChildViewById(rootView, id);
      if (dlgReceiptButtonCamera == null) {
        break missingId;
      }

      id = R.id.dlg_receipt_button_close;
      AppCompatImageButton dlgReceiptButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgReceiptButtonClose == null) {
        break missingId;
      }

      id = R.id.dlg_receipt_button_gallery;
      CenteredIconVectorAppCompatButton dlgReceiptButtonGallery = ViewBindings.findChildViewById(rootView, id);
      if (dlgReceiptButtonGallery == null) {
        break missingId;
      }

      return new DialogReceiptBinding((SecureLinearLayout) rootView, dlgReceiptButtonCamera,
          dlgReceiptButtonClose, dlgReceiptButtonGallery);
    }
    // getResourceName gives the full name of the failed ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
