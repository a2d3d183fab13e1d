/*
 * Connects the views of the fragment_mission layout to typed fields, so the mission screen can
 * reach its two tabs, the start inputs, the finalize step icons with their progress bars and
 * texts, the sync section and the two buttons. bind looks up every id once, in a fixed order, and
 * passes the resulting array to the private constructor, which casts each entry by its position.
 * inflate only inflates the layout and then goes through bind. A layout that lacks any of the ids
 * fails when bind runs, not later when the field is first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.util.CustomEditTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMissionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View focusAnchor;

  public final TextView startTab;

  public final TextView finalizeTab;

  public final ScrollView scrollView;

  public final LinearLayout startSection;

  public final TextInputLayout missionNumberLayout;

  public final CustomEditTextView missionNumberInput;

  public final CustomEditTextView secondaryInput;

  public final LinearLayout finalizeSection;

  public final ImageView stepIcon1;

  public final ProgressBar keySearchProgress;

  public final ImageView keyFoundIcon;

  public final TextView keySearchText;

  public final ImageView stepIcon2;

  public final ImageView stepIcon3;

  public final ProgressBar requestProgress;

  public final ImageView requestDoneIcon;

  public final TextView requestStatusText;

  public final LinearLayout syncSection;

  public final ImageView stepIcon4;

  public final ImageView stepIcon5;

  public final ImageView stepIcon6;

  public final ProgressBar syncProgress;

  public final TextView syncText;

  public final Button processButton;

  public final Button beginButton;

  /**
   * The index of each view is the position of its id in bind's ids table, so adding or moving a
   * view means changing both places together. A view whose widget type differs from the field's
   * type fails here with ClassCastException.
   */
  private FragmentMissionBinding(LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    // This one stays a plain View, so the anchor may be any widget type in the layout.
    this.focusAnchor = views[0];
    this.startTab = (TextView) views[1];
    this.finalizeTab = (TextView) views[2];
    this.scrollView = (ScrollView) views[3];
    this.startSection = (LinearLayout) views[4];
    this.missionNumberLayout = (TextInputLayout) views[5];
    this.missionNumberInput = (CustomEditTextView) views[6];
    this.secondaryInput = (CustomEditTextView) views[7];
    this.finalizeSection = (LinearLayout) views[8];
    this.stepIcon1 = (ImageView) views[9];
    this.keySearchProgress = (ProgressBar) views[10];
    this.keyFoundIcon = (ImageView) views[11];
    this.keySearchText = (TextView) views[12];
    this.stepIcon2 = (ImageView) views[13];
    this.stepIcon3 = (ImageView) views[14];
    this.requestProgress = (ProgressBar) views[15];
    this.requestDoneIcon = (ImageView) views[16];
    this.requestStatusText = (TextView) views[17];
    this.syncSection = (LinearLayout) views[18];
    this.stepIcon4 = (ImageView) views[19];
    this.stepIcon5 = (ImageView) views[20];
    this.stepIcon6 = (ImageView) views[21];
    this.syncProgress = (ProgressBar) views[22];
    this.syncText = (TextView) views[23];
    this.processButton = (Button) views[24];
    this.beginButton = (Button) views[25];
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMissionBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller must add getRoot()
    // to a container itself.
    return bind(inflater.inflate(R.layout.fragment_mission, null, false));
  }

  public static FragmentMissionBinding bind(View rootView) {
    // Looked up in the order of the constructor's views; the first missing one is reported by name.
    int[] ids = {
        R.id.focus_anchor, R.id.start_tab, R.id.finalize_tab, R.id.scroll_view, R.id.start_section,
        R.id.mission_number_layout, R.id.mission_number_input, R.id.secondary_input,
        R.id.finalize_section, R.id.step_icon_1, R.id.key_search_progress, R.id.key_found_icon,
        R.id.key_search_text, R.id.step_icon_2, R.id.step_icon_3, R.id.request_progress,
        R.id.request_done_icon, R.id.request_status_text, R.id.sync_section, R.id.step_icon_4,
        R.id.step_icon_5, R.id.step_icon_6, R.id.sync_progress, R.id.sync_text, R.id.process_button,
        R.id.begin_button};
    // The array is filled slot by slot, and the loop stops at the first null, so the constructor
    // only ever receives a complete array.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The full resource name of the id goes into the message, so the error names the exact
        // view that is missing.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must itself be a LinearLayout. Any other root type throws ClassCastException here,
    // even when every child was found.
    return new FragmentMissionBinding((LinearLayout) rootView, views);
  }
}
