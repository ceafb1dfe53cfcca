/*
 * Supplies bill categories from a JSON list: a string read through SPUtil under key_bill_category,
 * with the built-in normalJson passed as its default, is parsed with Gson, filtered by the type
 * flag and, on request, split into pages of eight. getPaginatedCategory chains getBillCategory
 * into paginate, while getNormalBillCategory parses only the built-in list and never reads stored
 * data. The single shared instance holds no other state; every call re-reads and re-parses the
 * JSON, so each call returns new lists and new category objects.
 */
package fun.talrevel.accessibility.model.repositorys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fun.talrevel.accessibility.model.bean.BillCategory;
import fun.talrevel.accessibility.util.SPUtil;

import java.util.ArrayList;

public class CategoryRepository {
    /**
     * Created on the first getInstance call and returned unchanged afterwards; the private
     * constructor keeps other code from creating more.
     */
    private static CategoryRepository instance;

    private CategoryRepository() {
    }

    public static CategoryRepository getInstance() {
        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    /**
     * Built-in categories: 40 entries with type 1, which getBillCategory(true) selects as expense,
     * then 9 with type 0 for income, cids 100 to 108. Array order is the display order, since
     * filtering and paging both keep it. In every entry cid equals icon_id and is_user is 0. Some
     * names occur in both groups under different cids, so a name alone does not identify a
     * category.
     */
    private static final String normalJson = "[\n" +
            "    {\"cid\": 1, \"cate_name\":\"餐饮\", \"type\":1, \"icon_id\": 1, \"is_user\": 0},\n" +
            "    {\"cid\": 25, \"cate_name\":\"购物\", \"type\":1, \"icon_id\": 25, \"is_user\": 0},\n" +
            "    {\"cid\": 14, \"cate_name\":\"日用\", \"type\":1, \"icon_id\": 14, \"is_user\": 0},\n" +
            "    {\"cid\": 7, \"cate_name\":\"交通\", \"type\":1, \"icon_id\": 7, \"is_user\": 0},\n" +
            "    {\"cid\": 26, \"cate_name\":\"蔬菜\", \"type\":1, \"icon_id\": 26, \"is_user\": 0},\n" +
            "    {\"cid\": 5, \"cate_name\":\"水果\", \"type\":1, \"icon_id\": 5, \"is_user\": 0},\n" +
            "    {\"cid\": 27, \"cate_name\":\"零食\", \"type\":1, \"icon_id\": 27, \"is_user\": 0},\n" +
            "    {\"cid\": 28, \"cate_name\":\"饮品\", \"type\":1, \"icon_id\": 28, \"is_user\": 0},\n" +
            "    {\"cid\": 15, \"cate_name\":\"运动\", \"type\":1, \"icon_id\": 15, \"is_user\": 0},\n" +
            "    {\"cid\": 13, \"cate_name\":\"娱乐\", \"type\":1, \"icon_id\": 13, \"is_user\": 0},\n" +
            "    {\"cid\": 17, \"cate_name\":\"通讯\", \"type\":1, \"icon_id\": 17, \"is_user\": 0},\n" +
            "    {\"cid\": 8, \"cate_name\":\"烟酒\", \"type\":1, \"icon_id\": 8, \"is_user\": 0},\n" +
            "    {\"cid\": 22, \"cate_name\":\"服饰\", \"type\":1, \"icon_id\": 22, \"is_user\": 0},\n" +
            "    {\"cid\": 4, \"cate_name\":\"美妆\", \"type\":1, \"icon_id\": 4, \"is_user\": 0},\n" +
            "    {\"cid\": 2, \"cate_name\":\"住房\", \"type\":1, \"icon_id\": 2, \"is_user\": 0},\n" +
            "    {\"cid\": 11, \"cate_name\":\"家庭\", \"type\":1, \"icon_id\": 11, \"is_user\": 0},\n" +
            "    {\"cid\": 34, \"cate_name\":\"孩子\", \"type\":1, \"icon_id\": 34, \"is_user\": 0},\n" +
            "    {\"cid\": 35, \"cate_name\":\"长辈\", \"type\":1, \"icon_id\": 35, \"is_user\": 0},\n" +
            "    {\"cid\": 21, \"cate_name\":\"社交\", \"type\":1, \"icon_id\": 21, \"is_user\": 0},\n" +
            "    {\"cid\": 3, \"cate_name\":\"旅行\", \"type\":1, \"icon_id\": 3, \"is_user\": 0},\n" +
            "    {\"cid\": 16, \"cate_name\":\"数码\", \"type\":1, \"icon_id\": 16, \"is_user\": 0},\n" +
            "    {\"cid\": 10, \"cate_name\":\"汽车\", \"type\":1, \"icon_id\": 10, \"is_user\": 0},\n" +
            "    {\"cid\": 19, \"cate_name\":\"医疗\", \"type\":1, \"icon_id\": 19, \"is_user\": 0},\n" +
            "    {\"cid\": 36, \"cate_name\":\"书籍\", \"type\":1, \"icon_id\": 36, \"is_user\": 0},\n" +
            "    {\"cid\": 18, \"cate_name\":\"学习\", \"type\":1, \"icon_id\": 18, \"is_user\": 0},\n" +
            "    {\"cid\": 12, \"cate_name\":\"宠物\", \"type\":1, \"icon_id\": 12, \"is_user\": 0},\n" +
            "    {\"cid\": 20, \"cate_name\":\"礼物\", \"type\":1, \"icon_id\": 20, \"is_user\": 0},\n" +
            "    {\"cid\": 37, \"cate_name\":\"礼金\", \"type\":1, \"icon_id\": 37, \"is_user\": 0},\n" +
            "    {\"cid\": 6, \"cate_name\":\"办公\", \"type\":1, \"icon_id\": 6, \"is_user\": 0},\n" +
            "    {\"cid\": 9, \"cate_name\":\"维修\", \"type\":1, \"icon_id\": 9, \"is_user\": 0},\n" +
            "    {\"cid\": 30, \"cate_name\":\"捐赠\", \"type\":1, \"icon_id\": 30, \"is_user\": 0},\n" +
            "    {\"cid\": 31, \"cate_name\":\"彩票\", \"type\":1, \"icon_id\": 31, \"is_user\": 0},\n" +
            "    {\"cid\": 29, \"cate_name\":\"红包\", \"type\":1, \"icon_id\": 29, \"is_user\": 0},\n" +
            "    {\"cid\": 38, \"cate_name\":\"亲友\", \"type\":1, \"icon_id\": 38, \"is_user\": 0},\n" +
            "    {\"cid\": 32, \"cate_name\":\"快递\", \"type\":1, \"icon_id\": 32, \"is_user\": 0},\n" +
            "    {\"cid\": 33, \"cate_name\":\"游戏\", \"type\":1, \"icon_id\": 33, \"is_user\": 0},\n" +
            "    {\"cid\": 23, \"cate_name\":\"投资\", \"type\":1, \"icon_id\": 23, \"is_user\": 0},\n" +
            "    {\"cid\": 24, \"cate_name\":\"借出\", \"type\":1, \"icon_id\": 24, \"is_user\": 0},\n" +
            "    {\"cid\": 39, \"cate_name\":\"还款\", \"type\":1, \"icon_id\": 39, \"is_user\": 0},\n" +
            "    {\"cid\": 0, \"cate_name\":\"其他\", \"type\":1, \"icon_id\": 0, \"is_user\": 0},\n" +

            "    {\"cid\": 103, \"cate_name\":\"工资\", \"type\":0, \"icon_id\": 103, \"is_user\": 0},\n" +
            "    {\"cid\": 104, \"cate_name\":\"红包\", \"type\":0, \"icon_id\": 104, \"is_user\": 0},\n" +
            "    {\"cid\": 102, \"cate_name\":\"经营\", \"type\":0, \"icon_id\": 102, \"is_user\": 0},\n" +
            "    {\"cid\": 106, \"cate_name\":\"礼金\", \"type\":0, \"icon_id\": 106, \"is_user\": 0},\n" +
            "    {\"cid\": 107, \"cate_name\":\"分红\", \"type\":0, \"icon_id\": 107, \"is_user\": 0},\n" +
            "    {\"cid\": 101, \"cate_name\":\"理财\", \"type\":0, \"icon_id\": 101, \"is_user\": 0},\n" +
            "    {\"cid\": 108, \"cate_name\":\"年终奖\", \"type\":0, \"icon_id\": 108, \"is_user\": 0},\n" +
            "    {\"cid\": 105, \"cate_name\":\"借入\", \"type\":0, \"icon_id\": 105, \"is_user\": 0},\n" +
            "    {\"cid\": 100, \"cate_name\":\"其他\", \"type\":0, \"icon_id\": 100, \"is_user\": 0}\n" +

            "]";


    /**
     * Splits the list into consecutive pages of at most eight, keeping order; only the last page
     * can be shorter. Example: 40 expense entries give 5 full pages, and 9 income entries give a
     * page of 8 and a page of 1. A null or empty input yields an empty outer list, not one empty
     * page.
     */
    private ArrayList<ArrayList<BillCategory>> paginate(ArrayList<BillCategory> list) {
        if (list == null || list.isEmpty()) return new ArrayList<>();

        ArrayList<ArrayList<BillCategory>> pages = new ArrayList<>();
        int pageSize = 8;
        int size = list.size();
        for (int i = 0; i < size; i += pageSize) {
            int end = Math.min(size, i + pageSize);
            // Copying the subList view gives each page its own list, so later changes to the
            // source list neither show through nor invalidate the pages.
            pages.add(new ArrayList<>(list.subList(i, end)));
        }
        return pages;
    }

    public ArrayList<BillCategory> getBillCategory(boolean isExpend) {
        // normalJson is handed to SPUtil as the default argument for this key.
        String json = SPUtil.getString("key_bill_category",normalJson);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic element type, so Gson builds
        // BillCategory objects rather than generic maps.
        ArrayList<BillCategory> list = gson.fromJson(json, new TypeToken<ArrayList<BillCategory>>() {
        }.getType());

        // Covers JSON that parses to null or to an empty array, returning a fresh empty list so
        // callers can iterate without a null check.
        if (list == null || list.isEmpty()) return new ArrayList<>();
        ArrayList<BillCategory> result = new ArrayList<>();

        // Only type 1 entries count as expense and only type 0 as income; any other type value is
        // left out of both results. JSON order is kept.
        if (isExpend){
            for (int i = 0; i < list.size(); i++) {
                BillCategory bean = list.get(i);
                if (bean.getType() == 1){
                    result.add(bean);
                }
            }
        }else {
            for (int i = 0; i < list.size(); i++) {
                BillCategory bean = list.get(i);
                if (bean.getType() == 0){
                    result.add(bean);
                }
            }
        }

        return result;
    }

    /**
     * Parses the built-in list on each call, skipping stored data and the type filter, so all 49
     * entries of both types come back in array order as new objects.
     */
    public ArrayList<BillCategory> getNormalBillCategory() {
        Gson gson = new Gson();
        ArrayList<BillCategory> list = gson.fromJson(normalJson, new TypeToken<ArrayList<BillCategory>>() {
        }.getType());
        return list;
    }


    /**
     * Example: getPaginatedCategory(false) on the built-in data keeps the 9 income entries and
     * returns two pages, of 8 and 1; getPaginatedCategory(true) returns 5 pages of 8.
     */
    public ArrayList<ArrayList<BillCategory>> getPaginatedCategory(boolean isExpend) {
        ArrayList<BillCategory> categories = getBillCategory(isExpend);
        return paginate(categories);
    }
}
