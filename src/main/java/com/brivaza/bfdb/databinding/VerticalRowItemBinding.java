/*
 * Wraps the vertical_row_item layout, a ConstraintLayout around one RecyclerView exposed as
 * rowItemContainer. Both inflate variants end in bind, so an instance is only created once that
 * list has been found.
 */
package com.brivaza.bfdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfdb.R;

/**
 * Binding class for vertical_row_item
 */
public final class VerticalRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public, final and set once in the constructor, so callers read it directly without null
   * checks.
   */
  @NonNull
  public final RecyclerView rowItemContainer;

  private VerticalRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rowItemContainer) {
    this.rootView = rootView;
    this.rowItemContainer = rowItemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView below when the
    // flag is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.vertical_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this labeled block skips construction and falls through to the exception,
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.row_item_container;
      RecyclerView rowItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowItemContainer == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new VerticalRowItemBinding((ConstraintLayout) rootView, rowItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
