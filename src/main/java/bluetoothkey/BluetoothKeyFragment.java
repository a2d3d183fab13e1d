/*
 * A fragment of three clickable tiles, each opening its own activity. The click handlers are
 * attached once the view exists. Before key validation opens, the shared Session is cleared, and
 * the action bar title is set again each time the fragment resumes.
 */
package bluetoothkey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.IseoKeyValidationActivity;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoRedKey.IseoRedKeyActivity;
import com.calnolix.videxmylocken.CyberKeyAndroid;

import app.base.BaseFragment;
import app.binding.BtKeyValidationBinding;
import session.Session;

/**
 * The Bluetooth key tab: one tile each for key validation, the red-key flow and key programming.
 */
public class BluetoothKeyFragment extends BaseFragment<BtKeyValidationBinding> {

    /**
     * Takes no arguments and sets no bundle; the fragment needs no input to build its tiles.
     */
    public static BluetoothKeyFragment newInstance() {
        return new BluetoothKeyFragment();
    }

    @Override
    public BtKeyValidationBinding createBinding() {
        return BtKeyValidationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached after super.onViewCreated, so the tile views in binding are already available.
        binding.iseoKeyLayout.setOnClickListener(v -> openKeyValidation());
        binding.iseoRedKeyLayout.setOnClickListener(
                v -> startActivity(new Intent(requireActivity(), IseoRedKeyActivity.class)));
        binding.videxKeyLayout.setOnClickListener(
                v -> startActivity(new Intent(requireActivity(), CyberKeyAndroid.class)));
    }

    /**
     * A red-key run that failed or was left keeps its gate and action in the session; plain
     * validation starts without them, or it would run in account mode.
     */
    private void openKeyValidation() {
        // Clearing the session before the activity starts means that activity reads an empty
        // session.
        Session.getInstance().clear();
        startActivity(new Intent(requireActivity(), IseoKeyValidationActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.title_bt_key);
    }
}
