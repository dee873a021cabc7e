/*
 * Keeps one process-wide instance that wraps a private SharedPreferences file and offers get/set
 * pairs for login, account, display and server settings, all stored as strings. Callers create the
 * instance once with initializeInstance(context) or getInstance(context). The no-argument
 * getInstance() throws until one of those has run. Every key is the file name plus a dot and a
 * suffix, and every getter returns an empty string for a key that was never written. Each setter
 * commits its single change synchronously before returning.
 */
package com.lanritia.sport.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private final SharedPreferences mPref;
    private static final String PREF_NAME ="com.food.longshen";
    /**
     * Once set, this lives for the rest of the process. The methods that create it are
     * synchronized, so two threads cannot each build one.
     */
    private static PreferencesManager sInstance;

    /**
     * Private, so instances come only from the static factory methods. The context is used only
     * here, to open the preferences file.
     */
    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    /**
     * Unlike getInstance(), this creates the instance on first use. Once the instance exists, a
     * later context argument is ignored and the first file handle is returned.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
        return sInstance;
    }

    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * The key is used exactly as given, without the PREF_NAME prefix the getters add, so callers
     * must pass the full stored key. The commit result is discarded.
     */
    public void remove(String key) {
        mPref.edit().remove(key).commit();
    }

    /**
     * Wipes every key in the file, not only those defined here. It returns the commit result,
     * which is false when the write to disk failed.
     */
    public boolean clear() {
        return mPref.edit().clear().commit();
    }

    /**
     * userID
     */
    public String getUserID() {
        // Keys are built as PREF_NAME + ".userID" here and in setUserID. Both sides must use the
        // same suffix, or reads fall back to "".
        return mPref.getString(PREF_NAME + ".userID", "");
    }

    public void setUserID(String value) {
        mPref.edit().putString(PREF_NAME + ".userID", value).commit();
    }

    public String getIsShow() {
        return mPref.getString(PREF_NAME + ".isShow", "");
    }

    public void setIsShow(String value) {
        mPref.edit().putString(PREF_NAME + ".isShow", value).commit();
    }


    public String getRunningOwner() {
        // Ownership flags are stored as plain strings, so callers compare against the text they
        // wrote. A flag that was never set reads as "".
        return mPref.getString(PREF_NAME + ".is_running_owner", "");
    }

    public void setRunningOwner(String value) {
        mPref.edit().putString(PREF_NAME + ".is_running_owner", value).commit();
    }

    public String getClubOwner() {
        return mPref.getString(PREF_NAME + ".is_club_owner", "");
    }

    public void setClubOwner(String value) {
        mPref.edit().putString(PREF_NAME + ".is_club_owner", value).commit();
    }


    /**
     * The getter and setter names are spelled differently, but both use the ".cusomerID" key, so a
     * value written by setCoumerID is read back here.
     */
    public String getCusomerID() {
        return mPref.getString(PREF_NAME + ".cusomerID", "");
    }

    public void setCoumerID(String value) {
        mPref.edit().putString(PREF_NAME + ".cusomerID", value).commit();
    }


    /**
     * userNAME
     */
    public String getUserName() {
        return mPref.getString(PREF_NAME + ".user_name", "");
    }

    public void setUserName(String value) {
        mPref.edit().putString(PREF_NAME + ".user_name", value).commit();
    }

    public String getMobile_phone() {
        return mPref.getString(PREF_NAME + ".mobile_phone", "");
    }

    public void setMobile_phone(String value) {
        mPref.edit().putString(PREF_NAME + ".mobile_phone", value).commit();
    }


    /**
     * LANGUAGE
     */
    public String getLanguage() {
        return mPref.getString(PREF_NAME + ".language", "");
    }

    public String getImageload() {
        return mPref.getString(PREF_NAME + ".imageload", "");
    }

    public void setImageload(String value) {
        mPref.edit().putString(PREF_NAME + ".imageload", value).commit();
    }


    public void setLanguage(String value) {
        mPref.edit().putString(PREF_NAME + ".language", value).commit();
    }


    /**
     * PassWord: the login credential is not kept on the device; setting it removes any copy that
     * was stored before.
     */
    public String getPassWord() {
        // Because setPassWord only removes this key, this returns "" after any setPassWord call
        // unless the key is written some other way.
        return mPref.getString(PREF_NAME + ".password", "");
    }

    /**
     * The value argument is not read. The call deletes the stored key and commits.
     */
    public void setPassWord(String value) {
        mPref.edit().remove(PREF_NAME + ".password").commit();
    }




    /**
     * URL1
     */
    public String getUrl1() {
        return mPref.getString(PREF_NAME + ".url1", "");
    }

    public void setUrl1(String value) {
        mPref.edit().putString(PREF_NAME + ".url1", value).commit();
    }

    /**
     * URL2
     */
    public String getUrl2() {
        return mPref.getString(PREF_NAME + ".url2", "");
    }

    public void setUrl2(String value) {
        mPref.edit().putString(PREF_NAME + ".url2", value).commit();
    }

    /**
     * URL3
     */
    public String getUrl3() {
        return mPref.getString(PREF_NAME + ".url3", "");
    }

    public void setUrl3(String value) {
        mPref.edit().putString(PREF_NAME + ".url3", value).commit();
    }



    /**
     * KFPhone
     */
    public String getKFPhone() {
        return mPref.getString(PREF_NAME + ".kfphone", "");
    }

    public void setKFPhone(String value) {
        mPref.edit().putString(PREF_NAME + ".kfphone", value).commit();
    }


    /**
     * allow_push
     */
    public String getAllow_push() {
        return mPref.getString(PREF_NAME + ".allow_push", "");
    }

    public void setAllow_push(String value) {
        mPref.edit().putString(PREF_NAME + ".allow_push", value).commit();
    }

    /**
     * can_create_activity
     */
    public String getCan_create_activity() {
        return mPref.getString(PREF_NAME + ".can_create_activity", "");
    }

    public void setCan_create_activity(String value) {
        mPref.edit().putString(PREF_NAME + ".can_create_activity", value).commit();
    }



    /**
     * jg_alia
     */
    public String getJg_alia() {
        return mPref.getString(PREF_NAME + ".jg_alia", "");
    }

    public void setJg_alia(String value) {
        mPref.edit().putString(PREF_NAME + ".jg_alia", value).commit();
    }


}
