/*
 * Implemented by the hosting activity; step fragments cast their activity to this type to move
 * between steps.
 */
package redkey;

/**
 * The red-key screen as its steps see it: they move the flow on and name the current step.
 */
public interface IseoRedKeyView {

    void openKeyValidation();

    void setToolbarTitle(String title);

    void showDetailFragment();

    void showFormFragment();
}
