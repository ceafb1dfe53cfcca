/*
 * Loads the account books stored as a JSON array in preferences under key_bill_books using Gson,
 * falling back to a single built-in book. It also finds the book flagged as default. A single
 * lazily created instance serves all callers.
 */
package fun.talrevel.accessibility.model.repositorys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fun.talrevel.accessibility.model.bean.AccountBook;
import fun.talrevel.accessibility.util.SPUtil;

import java.util.ArrayList;

/**
 * 账本存储
 */
public class AccountBooksRepository {
    private static AccountBooksRepository sInstance;

    private AccountBooksRepository() {}

    public static AccountBooksRepository getInstance() {
        if (sInstance == null)
            sInstance = new AccountBooksRepository();
        return sInstance;
    }

    public ArrayList<AccountBook> getAccountBooks() {
        // json数组
        String json = SPUtil.getString("key_bill_books", normalJson);
        // A null or empty parse returns a new empty list, so callers can iterate without null
        // checks.
        ArrayList<AccountBook> accountBooks = new Gson().fromJson(json, new TypeToken<ArrayList<AccountBook>>(){}.getType());
        if (accountBooks == null || accountBooks.isEmpty()) return new ArrayList<>();
        return accountBooks;
    }

    /**
     * Scans the list from getAccountBooks in order and returns the first book whose getDefault()
     * is 1. It returns null when none matches or the list is empty.
     */
    public AccountBook getDefault() {
        ArrayList<AccountBook> books = getAccountBooks();
        for (int i = 0; i < books.size(); i++) {
            AccountBook book = books.get(i);
            if (book.getDefault() == 1) {
                return book;
            }
        }
        return null;
    }


    private static final String normalJson = """
            [
                {"cid": 0,"user_id": 0, "book_name": "默认账本", "cover_img":"cover_0", "unit":"CNY", "default": true, "status":1}
            ]""";
    /**
     * 获取默认账簿列表
     */
    public ArrayList<AccountBook> getNormalAccountBooks() {
        return new Gson().fromJson(normalJson, new TypeToken<ArrayList<AccountBook>>(){}.getType());
    }
}
