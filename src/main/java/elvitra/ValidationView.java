package elvitra;

import app.base.PresenterView;

/**
 * Screen contract that LsaPresenter drives during key validation and cylinder operations.
 */
public interface ValidationView extends PresenterView
{
    void resetEncoderInfo();
    
    void hideProgress();
    
    void showConnected();
    
    /**
     * LsaPresenter passes "-" for any value that is not stored.
     */
    void showKeyInfo(final String lsaAddress, final String account);
    
    void setValidationState(final ValidationState state);
    
    void showOperationTimeout();
    
    /**
     * LsaPresenter can pass null when a connection type has no matching text.
     */
    void showError(final String message);
    
    void closeOperation();
    
    void showNoConnection();
    
    void showLoading();
    
    void hideLoading();
    
    void showLsaMissing();
    
    void refresh();
    
    void showProgress();
    
    void showFinished();
    
    void showInProgress();
    
    void showWaiting();
    
    void showEncoderId(final int encoderId);
    
    void showPending();
    
    void showIdle();
    
    void showSuccess(final String message);
    
    void showReset();
    
    void showOperationSuccess(final String message);
    
    void showStarting();
    
    void showValidated();
    
    void setStateText(final String text);
    
    void showNotReady();
}
