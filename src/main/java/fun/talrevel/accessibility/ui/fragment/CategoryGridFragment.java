/*
 * Shows one page of categories in a four-column grid and keeps its highlight in step with
 * selections made on any page. The page's list arrives as a Serializable argument from
 * newInstance. A tap broadcasts the category's cid, type and side under "action_select_event"
 * through LocalBroadcastManager. The receiver in every registered instance, this one included,
 * then passes the cid to adapter.selectCid. Highlighting therefore follows the broadcast round
 * trip, not the tap directly. The receiver is registered in onViewCreated and removed in
 * onDestroyView.
 */
package fun.talrevel.accessibility.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.adapter.CategoryAdapter;
import fun.talrevel.accessibility.databinding.LayoutFragmentCategoryGridBinding;
import fun.talrevel.accessibility.model.bean.BillCategory;
import fun.talrevel.accessibility.receiver.CategorySelectReceiver;

import java.util.ArrayList;

public class CategoryGridFragment extends Fragment {
    private LayoutFragmentCategoryGridBinding binding;
    /**
     * Stays null when the arguments hold no usable list, which is why the receiver checks it.
     */
    public CategoryAdapter adapter;

    private final CategorySelectReceiver receiver = new CategorySelectReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null||intent.getAction()==null){
                return;
            }
            if(intent.getAction().equals("action_select_event")){
                // A missing extra gives 0, which is handed to selectCid as is.
                int cid = intent.getIntExtra("extra_cate_id", 0);
                if(adapter!=null){
                    adapter.selectCid(cid);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_category_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_select_event");
        LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).registerReceiver(receiver, intentFilter);
    }

    private void initView(View view){
        binding = LayoutFragmentCategoryGridBinding.bind(view);
        // 拿到传递过来的list
        Bundle bundle = getArguments();
        // Without arguments the grid keeps no adapter and no click handling.
        if(bundle==null){
            return;
        }
        // The cast is unchecked because getSerializable returns Serializable; newInstance stores
        // an ArrayList of BillCategory under this key.
        @SuppressWarnings("unchecked")
        ArrayList<BillCategory> list = (ArrayList<BillCategory>)bundle.getSerializable("key_bill_category_list");
        // An empty or missing list also leaves the adapter null.
        if(list==null||list.isEmpty()){
            return;
        }
        // 网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // Four columns per row, so 10 categories lay out as rows of 4, 4 and 2.
        binding.rvList.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(list);
        adapter.setOnItemClickListener(position->{
            // position indexes the same list the adapter was built from.
            int cid = list.get(position).getCid();
            int type = list.get(position).getType();
            // The action must match the filters here and in CategoryFragment; type 1 is an expense
            // category, so extra_is_out tells the pagers which side was tapped.
            Intent intent = new Intent("action_select_event");
            intent.putExtra("extra_cate_id", cid);
            intent.putExtra("extra_cate_type", type);
            intent.putExtra("extra_is_out", type == 1);
            // Sent on the same LocalBroadcastManager instance the receivers register with, so
            // every attached grid page and the parent pager get it.
            LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).sendBroadcast(intent);
        });
        binding.rvList.setAdapter(adapter);
    }

    public static CategoryGridFragment newInstance(ArrayList<BillCategory> list){
        CategoryGridFragment fragment = new CategoryGridFragment();
        Bundle bundle = new Bundle();
        // The list goes into the arguments as a Serializable, so it can be read back in initView.
        bundle.putSerializable("key_bill_category_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        // Unregistering stops this instance from reacting to selections after its view is
        // destroyed.
        LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }
}
