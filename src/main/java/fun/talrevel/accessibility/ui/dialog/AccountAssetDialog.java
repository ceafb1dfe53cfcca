/*
 * Shows a full-screen list of account assets as a pick dialog and marks the asset whose cid was
 * passed to newInstance. initView binds the layout, loads assets from AccountAssetRepository on a
 * ThreadPoolUtil worker, sets each item's select flag, then moves to the UI thread to attach the
 * adapter. A row click hands that asset to the listener given through setOnAssetSelectListener and
 * closes the dialog. onDestroyView drops both the listener and the binding.
 */
package fun.talrevel.accessibility.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.adapter.AccountAssetAdapter;
import fun.talrevel.accessibility.databinding.LayoutDialogAccountAssetBinding;
import fun.talrevel.accessibility.interfaces.OnAssetSelectListener;
import fun.talrevel.accessibility.model.bean.AccountAsset;
import fun.talrevel.accessibility.model.repositorys.AccountAssetRepository;
import fun.talrevel.accessibility.util.ThreadPoolUtil;

import java.util.ArrayList;

public class AccountAssetDialog extends BaseDialogFragment {
    private LayoutDialogAccountAssetBinding binding;

    private OnAssetSelectListener listener;

    /**
     * The cid travels in the arguments Bundle so initView can read it back later on the worker
     * thread.
     */
    public static AccountAssetDialog newInstance(int cid) {
        AccountAssetDialog dialog = new AccountAssetDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key_extra_asset_cid", cid);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(@NonNull View view) {
        binding = LayoutDialogAccountAssetBinding.bind(view);
        // 点击消失
        binding.clRoot.setOnClickListener(v->dismiss());
        // content动画
        startAnimation(binding.clContent);
        // 获取数据
        ThreadPoolUtil.getInstance().executeTask(()->{
            // 数据获取
            Bundle bundle = getArguments();
            // Without arguments the cid falls back to -1, so the loop below marks an asset only if
            // one has cid -1.
            int cid = bundle==null? -1 : bundle.getInt("key_extra_asset_cid");
            ArrayList<AccountAsset> list = AccountAssetRepository.getInstance().getBillAssets();
            // Nothing is shown when there are no assets or the fragment has no activity, since the
            // UI-thread hop below needs one.
            if(list==null||list.isEmpty()||getActivity()==null) {
                return;
            }

            // 标记选中项
            for(int i=0;i<list.size();++i){
                AccountAsset assets = list.get(i);
                // Writes the flag on every item, true or false; with cid 3 only assets whose cid
                // is 3 end up selected.
                assets.setSelect(assets.getCid() == cid);
            }

            // 回到主线程
            getActivity().runOnUiThread(()->{
                // RecyclerView setup runs here because views may only be touched on the main
                // thread, and only while the dialog still has its view.
                if (binding == null) {
                    return;
                }
                binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                AccountAssetAdapter adapter = new AccountAssetAdapter(list);
                // position indexes the same list the adapter was built from, so list.get(position)
                // is the tapped asset.
                adapter.setOnItemClickListener(position->{
                    if(listener!=null){
                        listener.onSelect(list.get(position));
                    }
                    dismiss();
                });
                binding.rvList.setAdapter(adapter);
            });
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_dialog_account_asset;
    }

    @Override
    public void onDestroyView() {
        // Clearing these releases the caller's listener and the views once the dialog's view is
        // gone.
        listener = null;
        binding = null;
        super.onDestroyView();
    }

    public void setOnAssetSelectListener(OnAssetSelectListener listener) {
        this.listener = listener;
    }
}
