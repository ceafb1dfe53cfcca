/*
 * Shows a full-screen list of account books and lets the user pick one. The preselected book's cid
 * comes from newInstance arguments. A worker thread fetches books from AccountBooksRepository and
 * flags the match, and the UI thread then builds the adapter. A tap forwards the book to the
 * listener set through setOnBookSelectListener and dismisses the dialog.
 */
package fun.talrevel.accessibility.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.adapter.AccountBookAdapter;
import fun.talrevel.accessibility.databinding.LayoutDialogAccountBookBinding;
import fun.talrevel.accessibility.interfaces.OnBookSelectListener;
import fun.talrevel.accessibility.model.bean.AccountBook;
import fun.talrevel.accessibility.model.repositorys.AccountBooksRepository;
import fun.talrevel.accessibility.util.ThreadPoolUtil;

import java.util.ArrayList;

public class AccountBookDialog extends BaseDialogFragment {
    private LayoutDialogAccountBookBinding binding;

    private OnBookSelectListener listener;

    /**
     * Keeping the cid in arguments lets the framework hand it back to initView after recreation.
     */
    public static AccountBookDialog newInstance(int cid) {
        AccountBookDialog dialog = new AccountBookDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key_extra_book_cid", cid);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(@NonNull View view) {
        binding = LayoutDialogAccountBookBinding.bind(view);
        // 点击消失
        binding.clRoot.setOnClickListener(v->dismiss());
        // content动画
        startAnimation(binding.clContent);
        // 获取数据
        ThreadPoolUtil.getInstance().executeTask(()->{
            // 数据获取
            Bundle bundle = getArguments();
            // Missing arguments give cid 0 here, so a book whose cid is 0 would then show as
            // selected.
            int cid = bundle==null? 0 : bundle.getInt("key_extra_book_cid");
            ArrayList<AccountBook> list = AccountBooksRepository.getInstance().getAccountBooks();
            // Returns early on an empty or null list or when detached, leaving the list view
            // without an adapter.
            if(list==null||list.isEmpty()||getActivity()==null) {
                return;
            }
            // 标记选中项
            for(int i=0;i<list.size();++i){
                AccountBook book = list.get(i);
                // Every book gets its flag rewritten, so only those with a matching cid stay
                // selected; cid 7 marks only books with cid 7.
                book.setSelect(book.getCid() == cid);
            }
            // 回到主线程
            getActivity().runOnUiThread(()->{
                // Adapter and layout manager are attached on the main thread after the worker has
                // finished filling the list, unless the dialog's view is gone by then.
                if (binding == null) {
                    return;
                }
                binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                AccountBookAdapter adapter = new AccountBookAdapter(list);
                // 点击事件
                adapter.setOnItemClickListener(position->{
                    if(listener!=null){
                        // The click position maps straight into the same list the adapter shows.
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
        return R.layout.layout_dialog_account_book;
    }

    @Override
    public void onDestroyView() {
        // Listener and binding are nulled so the dialog holds no views or caller references after
        // its view is destroyed.
        listener = null;
        binding = null;
        super.onDestroyView();
    }

    public void setOnBookSelectListener(OnBookSelectListener listener) {
        this.listener = listener;
    }
}
