/*
 * Binds the key validation fragment layout, whose root is a ScrollView, to fields for a footer
 * logo, three key images, their three containing layouts and one label. inflate creates the layout
 * detached, optionally adds it to the parent, then calls bind. bind resolves eight child ids in a
 * fixed order; the first id not found stops the lookups and is reported in a NullPointerException,
 * so no partly filled binding is ever built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;

public final class BtKeyValidationBinding implements ViewBinding {
  private final ScrollView rootView;

  public final ImageView footerLogo;

  public final ImageView iseoKey;

  public final RelativeLayout iseoKeyLayout;

  public final TextView iseoKeyValLabel;

  public final ImageView iseoRedKey;

  public final RelativeLayout iseoRedKeyLayout;

  public final ImageView videxKey;

  public final RelativeLayout videxKeyLayout;

  private BtKeyValidationBinding(ScrollView rootView, ImageView footerLogo, ImageView iseoKey,
      RelativeLayout iseoKeyLayout, TextView iseoKeyValLabel, ImageView iseoRedKey,
      RelativeLayout iseoRedKeyLayout, ImageView videxKey, RelativeLayout videxKeyLayout) {
    this.rootView = rootView;
    this.footerLogo = footerLogo;
    this.iseoKey = iseoKey;
    this.iseoKeyLayout = iseoKeyLayout;
    this.iseoKeyValLabel = iseoKeyValLabel;
    this.iseoRedKey = iseoRedKey;
    this.iseoRedKeyLayout = iseoRedKeyLayout;
    this.videxKey = videxKey;
    this.videxKeyLayout = videxKeyLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  public static BtKeyValidationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BtKeyValidationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the fragment root rather than the parent because attachment is done by
    // hand below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bt_key_validation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BtKeyValidationBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls to the throw with id still set
    // to the lookup that failed. For example, a missing videx_key_layout reports that name even
    // though the seven earlier views were found.
    missingId: {
      id = R.id.footer_logo;
      ImageView footerLogo = ViewBindings.findChildViewById(rootView, id);
      if (footerLogo == null) {
        break missingId;
      }

      id = R.id.iseo_key;
      ImageView iseoKey = ViewBindings.findChildViewById(rootView, id);
      if (iseoKey == null) {
        break missingId;
      }

      id = R.id.iseo_key_layout;
      RelativeLayout iseoKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (iseoKeyLayout == null) {
        break missingId;
      }

      id = R.id.iseo_key_val_label;
      TextView iseoKeyValLabel = ViewBindings.findChildViewById(rootView, id);
      if (iseoKeyValLabel == null) {
        break missingId;
      }

      id = R.id.iseo_red_key;
      ImageView iseoRedKey = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKey == null) {
        break missingId;
      }

      id = R.id.iseo_red_key_layout;
      RelativeLayout iseoRedKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (iseoRedKeyLayout == null) {
        break missingId;
      }

      id = R.id.videx_key;
      ImageView videxKey = ViewBindings.findChildViewById(rootView, id);
      if (videxKey == null) {
        break missingId;
      }

      id = R.id.videx_key_layout;
      RelativeLayout videxKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (videxKeyLayout == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root to be a ScrollView and throws
      // ClassCastException otherwise.
      return new BtKeyValidationBinding((ScrollView) rootView, footerLogo, iseoKey, iseoKeyLayout,
          iseoKeyValLabel, iseoRedKey, iseoRedKeyLayout, videxKey, videxKeyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
