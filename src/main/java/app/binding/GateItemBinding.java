/*
 * Holds typed references to the child views of the gate_list_item layout: a description text, an
 * icon and a name text under a relative layout root. inflate builds the view tree and hands its
 * root to bind. bind looks up each child by id in a fixed order and either returns a binding or
 * throws, naming the first id it could not find.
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

public final class GateItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView gateItemDescription;

  public final ImageView gateItemIcon;

  public final TextView gateItemName;

  private GateItemBinding(RelativeLayout rootView, TextView gateItemDescription,
      ImageView gateItemIcon, TextView gateItemName) {
    this.rootView = rootView;
    this.gateItemDescription = gateItemDescription;
    this.gateItemIcon = gateItemIcon;
    this.gateItemName = gateItemName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GateItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the call return the inflated root rather than the parent, so bind gets
    // the right view. Attaching is done by hand below, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.gate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GateItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gate_item_description;
      TextView gateItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (gateItemDescription == null) {
        break missingId;
      }

      id = R.id.gate_item_icon;
      ImageView gateItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (gateItemIcon == null) {
        break missingId;
      }

      id = R.id.gate_item_name;
      TextView gateItemName = ViewBindings.findChildViewById(rootView, id);
      if (gateItemName == null) {
        break missingId;
      }

      return new GateItemBinding((RelativeLayout) rootView, gateItemDescription, gateItemIcon,
          gateItemName);
    }
    // id still holds the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
