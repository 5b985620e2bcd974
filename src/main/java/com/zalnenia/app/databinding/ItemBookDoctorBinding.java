/*
 * Binds the item_book_doctor layout, a LinearLayout root holding one AppCompatButton found by id.
 * The inflate overloads inflate the layout and pass its root to bind. bind returns an instance
 * once the button is found and otherwise throws naming the missing id.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

public final class ItemBookDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton itemBookDoctorButton;

  private ItemBookDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton itemBookDoctorButton) {
    this.rootView = rootView;
    this.itemBookDoctorButton = itemBookDoctorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true the root is added by hand, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_book_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDoctorBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the labeled block can report which view
    // was missing.
    int id;
    missingId: {
      // This is the only required child, so a failure here is the only way to reach the exception.
      id = R.id.item_book_doctor_button;
      AppCompatButton itemBookDoctorButton = ViewBindings.findChildViewById(rootView, id);
      if (itemBookDoctorButton == null) {
        break missingId;
      }

      // The root here is a plain LinearLayout. A root of any other type throws ClassCastException.
      return new ItemBookDoctorBinding((LinearLayout) rootView, itemBookDoctorButton);
    }
    // Converts the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
