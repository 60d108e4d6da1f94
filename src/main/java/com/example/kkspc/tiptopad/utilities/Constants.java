/*
 * Holds shared key strings: Intent extra names for the withdraw and web screens, withdraw type
 * values and preference keys. Each string must match wherever it is written and read. Changing one
 * makes values already stored or passed under the old string unreadable.
 */
package com.example.kkspc.tiptopad.utilities;

public class Constants {

    // Intent extras of the withdraw screens
    public static final String WITHDRAW_TYPE = "withdraw_type";
    /**
     * Reader and writer of an extra must use the same constant. A mismatch makes getExtra return
     * nothing rather than fail.
     */
    public static final String WITHDRAW_AMOUNT = "withdraw_amount";
    public static final String WITHDRAW_USER_PASSWORD = "withdraw_user_password";
    public static final String WITHDRAW_PAYMENT_DETAIL = "withdraw_payment_detail";

    /**
     * Exact lower-case strings. Compare them with equals, since a different case or spelling will
     * not match.
     */
    public static final String WITHDRAW_TYPE_PAYTM = "paytm";
    public static final String WITHDRAW_TYPE_BANK = "bank";
    public static final String WITHDRAW_TYPE_PHONEPE = "phonepe";

    // Intent extra naming the page a web screen shows
    public static final String FLD_FOR_WHICH = "for_which";

    // AppPreferences keys
    public static final String FLD_IS_LOGIN = "is_login";
    public static final String FLD_USER_ID = "user_id";
    public static final String FLD_STATUS_CODE = "status_code";
    public static final String FLD_MEMBER_ID = "member_id";
    /**
     * These two keys hold model objects stored as JSON text. RetrofitClient's Gson helpers turn
     * such text back into objects.
     */
    public static final String FLD_ACTIVE_USER_MODEL_JSON = "active_user_model_json";
    public static final String FLD_LEVEL_MODEL_JSON = "level_model_json";
    public static final String FLD_USER_TOKEN = "user_token";
    public static final String FLD_SCREEN_WIDTH = "screen_width";
    public static final String FLD_DEVICE_TOKEN = "device_token";
    public static final String FLD_BUILD_VERSION = "build_version";
    public static final String FLD_USER_DETAILS = "user_details";
    public static final String FLD_DAILY_INCOME = "daily_income";
    public static final String FLD_USER_NETWORK = "user_network";
    public static final String FLD_MY_BALANCE = "my_balance";
}
