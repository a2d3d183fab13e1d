/*
 * Layout resource ids of the key-programming screens, taken from the app's R class so that screens
 * refer to them through this one holder.
 */
package keyprotocol;

/**
 * Layouts of the key-programming screens.
 */
public final class ScreenIds {
    public static final int main = com.calnolix.mobile.KeyInfo.calnolix.R.layout.videx_main;
    public static final int configureKey = com.calnolix.mobile.KeyInfo.calnolix.R.layout.videx_configure_key;
    public static final int inputManager = com.calnolix.mobile.KeyInfo.calnolix.R.layout.videx_input_manager;
    public static final int settings = com.calnolix.mobile.KeyInfo.calnolix.R.layout.videx_settings;
}
