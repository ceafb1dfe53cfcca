/*
 * Base for the full-screen dialogs here. Subclasses supply a layout id and an initView hook, which
 * runs from onViewCreated with the inflated root. It styles the dialog with AppDialog and
 * stretches its window to fill the screen in onStart. It also makes show and dismiss catch and
 * print exceptions instead of throwing them, and allows state loss. startAnimation gives
 * subclasses a shared slide-up entrance for their content view.
 */
package fun.talrevel.accessibility.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fun.talrevel.accessibility.R;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void dismiss() {
        try{
            // Using the state-loss variant lets a dismiss that comes after the host saved its
            // state go through; any throwable is printed, not rethrown.
            super.dismissAllowingStateLoss();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Subclasses bind their layout and wire listeners here; it receives the view inflated from
     * layoutId().
     */
    protected abstract void initView(View view);

    protected abstract int layoutId();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if(getContext()!=null){
            // The AppDialog style is applied only when a context is available; otherwise the
            // default dialog is built.
            return new Dialog(getContext(), R.style.AppDialog);
        }else{
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog();
        View view = inflater.inflate(layoutId(), container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 全屏显示Dialog
        if(getDialog()!=null&&getDialog().getWindow()!=null){
            // Sizing happens in onStart, once the dialog window exists, so the root fills the
            // screen both ways.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try{
            FragmentTransaction mFragTran = manager.beginTransaction();
            // Removing and re-adding in one transaction puts this instance back under the given
            // tag even if it was already added; exceptions are printed rather than thrown.
            mFragTran.remove(this).add(this, tag).commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void startAnimation(View view){
        Context context = getContext();
        // Returns quietly when detached or given no view, so callers need not check either.
        if(context==null||view==null){
            return;
        }
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        view.startAnimation(animIn);
    }
}
