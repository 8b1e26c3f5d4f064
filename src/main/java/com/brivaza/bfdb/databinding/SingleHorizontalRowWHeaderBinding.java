package com.brivaza.bfdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfdb.R;

/**
 * A view-binding class for the {@code single_horizontal_row_w_header.xml} layout resource file.
 * 
 * <p>Implements {@link ViewBinding} to provide type-safe access to views within the inflated layout.
 * This binding class holds references to all views that have been assigned IDs in the XML and makes
 * them accessible as fields in the class.</p>
 * 
 * @see ViewBinding for more information about view binding
 */
public final class SingleHorizontalRowWHeaderBinding implements ViewBinding {
  /** The root view of the inflated layout. */
  @NonNull
  private final ConstraintLayout rootView;

  /** 
   * Container for embedding fragments within the row.
   */
  @NonNull
  public final FragmentContainerView replaceWithFragment;

  /** 
   * Text view for the row's title.
   */
  @NonNull
  public final TextView rowTitle;

  /**
   * Private constructor - use inflation methods instead.
   * 
   * @param rootView The root view of the layout
   * @param replaceWithFragment Container for embedding fragments
   * @param rowTitle TextView for displaying the row title
   */
  private SingleHorizontalRowWHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView replaceWithFragment, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.replaceWithFragment = replaceWithFragment;
    this.rowTitle = rowTitle;
  }

  /**
   * Returns the same root instance that was bound, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@code SingleHorizontalRowWHeaderBinding} from a layout inflater.
   * 
   * <p>This method inflates the layout but does not add it to a parent view.</p>
   * 
   * @param inflater The layout inflater to use for inflation
   * @return A new instance of {@code SingleHorizontalRowWHeaderBinding}
   */
  @NonNull
  public static SingleHorizontalRowWHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is detached and its root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code SingleHorizontalRowWHeaderBinding} with an optional parent.
   * 
   * <p>This method can optionally attach the inflated layout to a parent view.</p>
   * 
   * @param inflater The layout inflater to use for inflation
   * @param parent The parent view to attach the inflated layout to, or null
   * @param attachToParent Whether to attach the inflated layout to the parent
   * @return A new instance of {@code SingleHorizontalRowWHeaderBinding}
   */
  @NonNull
  public static SingleHorizontalRowWHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false so its layout params come from
    // parent; attaching is done separately so the method can return the inflated root rather than
    // the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.single_horizontal_row_w_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view to a new instance of {@code SingleHorizontalRowWHeaderBinding}.
   * 
   * <p>This is a static factory method that creates a binding instance for an already inflated view.</p>
   * 
   * @param rootView The inflated view to bind
   * @return A new instance of {@code SingleHorizontalRowWHeaderBinding}
   * @throws NullPointerException if any required views are missing from the XML
   */
  @NonNull
  public static SingleHorizontalRowWHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block reports the
    // first view that was not found.
    missingId: {
      id = R.id.replace_with_fragment;
      FragmentContainerView replaceWithFragment = ViewBindings.findChildViewById(rootView, id);
      if (replaceWithFragment == null) {
        // Stops at the first missing view; later views are not looked up.
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here rather than the missing-view exception.
      return new SingleHorizontalRowWHeaderBinding((ConstraintLayout) rootView, replaceWithFragment,
          rowTitle);
    }
    // Only reached after a break, when id holds the resource that findChildViewById could not find
    // among rootView's children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
