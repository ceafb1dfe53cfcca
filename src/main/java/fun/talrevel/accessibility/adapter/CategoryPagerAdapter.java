/*
 * Feeds a ViewPager2 one CategoryGridFragment per inner list of categories, and the page count
 * equals the number of lists. The outer list is stored as given, so later changes to it show up in
 * createFragment and getItemCount.
 */
package fun.talrevel.accessibility.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import fun.talrevel.accessibility.model.bean.BillCategory;
import fun.talrevel.accessibility.ui.fragment.CategoryGridFragment;

/** One CategoryGridFragment per page of categories. */
public class CategoryPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<ArrayList<BillCategory>> pages;

    public CategoryPagerAdapter(@NonNull FragmentActivity activity, ArrayList<ArrayList<BillCategory>> pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position runs from 0 to getItemCount() - 1, and each page's fragment receives its own
        // category list through newInstance.
        return CategoryGridFragment.newInstance(pages.get(position));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
