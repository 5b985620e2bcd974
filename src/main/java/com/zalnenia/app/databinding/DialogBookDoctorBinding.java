/*
 * Binds the dialog_book_doctor layout. inflate builds the view tree and passes its root to bind,
 * which finds the cancel button, the continue button and the message text by ID and returns them
 * with the root in one object. Lookups run in that order, and the first missing view ends bind
 * with a NullPointerException that names it.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

public final class DialogBookDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton dialogBookDoctorCancelButton;

  @NonNull
  public final AppCompatButton dialogBookDoctorContinueButton;

  @NonNull
  public final AppCompatTextView dialogBookDoctorMessageTextView;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogBookDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton dialogBookDoctorCancelButton,
      @NonNull AppCompatButton dialogBookDoctorContinueButton,
      @NonNull AppCompatTextView dialogBookDoctorMessageTextView) {
    this.rootView = rootView;
    this.dialogBookDoctorCancelButton = dialogBookDoctorCancelButton;
    this.dialogBookDoctorContinueButton = dialogBookDoctorContinueButton;
    this.dialogBookDoctorMessageTextView = dialogBookDoctorMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts to
    // LinearLayout; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_book_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookDoctorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null check jumps past the return to the throw, leaving id set to the view that failed.
    // For example, if only the message text is absent, both buttons are found first and the
    // message names the text view's ID.
    missingId: {
      id = R.id.dialog_book_doctor_cancel_button;
      AppCompatButton dialogBookDoctorCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogBookDoctorCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_book_doctor_continue_button;
      AppCompatButton dialogBookDoctorContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogBookDoctorContinueButton == null) {
        break missingId;
      }

      id = R.id.dialog_book_doctor_message_text_view;
      AppCompatTextView dialogBookDoctorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogBookDoctorMessageTextView == null) {
        break missingId;
      }

      return new DialogBookDoctorBinding((LinearLayout) rootView, dialogBookDoctorCancelButton,
          dialogBookDoctorContinueButton, dialogBookDoctorMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
