/*
 * Constant holder for the options menu resource id.
 */
package keyprotocol;

/**
 * The menu resource that every key-programming screen inflates.
 */
public final class LayoutIds {
    public static final int settingsMenu = com.calnolix.mobile.KeyInfo.calnolix.R.menu.videx_menu;
}
