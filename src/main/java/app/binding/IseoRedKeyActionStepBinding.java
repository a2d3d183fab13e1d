/*
 * Holds typed references to the action list, next button and value label of the
 * iseo_red_key_action_step_fragment layout, whose root is a relative layout. Either inflate
 * overload builds the tree and passes its root to bind, and the one-argument form inflates with no
 * parent and never attaches. bind resolves the children in order and throws on the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public final class IseoRedKeyActionStepBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView actionList;

  public final Button iseoRedKeyActionNextButton;

  public final TextView iseoRedKeyAtlasValLabel;

  private IseoRedKeyActionStepBinding(RelativeLayout rootView, RecyclerView actionList,
      Button iseoRedKeyActionNextButton, TextView iseoRedKeyAtlasValLabel) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.iseoRedKeyActionNextButton = iseoRedKeyActionNextButton;
    this.iseoRedKeyAtlasValLabel = iseoRedKeyAtlasValLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static IseoRedKeyActionStepBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container. attachToParent
    // must stay false here because addView would be called on null.
    return inflate(inflater, null, false);
  }

  public static IseoRedKeyActionStepBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.iseo_red_key_action_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IseoRedKeyActionStepBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so whichever check breaks out leaves id pointing
    // at that missing view for the error message.
    missingId: {
      id = R.id.iseo_action_list;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_action_next_button;
      Button iseoRedKeyActionNextButton = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyActionNextButton == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_atlas_val_label;
      TextView iseoRedKeyAtlasValLabel = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyAtlasValLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new IseoRedKeyActionStepBinding((RelativeLayout) rootView, actionList,
          iseoRedKeyActionNextButton, iseoRedKeyAtlasValLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
