package keyinfo.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.base.BaseFragment;
import app.binding.KeyExpirationBinding;
import app.helpers.DialogHelper;
import app.helpers.InputValidator;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.di.MainApplication;

/**
 * KeyInfoFragment shows the expiration date of the key.
 */
public class KeyInfoFragment extends BaseFragment<KeyExpirationBinding> implements KeyInfoView
{

    /**
     * Package-private so that injection in initViews or KeyInfoFragmentInjector can set it. It
     * stays null until then.
     */
    KeyInfoPresenter presenter;

    /**
     * Returns a new instance of this fragment.
     *
     * @return A new instance of fragment KeyInfoFragment.
     */
    public static KeyInfoFragment newInstance() {
        return new KeyInfoFragment();
    }

    /**
     * Sets up all listeners to manage user actions.
     */
    private void setupListeners() {
        // A lambda that forwards the view to onSubmitClicked.
        binding.checkButton.setOnClickListener(view -> onSubmitClicked(view));

        // Removes error message after edit text field change.
        binding.numberField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.numberFieldLayout.setError(null);
            }
        });

        // Removes error message after edit text field change.
        binding.customerField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.customerFieldLayout.setError(null);
            }
        });
    }


    /**
     * Iterates over all input fields and shows an error message in case the fields do not validate properly. It
     * does not especify what type of error message or error is generated, that logic must be implemented on another
     * method.
     *
     * @return True if all inputs validate and false otherwise.
     */
    private boolean validateInputs() {
        // The && short-circuits, so the customer field is validated and marked only after the key
        // number passes.
        return InputValidator.validateKeyNumber(getActivity(), binding.numberField, binding.numberFieldLayout)
                && InputValidator.validateCustomer(getActivity(), binding.customerField, binding.customerFieldLayout);
    }


    private void onSubmitClicked(View view) {
        if (validateInputs()) {
			DialogHelper.hideKeyboard(getActivity());
			// The presenter strips spaces from the key number before using it.
			presenter.requestKeyInfo(binding.numberField.getText().toString(),
					binding.customerField.getText().toString());
        }
    }

    @Override
    public KeyExpirationBinding createBinding() {
        return KeyExpirationBinding.inflate(getLayoutInflater());
    }

    /**
     * The cast requires the host to be an AppCompatActivity with a support action bar.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.expiration_key_title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

		// These keys must match the ones read in onActivityCreated.
		outState.putString("KEY_NUMBER", binding.numberField.getText().toString());
        outState.putString("CUSTOMER", binding.customerField.getText().toString());
    }

    @Override
    protected void initViews()
    {
        // The application must be a MainApplication. Injection sets presenter, which initData then
        // attaches.
        MainApplication application = (MainApplication)getActivity().getApplicationContext();
        application.getComponent().inject(this);
    }

    /**
     * Also stores the presenter in the base class field.
     */
    @Override
    protected void initData()
    {
        (super.presenter = presenter).attachView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are added in onViewCreated, which runs earlier. Restoring text therefore fires
        // them and clears any field error.
        if (savedInstanceState != null) {
			String keyNumber = savedInstanceState.getString("KEY_NUMBER");
            binding.numberField.setText(keyNumber);

            // Restores the saved edit text value.
			String customer = savedInstanceState.getString("CUSTOMER");
            binding.customerField.setText(customer);
        }
    }

    @Override
    public void showKeyInfo(String keyDate)
    {
        DialogHelper.showInfoDialog(getActivity(), keyDate);
    }

    @Override
    public void showError(String message)
    {
        DialogHelper.showErrorAlert(getActivity(), message);
    }

    @Override
    public void showNetworkError()
    {
        DialogHelper.showSnackbar(getActivity().findViewById(android.R.id.content), getString(R.string.network_error));
    }

    @Override
    public void showLoading()
    {
		// Disabling the button blocks repeat submissions until hideLoading runs.
		binding.checkButton.setEnabled(false);
		binding.expirationProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading()
    {
		binding.checkButton.setEnabled(true);
		binding.expirationProgressBar.setVisibility(View.GONE);
    }
}
