/*
 * Shows a slide-up form for recording one bill passed in the launch intent, letting the user
 * switch between expense and income category lists, pick a date, account book and asset, and edit
 * the description and price. Text edits go straight into the Bill object, while the category, book
 * and asset choices live in int fields; Save sends all of them through AccountServiceWrap.account
 * and closes. Category choices arrive as local action_select_event broadcasts, which this activity
 * both listens for and, one second after creation, sends itself to preselect a category.
 */
package fun.talrevel.accessibility.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.databinding.LayoutActivityAccountBinding;
import fun.talrevel.accessibility.model.bean.AccountBook;
import fun.talrevel.accessibility.model.bean.Bill;
import fun.talrevel.accessibility.model.repositorys.AccountBooksRepository;
import fun.talrevel.accessibility.receiver.CategorySelectReceiver;
import fun.talrevel.accessibility.service.account.wrap.AccountServiceWrap;
import fun.talrevel.accessibility.ui.dialog.AccountAssetDialog;
import fun.talrevel.accessibility.ui.dialog.AccountBookDialog;
import fun.talrevel.accessibility.ui.dialog.AccountCalenderDialog;
import fun.talrevel.accessibility.ui.fragment.CategoryFragment;
import fun.talrevel.accessibility.util.MP3Player;
import fun.talrevel.accessibility.util.Utils;

public class AccountActivity extends AppCompatActivity {

    private LayoutActivityAccountBinding binding;

    /**
     * Updates the chosen category from any action_select_event local broadcast, including the one
     * initSelect sends; a missing extra resets the field to 0.
     */
    private final CategorySelectReceiver receiver = new CategorySelectReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("action_select_event")) {
                cateId = intent.getIntExtra("extra_cate_id", 0);
                cateType = intent.getIntExtra("extra_cate_type", 0);
            }
        }
    };

    /**
     * Expense (true) and income (false) lists share one container and are only hidden or shown,
     * never replaced, so each keeps its own state.
     */
    private final Fragment fragOut = CategoryFragment.newInstance(true);
    private final Fragment fragIn = CategoryFragment.newInstance(false);


    /**
     * cateType uses 1 for expense and 0 for income; cateId starts from the bill's category and is
     * overwritten by broadcasts. The book and asset ids stay 0 unless a default book exists or the
     * user picks one.
     */
    private int cateId = 0;
    private int cateType = 0;
    private int bookCid = 0;
    private int bookUserId = 0;
    private int assetCid = 0;

    private Bill bill;

    private void initAnime() {
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        binding.clRoot.startAnimation(slideUp);
    }

    /**
     * If the repository has no default book, bookCid and bookUserId stay 0 and the label keeps its
     * layout text.
     */
    private void initBook() {
        AccountBook book = AccountBooksRepository.getInstance().getDefault();
        if (book != null) {
            bookCid = book.getCid();
            bookUserId = book.getUserId();
            binding.tvBook.setText(book.getBookName());
        }
    }

    private void initData() {
        // Must run before initView and initSelect, which read the bill; cateType is taken from the
        // bill later, in initView.
        bill = (Bill) getIntent().getSerializableExtra("key_extra_bill");
        cateId = bill.getCateCid();
    }

    /**
     * Both fragments are added visible; initView's showFragment call then hides one of them.
     */
    private void initFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragOut)
                .add(R.id.fl_container, fragIn)
                .commitAllowingStateLoss();
    }

    private void initReceiver() {
        // Registered on the same application-context LocalBroadcastManager used for sending, and
        // must be in place before initSelect's delayed broadcast fires.
        IntentFilter filter = new IntentFilter("action_select_event");
        LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).registerReceiver(receiver, filter);
    }

    private void initSelect() {
        Handler handler = new Handler(Looper.getMainLooper());
        // After one second, broadcasts the bill's first category for the current type so
        // registered receivers, this activity's included, take it as the selection; e.g. with
        // cateType 1 it sends getFirstCateCid(true) with type 1, and the receiver sets cateId to
        // that id.
        handler.postDelayed(() -> {
            Intent intent = new Intent("action_select_event");
            // 类型 1 为支出，0 为收入
            if (cateType == 1) {
                intent.putExtra("extra_cate_id", bill.getFirstCateCid(true));
                intent.putExtra("extra_cate_type", 1);
                intent.putExtra("extra_is_out", true);
            } else {
                intent.putExtra("extra_cate_id", bill.getFirstCateCid(false));
                intent.putExtra("extra_cate_type", 0);
                intent.putExtra("extra_is_out", false);
            }
            LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).sendBroadcast(intent);
        }, 1000);
    }

    private void initSound() {
        MP3Player.play(this, R.raw.sound_normal);
    }

    private void initView() {
        // Outside tap and Cancel close without saving; edits already written into bill are dropped
        // with the activity.
        binding.clOutside.setOnClickListener(v -> finish());
        binding.tvCancel.setOnClickListener(v -> finish());
        binding.tvSave.setOnClickListener(v -> {
            // Uses whatever category, book and asset were last selected and the bill as edited,
            // with the price sent in its string form.
            AccountServiceWrap.account(this, cateType, cateId, bookCid, bookUserId, assetCid, bill.getPrice().toString(), bill.getDesc(), bill.getTimeStamp());
            finish();
        });

        // Switching tabs only toggles the lists; cateId and cateType change only when a category
        // broadcast arrives.
        binding.tvOut.setOnClickListener(v -> {
            binding.tvOut.setSelected(true);
            binding.tvIn.setSelected(false);
            showFragment(true);
        });
        binding.tvIn.setOnClickListener(v -> {
            binding.tvOut.setSelected(false);
            binding.tvIn.setSelected(true);
            showFragment(false);
        });

        binding.tvDate.setOnClickListener(v -> {
            // The bill's timestamp is multiplied by 1000 for the dialog, so a stored 1,700,000,000
            // is passed as 1,700,000,000,000.
            AccountCalenderDialog accountCalenderDialog = AccountCalenderDialog.newInstance(bill.getTimeStamp() * 1000L);
            accountCalenderDialog.setOnDateSelectListener((isToday, date, timeStamp) -> {
                if (bill != null) {
                    bill.setDate(date);
                    bill.setTimeStamp(timeStamp);
                    binding.tvDate.setText(isToday ? "今天" : bill.getDate());
                }
            });
            accountCalenderDialog.show(getSupportFragmentManager(), "calendar");
        });

        binding.tvBook.setOnClickListener(v -> {
            AccountBookDialog dialog = AccountBookDialog.newInstance(bookCid);
            dialog.setOnBookSelectListener(book -> {
                binding.tvBook.setText(book.getBookName());
                bookCid = book.getCid();
                bookUserId = book.getUserId();
            });
            dialog.show(getSupportFragmentManager(), "books");
        });
        binding.tvAsset.setOnClickListener(v -> {
            AccountAssetDialog dialog = AccountAssetDialog.newInstance(assetCid);
            dialog.setOnAssetSelectListener(asset -> {
                binding.tvAsset.setText(asset.getAssetName());
                assetCid = asset.getCid();
            });
            dialog.show(getSupportFragmentManager(), "assets");
        });
        // Each keystroke writes into bill, so Save sends the latest text without reading the view
        // again.
        binding.tvDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (bill != null) {
                    bill.setDesc(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.tvPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Utils.getPrice turns the typed text into a float; the setText call further down
                // also fires this watcher and writes the same value back.
                float price = Utils.getPrice(text);
                if (bill != null) {
                    bill.setPrice(price);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (bill == null) return;

        // Selects the tab and list that match the bill's type; initSelect later reads this same
        // cateType to choose which category to broadcast.
        cateType = bill.getCateType();
        if (cateType == 1) {
            showFragment(true);
            binding.tvOut.setSelected(true);
            binding.tvIn.setSelected(false);
        } else {
            showFragment(false);
            binding.tvOut.setSelected(false);
            binding.tvIn.setSelected(true);
        }
        binding.tvDesc.setText(bill.getDesc());
        String price = bill.getPrice() + "";
        binding.tvPrice.setText(price);
        String date = bill.isToday() ? "今天" : bill.getDate();
        binding.tvDate.setText(date);
    }

    /**
     * Hides one list and shows the other in a single transaction; both fragments must already have
     * been added by initFragment.
     */
    private void showFragment(boolean isOut) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isOut) {
            transaction.hide(fragIn).show(fragOut);
        } else {
            transaction.hide(fragOut).show(fragIn);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait is requested on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        overridePendingTransition(0, 0);//关闭切换动画
        super.onCreate(savedInstanceState);
        binding = LayoutActivityAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Order matters: initData precedes initView and initSelect, initFragment precedes
        // initView's showFragment, and initReceiver precedes initSelect's broadcast.
        initBook();
        initAnime();
        initSound();
        initData();
        initReceiver();
        initFragment();
        initView();
        initSelect();
    }

    @Override
    protected void onDestroy() {
        binding = null;
        LocalBroadcastManager.getInstance(AccessibilityLib.getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
