/*
 * Holds typed references to the icon and name views of one inflated action list item. inflate
 * creates the layout, optionally adds it to the parent, and hands its root to bind. bind finds
 * both children and wraps them; a missing child ends in a NullPointerException naming its resource
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public final class ActionItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView actionItemIcon;

  public final TextView actionItemName;

  private ActionItemBinding(RelativeLayout rootView, ImageView actionItemIcon,
      TextView actionItemName) {
    this.rootView = rootView;
    this.actionItemIcon = actionItemIcon;
    this.actionItemName = actionItemName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater apply the parent's layout params while still
    // returning the item root, which bind needs. Attaching is done separately below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.action_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionItemBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_item_icon;
      ImageView actionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionItemIcon == null) {
        break missingId;
      }

      id = R.id.action_item_name;
      TextView actionItemName = ViewBindings.findChildViewById(rootView, id);
      if (actionItemName == null) {
        break missingId;
      }

      return new ActionItemBinding((RelativeLayout) rootView, actionItemIcon, actionItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
