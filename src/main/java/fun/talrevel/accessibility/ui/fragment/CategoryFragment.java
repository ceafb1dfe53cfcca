/*
 * Hosts a ViewPager2 of category pages for one direction, chosen by the isOut flag in the
 * arguments, with a slide indicator that follows the scroll. initView loads the paginated
 * categories on a worker thread, then sizes the indicator and attaches a CategoryPagerAdapter on
 * the UI thread. A local broadcast receiver is registered in onViewCreated and unregistered in
 * onDestroyView. It listens for "action_select_event", stores the chosen cid, and 500 ms later
 * moves to the page that holds it. list, isOut and cid are shared by the worker, the receiver and
 * setCurrentItem.
 */
package fun.talrevel.accessibility.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.adapter.CategoryPagerAdapter;
import fun.talrevel.accessibility.databinding.LayoutFragmentCategoryBinding;
import fun.talrevel.accessibility.model.bean.BillCategory;
import fun.talrevel.accessibility.model.repositorys.CategoryRepository;
import fun.talrevel.accessibility.receiver.CategorySelectReceiver;
import fun.talrevel.accessibility.util.ThreadPoolUtil;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    private LayoutFragmentCategoryBinding binding;
    /**
     * Outer list is pages, inner list the categories on one page; it is assigned on the worker
     * thread.
     */
    private ArrayList<ArrayList<BillCategory>> list;
    /**
     * Starts true but initView overwrites it from the arguments.
     */
    private boolean isOut = true;
    /**
     * Latest selected category id from a broadcast, read later by setCurrentItem.
     */
    private int cid = 0;
    private final CategorySelectReceiver receiver = new CategorySelectReceiver() {
        // Any throwable from the delayed page switch is printed rather than thrown out of the
        // Handler callback.
        private void selectPage(boolean isOut){
            try{
                setCurrentItem(isOut);
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null||intent.getAction()==null){
                return;
            }
            if(intent.getAction().equals("action_select_event")){
                // The cid is stored on the fragment before the delay so setCurrentItem sees it; a
                // missing extra gives 0.
                CategoryFragment.this.cid = intent.getIntExtra("extra_cate_id", 0);
                // A missing extra_is_out reads true.
                boolean isOut = intent.getBooleanExtra("extra_is_out", true);
                // 延迟500ms后切换页面
                new Handler(Looper.getMainLooper()).postDelayed(()->selectPage(isOut), 500);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_select_event");
        // Registered against the context from AccessibilityLib, so it stays active until
        // onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).registerReceiver(receiver, intentFilter);
    }

    private void initView(View view){
        binding = LayoutFragmentCategoryBinding.bind(view);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus fractional offset lets the indicator track partial swipes, not
                // just settled pages.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // 修改滑块的位置
                binding.slideIndicator.setViewLayoutParams(position, positionOffset);
            }
        });
        Bundle bundle = getArguments();
        // A missing argument or key yields false, so only newInstance(true) gives an expense-side
        // fragment.
        isOut = bundle!=null && bundle.getBoolean("key_bill_is_out");
        // 获取数据分页
        ThreadPoolUtil.getInstance().executeTask(()->{
            list = CategoryRepository.getInstance().getPaginatedCategory(isOut);
            Activity activity = getActivity();
            // Stops if the fragment has no activity or the repository returned null, leaving the
            // pager empty.
            if(activity==null||list==null){
                return;
            }
            // 回调到主线程
            activity.runOnUiThread(()->{
                // The view may be gone by the time this runs.
                if (binding == null) {
                    return;
                }
                binding.slideIndicator.setNumber(list.size());
                binding.slideIndicator.slidingIndicatorShow();
                // The offscreen limit equals the page count, so pages stay created around the
                // current one instead of only the visible one.
                binding.viewPager.setOffscreenPageLimit(list.size());
                CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(getActivity(), list);
                binding.viewPager.setAdapter(categoryPagerAdapter);
            });
        });
    }

    public static CategoryFragment newInstance(boolean isOut){
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_bill_is_out", isOut);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setCurrentItem(boolean isOut){
        // 收支不一致,不做操作
        if(this.isOut != isOut){
            return;
        }
        // Stays 0 when the cid is not found, so the first page is shown.
        int item = 0;
        if(list==null||list.isEmpty()){
            return;
        }
        // The break only leaves the inner loop, so scanning continues and the last page holding
        // the cid wins; pages [[1,2],[3,4]] with cid 3 give item 1, and cid 9 gives 0.
        for (int i = 0; i < list.size(); ++i){
            ArrayList<BillCategory> categories = list.get(i);
            for (BillCategory category: categories) {
                if (category.getCid()==cid) {
                    item = i;
                    break;
                }
            }
        }
        binding.viewPager.setCurrentItem(item);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        // Unregistering here pairs with registration in onViewCreated so no stale receiver remains
        // after the view is gone.
        LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }
}
