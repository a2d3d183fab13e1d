/*
 * Sets a KeyInfoFragment's package-private presenter field from outside the fragment.
 */
package keyinfo.ui;

public final class KeyInfoFragmentInjector {
	public static void setPresenter(KeyInfoFragment fragment, KeyInfoPresenter presenter){
		fragment.presenter = presenter;
	}
}
