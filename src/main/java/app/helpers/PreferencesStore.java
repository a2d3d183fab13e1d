package app.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import app.request.AccountForm;

/**
 * All values live in the default shared preferences; key strings must match between each save and
 * load pair.
 */
public class PreferencesStore {


    public static boolean isTermsAccepted(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("TERMS_CONDITIONS", false);
    }

    public static String getMissionUncompleted(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString("MISSION_UNCOMPLETED", null);
    }

    /**
     * Never returns null; fields are null when nothing was saved. LSA address maps to label,
     * registration code to note, account to code.
     */
    public static AccountForm loadIseoCredentials(Context context){
        String lsaAddress = PreferenceManager.getDefaultSharedPreferences(context).getString("ISEO_LSA_ADDRESS", null);
        String registrationCode = PreferenceManager.getDefaultSharedPreferences(context).getString("ISEO_REGISTRATION_CODE", null);
        String account = PreferenceManager.getDefaultSharedPreferences(context).getString("ISEO_ACCOUNT", null);

        AccountForm accountForm = new AccountForm();
        accountForm.setLabel(lsaAddress);
        accountForm.setNote(registrationCode);
        accountForm.setCode(account);
        return accountForm;
    }

    public static void saveIseoCredentials(Context context, AccountForm accountForm){
        // apply updates memory at once and writes to disk in the background, so a following load
        // already sees the values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ISEO_LSA_ADDRESS", accountForm.getLabel())
                .putString("ISEO_REGISTRATION_CODE", accountForm.getNote())
                .putString("ISEO_ACCOUNT", accountForm.getCode())
                .apply();
    }

    public static void saveMissionUncompleted(Context context, String missionId){
        // A null missionId removes the key, so getMissionUncompleted returns null again.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("MISSION_UNCOMPLETED", missionId)
                .apply();
    }

    public static void acceptTerms(Context context){

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TERMS_CONDITIONS", true)
                .apply();

    }
}
