/*
 * Binds the document scanner layout, rooted in a FrameLayout, to typed references for its camera
 * preview, finder view, suggestion text and capture, flash and close buttons. The inflate
 * overloads produce the root view and delegate to bind. bind resolves the six children in
 * declaration order and only then constructs the instance; a missing child ends the process with a
 * NullPointerException naming it. The fields are final and set once, so a binding always reflects
 * the views of the layout it was built from.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.feature.documentscanner.DocumentFinderView;

public final class ActivityDocumentScannerBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, the same type bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton documentScannerCaptureButton;

  @NonNull
  public final AppCompatImageButton documentScannerCloseImageButton;

  @NonNull
  public final DocumentFinderView documentScannerFinderView;

  @NonNull
  public final AppCompatButton documentScannerFlashButton;

  /**
   * PreviewView taken from the layout; this class only holds the reference and starts no camera
   * itself.
   */
  @NonNull
  public final PreviewView documentScannerPreviewView;

  @NonNull
  public final AppCompatTextView documentScannerSuggestionTextView;

  /**
   * Private constructor that only bind reaches, so none of these fields can be null.
   */
  private ActivityDocumentScannerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton documentScannerCaptureButton,
      @NonNull AppCompatImageButton documentScannerCloseImageButton,
      @NonNull DocumentFinderView documentScannerFinderView,
      @NonNull AppCompatButton documentScannerFlashButton,
      @NonNull PreviewView documentScannerPreviewView,
      @NonNull AppCompatTextView documentScannerSuggestionTextView) {
    this.rootView = rootView;
    this.documentScannerCaptureButton = documentScannerCaptureButton;
    this.documentScannerCloseImageButton = documentScannerCloseImageButton;
    this.documentScannerFinderView = documentScannerFinderView;
    this.documentScannerFlashButton = documentScannerFlashButton;
    this.documentScannerPreviewView = documentScannerPreviewView;
    this.documentScannerSuggestionTextView = documentScannerSuggestionTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but inflation never attaches; when attachToParent is
    // true the root is added explicitly, and parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_document_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's root, not the parent, because attaching is done separately above.
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentScannerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // id tracks the lookup in progress. For example, with the flash button missing, the capture,
    // close and finder lookups succeed, the break happens at the fourth lookup, and id still holds
    // document_scanner_flash_button for the message.
    missingId: {
      id = R.id.document_scanner_capture_button;
      AppCompatButton documentScannerCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (documentScannerCaptureButton == null) {
        break missingId;
      }

      id = R.id.document_scanner_close_image_button;
      AppCompatImageButton documentScannerCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (documentScannerCloseImageButton == null) {
        break missingId;
      }

      id = R.id.document_scanner_finder_view;
      DocumentFinderView documentScannerFinderView = ViewBindings.findChildViewById(rootView, id);
      if (documentScannerFinderView == null) {
        break missingId;
      }

      id = R.id.document_scanner_flash_button;
      AppCompatButton documentScannerFlashButton = ViewBindings.findChildViewById(rootView, id);
      if (documentScannerFlashButton == null) {
        break missingId;
      }

      id = R.id.document_scanner_preview_view;
      PreviewView documentScannerPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (documentScannerPreviewView == null) {
        break missingId;
      }

      id = R.id.document_scanner_suggestion_text_view;
      AppCompatTextView documentScannerSuggestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentScannerSuggestionTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires a FrameLayout root or throws
      // ClassCastException.
      return new ActivityDocumentScannerBinding((FrameLayout) rootView,
          documentScannerCaptureButton, documentScannerCloseImageButton, documentScannerFinderView,
          documentScannerFlashButton, documentScannerPreviewView,
          documentScannerSuggestionTextView);
    }
    // Converts the failing id into its package:type/name resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
