package redkeyform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import account.Account;
import app.base.BaseFragment;
import app.binding.ActionItemBinding;
import app.binding.IseoRedKeyActionStepBinding;
import redkey.IseoRedKeyView;
import session.Session;

/**
 * Last red-key step: the cylinder operation to run; the tapped one goes into the session, then
 * key validation runs it.
 */
public class FormFragment extends BaseFragment<IseoRedKeyActionStepBinding> {

    private static final Account[] ACTIONS = Account.values();

    public static FormFragment newInstance() {
        return new FormFragment();
    }

    @Override
    public IseoRedKeyActionStepBinding createBinding() {
        return IseoRedKeyActionStepBinding.inflate(getLayoutInflater());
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
        binding.actionList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.actionList.setAdapter(new ActionAdapter());
        binding.iseoRedKeyActionNextButton.setOnClickListener(v -> ((IseoRedKeyView) requireActivity()).openKeyValidation());
        updateNextButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IseoRedKeyView) requireActivity()).setToolbarTitle(getString(R.string.red_key_actions_title));
    }

    private void updateNextButton() {
        binding.iseoRedKeyActionNextButton.setEnabled(Session.getInstance().hasAccount());
    }

    /**
     * The name of a cylinder operation, as the list and key validation show it.
     */
    public static int nameOf(Account action) {
        switch (action) {
            case PROGRAM_CYLINDER:
                return R.string.action_program_cylinder;
            case RESET_CYLINDER:
                return R.string.action_reset_cylinder;
            default:
                return R.string.action_read_events;
        }
    }

    private static int iconOf(Account action) {
        switch (action) {
            case PROGRAM_CYLINDER:
                return R.drawable.ic_key;
            case RESET_CYLINDER:
                return R.drawable.ic_lock;
            default:
                return R.drawable.ic_assignment;
        }
    }

    private class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ActionItemBinding item;

            Holder(ActionItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ActionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Account action = ACTIONS[position];
            holder.item.actionItemName.setText(nameOf(action));
            holder.item.actionItemIcon.setImageResource(iconOf(action));
            holder.item.getRoot().setBackgroundColor(action == Session.getInstance().getAccount()
                    ? ContextCompat.getColor(requireContext(), R.color.selectedItem) : 0);
            holder.item.getRoot().setOnClickListener(v -> {
                Session.getInstance().setAccount(action);
                notifyDataSetChanged();
                updateNextButton();
            });
        }

        @Override
        public int getItemCount() {
            return ACTIONS.length;
        }
    }
}
