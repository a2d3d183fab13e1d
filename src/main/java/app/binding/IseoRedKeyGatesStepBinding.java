/*
 * Holds typed references to the iseo_red_key_gates_step_fragment layout, whose SwipeRefreshLayout
 * root is exposed both by getRoot and by the swipeRefresh field. It also holds an empty-state
 * text, a gate list, a value label, a next button and a progress bar. inflate creates the tree
 * detached, adds it to the parent only when asked, and passes the root to bind. bind resolves
 * every child by id and throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.util.RecyclerViewEmptySupport;

public final class IseoRedKeyGatesStepBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  /**
   * Refers to the same object as rootView, set from the cast root in bind.
   */
  public final SwipeRefreshLayout swipeRefresh;

  public final TextView iseoGatesEmptyView;

  /**
   * Looked up as RecyclerViewEmptySupport, so the view at iseo_gates_list must be that class or
   * the assignment in bind throws ClassCastException.
   */
  public final RecyclerViewEmptySupport iseoGatesList;

  public final TextView iseoRedKeyAtlasValLabel;

  public final Button iseoRedKeyGatesNextButton;

  public final ProgressBar progressBar;

  private IseoRedKeyGatesStepBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout swipeRefresh,
      TextView iseoGatesEmptyView, RecyclerViewEmptySupport iseoGatesList,
      TextView iseoRedKeyAtlasValLabel, Button iseoRedKeyGatesNextButton, ProgressBar progressBar) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.iseoGatesEmptyView = iseoGatesEmptyView;
    this.iseoGatesList = iseoGatesList;
    this.iseoRedKeyAtlasValLabel = iseoRedKeyAtlasValLabel;
    this.iseoRedKeyGatesNextButton = iseoRedKeyGatesNextButton;
    this.progressBar = progressBar;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static IseoRedKeyGatesStepBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IseoRedKeyGatesStepBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.iseo_red_key_gates_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IseoRedKeyGatesStepBinding bind(View rootView) {
    int id;
    missingId: {
      // The root view is itself the swipe-refresh layout.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // findChildViewById searches only the root's descendants, which is why the root itself is
      // taken by cast above and not looked up by id.
      id = R.id.iseo_gates_empty_view;
      TextView iseoGatesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (iseoGatesEmptyView == null) {
        break missingId;
      }

      id = R.id.iseo_gates_list;
      RecyclerViewEmptySupport iseoGatesList = ViewBindings.findChildViewById(rootView, id);
      if (iseoGatesList == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_atlas_val_label;
      TextView iseoRedKeyAtlasValLabel = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyAtlasValLabel == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_gates_next_button;
      Button iseoRedKeyGatesNextButton = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyGatesNextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast twice to the same type, so both constructor arguments end up as one
      // object.
      return new IseoRedKeyGatesStepBinding((SwipeRefreshLayout) rootView, swipeRefresh,
          iseoGatesEmptyView, iseoGatesList, iseoRedKeyAtlasValLabel, iseoRedKeyGatesNextButton,
          progressBar);
    }
    // When a lookup fails, id holds that lookup's id, so the message names the first missing child
    // in the order checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
