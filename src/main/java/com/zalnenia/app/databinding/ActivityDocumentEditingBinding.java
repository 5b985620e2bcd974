/*
 * Binds the document editing layout, whose root is a LinearLayout, to typed references for its
 * close, crop and done buttons, its image view and its finder view. The inflate overloads load the
 * layout and pass its root to bind. bind looks up the five children in order and builds the
 * instance through the private constructor only when all five are present. Otherwise it throws
 * with the resource name of the first missing id. Callers then use the public final fields and
 * getRoot.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.feature.documentscanner.DocumentFinderView;

public final class ActivityDocumentEditingBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, which matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton documentEditingCloseImageButton;

  @NonNull
  public final AppCompatButton documentEditingCropButton;

  @NonNull
  public final AppCompatButton documentEditingDoneButton;

  @NonNull
  public final DocumentFinderView documentEditingFinderView;

  @NonNull
  public final AppCompatImageView documentEditingImageView;

  /**
   * Only bind calls this, and only after confirming that every view exists.
   */
  private ActivityDocumentEditingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton documentEditingCloseImageButton,
      @NonNull AppCompatButton documentEditingCropButton,
      @NonNull AppCompatButton documentEditingDoneButton,
      @NonNull DocumentFinderView documentEditingFinderView,
      @NonNull AppCompatImageView documentEditingImageView) {
    this.rootView = rootView;
    this.documentEditingCloseImageButton = documentEditingCloseImageButton;
    this.documentEditingCropButton = documentEditingCropButton;
    this.documentEditingDoneButton = documentEditingDoneButton;
    this.documentEditingFinderView = documentEditingFinderView;
    this.documentEditingImageView = documentEditingImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentEditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches; a true attachToParent adds the root afterwards with
    // addView, so in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_document_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, not the parent, because attaching is handled separately
    // above.
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentEditingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Lookups run in field order: if the close button and the done button are both absent, the
    // close button is reported because it is checked first.
    missingId: {
      id = R.id.document_editing_close_image_button;
      AppCompatImageButton documentEditingCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (documentEditingCloseImageButton == null) {
        break missingId;
      }

      id = R.id.document_editing_crop_button;
      AppCompatButton documentEditingCropButton = ViewBindings.findChildViewById(rootView, id);
      if (documentEditingCropButton == null) {
        break missingId;
      }

      id = R.id.document_editing_done_button;
      AppCompatButton documentEditingDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (documentEditingDoneButton == null) {
        break missingId;
      }

      id = R.id.document_editing_finder_view;
      DocumentFinderView documentEditingFinderView = ViewBindings.findChildViewById(rootView, id);
      if (documentEditingFinderView == null) {
        break missingId;
      }

      id = R.id.document_editing_image_view;
      AppCompatImageView documentEditingImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentEditingImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other layout type throws ClassCastException at this
      // cast.
      return new ActivityDocumentEditingBinding((LinearLayout) rootView,
          documentEditingCloseImageButton, documentEditingCropButton, documentEditingDoneButton,
          documentEditingFinderView, documentEditingImageView);
    }
    // Builds the message from the id that failed, e.g. a name ending in
    // id/document_editing_crop_button when the crop button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
