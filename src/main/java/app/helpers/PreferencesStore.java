/*
 * Keeps a few app settings in the default shared preferences: whether the terms were accepted, the
 * key serial of an uncompleted mission, and three credential strings grouped as an AccountForm.
 * Each setter writes with apply, which updates the in-memory values at once and saves them to disk
 * in the background, so a getter called right after sees the new value.
 */
package app.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import app.request.AccountForm;

public class PreferencesStore {


    /**
     * False until acceptTerms has stored true; nothing here sets it back.
     */
    public static boolean isTermsAccepted(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("TERMS_CONDITIONS", false);
    }

    public static String getMissionUncompleted(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString("MISSION_UNCOMPLETED", null);
    }

    /**
     * Never returns null; fields are null when nothing was saved.
     */
    public static AccountForm loadIseoCredentials(Context context){
        // Each key is read independently, so a partly saved set yields a form with only some
        // fields null.
        String lsaAddress = PreferenceManager.getDefaultSharedPreferences(context).getString("ISEO_LSA_ADDRESS", null);
        String registrationCode = PreferenceManager.getDefaultSharedPreferences(context).getString("ISEO_REGISTRATION_CODE", null);
        String account = PreferenceManager.getDefaultSharedPreferences(context).getString("ISEO_ACCOUNT", null);

        AccountForm accountForm = new AccountForm();
        accountForm.setLsaAddress(lsaAddress);
        accountForm.setRegistrationCode(registrationCode);
        accountForm.setAccount(account);
        return accountForm;
    }

    public static void saveIseoCredentials(Context context, AccountForm accountForm){
        // A null field removes its key rather than storing a value, so a later load returns null
        // for it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ISEO_LSA_ADDRESS", accountForm.getLsaAddress())
                .putString("ISEO_REGISTRATION_CODE", accountForm.getRegistrationCode())
                .putString("ISEO_ACCOUNT", accountForm.getAccount())
                .apply();
    }

    public static void saveMissionUncompleted(Context context, String keySerial){
        // A null keySerial removes the entry, so getMissionUncompleted returns null again.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("MISSION_UNCOMPLETED", keySerial)
                .apply();
    }

    public static void acceptTerms(Context context){

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TERMS_CONDITIONS", true)
                .apply();

    }
}
