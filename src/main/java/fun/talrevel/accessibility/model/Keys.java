/*
 * Shared String keys for stored settings and Intent extras, kept in one place so that every writer
 * and reader of a value uses the same name.
 */
package fun.talrevel.accessibility.model;

public class Keys {
    public static final String KEY_WIDGET_CATEGORY = "key_widget_category";
    /**
     * The stored string differs from the constant's name. Changing any value in this class makes
     * data saved under the old string unreachable.
     */
    public static final String KEY_ACCOUNT_BOOKS = "key_bill_books";
    public static final String KEY_ACCOUNT_ASSETS = "key_assets";
    public static final String KEY_PLATFORM = "key_platform";
    public static final String KEY_INCOME = "key_income";
    public static final String KEY_EXPENSE = "key_expense";
    public static final String KEY_SESSID = "key_sessid";
    public static final String KEY_AIORC_URL = "key_aiorc_url";
    public static final String KEY_TRANSACTION_AUTO_URL = "key_transaction_auto_url"; // 自动记账请求地址

    /**
     * The keys below are named for Intent extras and bill-related values that are passed between
     * screens and components.
     */
    public static final String KEY_INTENT_EXTRA_SHOW_TIPS = "key_intent_extra_show_tips";
    public static final String KEY_INTENT_EXTRA_CATEGORY = "key_intent_extra_category";
    public static final String KEY_BILL_CATEGORY = "key_bill_category";
    public static final String KEY_BILL_CATEGORY_LIST = "key_bill_category_list";
    public static final String KEY_EXTRA_BOOK_CID = "key_extra_book_cid";
    public static final String KEY_EXTRA_ASSET_CID = "key_extra_asset_cid";
    public static final String KEY_EXTRA_BILL = "key_extra_bill";
    public static final String KEY_EXTRA_DATE = "key_extra_date";
    public static final String KEY_BILL_IS_OUT = "key_bill_is_out";
    public static final String KEY_TYPE1_KEYWORDS = "key_type1_keywords";
}
