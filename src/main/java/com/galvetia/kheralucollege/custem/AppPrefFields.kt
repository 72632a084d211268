/*
 * Holds shared constants: preference key strings, keys for captured video and image paths and a
 * gallery flag, orientation labels, mood keys, and one mutable timer value. Nothing here reads or
 * writes storage; callers pass these strings to their own preference or bundle calls.
 */
package com.galvetia.kheralucollege.custem

object AppPrefFields {

    /**
     * This is a var, unlike every other member here, so any code can change it at run time for all
     * later readers.
     */
    var RECORD_TIMER = 20500L


    // Preference Keys
    const val PREF_USER_NAME = "user_name"
    const val PREF_EMAIL = "email"
    const val PREF_DOB = "dob"
    const val PREF_MOBILE = "mobile"
    const val PREF_COUNTRY_CODE = "country_code"
    const val PREF_IS_LOGIN = "is_login"
    const val PREF_RANDOM="random"
    const val PREF_VERIFICATION_TYPE="verification_type"
    const val PREF_VERIFICATION_ID="verificationId"
    const val PREF_IS_VERIFIED="is_verified"
    const val PREF_HEADER_TOKEN="token"
    const val PREF_USER_ID="user_id"
    const val PREF_CURRENT_USER_KEY="current_user_key"
    const val PREF_NAME="cabme"


    const val CAPTURED_VIDEO_PATH = "CAPTURED_VIDEO_PATH"
    const val CAPTURED_IMAGE_PATH = "CAPTURED_IMAGE_PATH"
    const val FROM_GALLERY = "FROM_GALLERY"

    const val UP_LANDSCAPE = "UP_LANDSCAPE"
    const val DOWN_PORTRAIT = "DOWN_PORTRAIT"
    const val DOWN_LANDSCAPE = "DOWN_LANDSCAPE"
    /**
     * This is the text "-1", not a number, so callers comparing it to an Int must convert it
     * first.
     */
    const val POSITION = "-1"

    const val MOOD_ID = "MOOD_ID"
    const val MOOD_URL = "MOODS_URL"

}
