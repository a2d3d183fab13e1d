package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements PresenterView {

    protected VB binding;

    protected n_2 fragmentManager;

    public abstract VB createBinding();

    protected ViewPresenter presenter;

    /**
     * Presenter running state follows S1/T1.
     */
    @Override
    public void S1() {
        super.S1();
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    protected abstract void initViews();

    @Override
    public void T1() {
        super.T1();
        if (this.presenter != null) {
            this.presenter.stop();
        }
    }

    protected abstract void initData();

    @Override
    public void v1(Bundle savedInstanceState) {
        super.v1(savedInstanceState);
        this.fragmentManager = g0().B0();
        initViews();
        initData();
    }

    /**
     * The presenter gets its extras here only if it is already assigned when this runs. The
     * binding is created before its root is returned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = createBinding();
        if (this.presenter != null) {
            this.presenter.readExtras(w0());
        }
        return this.binding.getRoot();
    }

}
