/*
 * Tests AccountActivity, which shows a Bill passed as the "key_extra_bill" extra and saves it with
 * a chosen category, bill book and asset. Setup stores two books and two assets as JSON, so each
 * picker lists two entries, and it empties the script record. A save reaches the script as a
 * URL-encoded recordCallback when the engine answers, and goes out as an HTTP post when it does
 * not. One test swaps the shared thread pool so it can close views while their lists still load.
 */
package fun.talrevel.accessibility.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.adapter.CategoryAdapter;
import fun.talrevel.accessibility.model.bean.Bill;
import fun.talrevel.accessibility.util.SPUtil;
import fun.talrevel.accessibility.util.ThreadPoolUtil;
import fun.talrevel.bee.R;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        AccessibilityLib.init(RuntimeEnvironment.getApplication());
        // The second book carries cid 5 and user_id 9, and both are sent with the saved record
        // once that book is picked.
        SPUtil.putString("key_bill_books", "[{\"cid\":0,\"book_name\":\"默认账本\",\"is_default\":1},{\"cid\":5,\"user_id\":9,\"book_name\":\"旅行\"}]");
        // The asset with cid 3 is the one picked second.
        SPUtil.putString("key_assets", "[{\"cid\":0,\"asset_name\":\"不计入账户\"},{\"cid\":3,\"asset_name\":\"零钱\"}]");
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    @After
    public void tearDown() throws Exception {
        Cocos2dxHelper.failure = null;
        server.shutdown();
    }

    private static ActivityController<AccountActivity> start(float price, String desc) {
        Bill bill = new Bill();
        bill.setPrice(price);
        bill.setDesc(desc);
        bill.setCateType(1);
        // A value in seconds, passed through unchanged as the record's 'timestamp'.
        bill.setTimeStamp(1766536200L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("key_extra_bill", bill);
        // setup() drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(AccountActivity.class, intent).setup();
    }

    private AccountActivity open(float price, String desc) {
        AccountActivity activity = start(price, desc).get();
        // Lists load on the pool thread and post back to the main looper, and this second of
        // idling lets those posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Clicks the label to open its dialog and idles so the fragment commits. It then finds the
     * dialog by tag and clicks the entry at position 1.
     */
    private static void pickSecond(AccountActivity activity, int label, String tag) {
        activity.findViewById(label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.requireDialog().findViewById(R.id.rv_list);
        // The dialog's list is not laid out here, so measure and layout are run by hand; without
        // them findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    /**
     * Depth-first search for the first shown RecyclerView with a CategoryAdapter; isShown skips
     * grids on pages that are not visible.
     */
    private static RecyclerView shownCategoryGrid(android.view.View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CategoryAdapter && view.isShown()) return (RecyclerView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownCategoryGrid(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void saveSendsChosenCategoryBookAndAssetToScript() throws Exception {
        AccountActivity activity = open(12.5f, "咖啡");
        // A price of 12.5f shows as "12.5".
        assertEquals("12.5", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("咖啡", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

        RecyclerView grid = shownCategoryGrid(activity.getWindow().getDecorView());
        // The second item of the shown grid is what the record sends as cate_id 25.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickSecond(activity, R.id.tv_book, "books");
        pickSecond(activity, R.id.tv_asset, "assets");
        assertEquals("旅行", ((TextView) activity.findViewById(R.id.tv_book)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();

        String script = Cocos2dxJavascriptJavaBridge.evaluated.get(0);
        assertTrue(script.startsWith("cc['HomePanel'].recordCallback('"));
        // substring(32) drops the 32-character prefix cc['HomePanel'].recordCallback(' and length
        // - 2 drops the closing '). What remains is the encoded record, whose values are all
        // quoted strings.
        assertEquals("{'cate_type':'1','cate_id':'25','book_cid':'5','user_id':'9','asset_cid':'3','money':'12.5','memo':'咖啡','timestamp':'1766536200'}",
                URLDecoder.decode(script.substring(32, script.length() - 2), "UTF-8"));
    }

    /** The category pager and both dialogs are closed while their lists still load; the late lists are dropped. */
    @Test
    public void listsLoadedAfterTheirViewIsGoneAreDropped() throws Exception {
        // The pool's private executor is swapped for a single thread whose first task waits on the
        // gate, so every task given to it later queues behind that one.
        Field pool = ThreadPoolUtil.class.getDeclaredField("executor");
        pool.setAccessible(true);
        Object shared = pool.get(ThreadPoolUtil.getInstance());
        ExecutorService worker = Executors.newSingleThreadExecutor();
        CountDownLatch gate = new CountDownLatch(1);
        worker.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
        pool.set(ThreadPoolUtil.getInstance(), worker);
        try {
            ActivityController<AccountActivity> closed = start(3f, "面包");
            // Once the gate opens, get() on the empty task waits until the queued list loads
            // finish. Their results post to the main looper, which is not idled until after
            // destroy, so they arrive after the activity is gone.
            gate.countDown();
            worker.submit(() -> { }).get();
            closed.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            AccountActivity activity = open(3f, "面包");
            for (String tag : new String[] {"books", "assets"}) {
                activity.findViewById(tag.equals("books") ? R.id.tv_book : R.id.tv_asset).performClick();
                // Running the pending transaction shows the dialog and queues its list load on the
                // worker, and get() then waits for that load to finish.
                activity.getSupportFragmentManager().executePendingTransactions();
                worker.submit(() -> { }).get();
                ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
                // The dialog is dismissed before the looper runs, so the load result arrives after
                // it is gone; the test passes if nothing throws.
                activity.getSupportFragmentManager().executePendingTransactions();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        } finally {
            // Restored in finally so that later tests use the real pool.
            pool.set(ThreadPoolUtil.getInstance(), shared);
        }
    }

    @Test
    public void withoutEngineRecordGoesByHttpAndEmptyPriceIsZero() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"busy\"}"));
        server.start();
        SPUtil.putString("key_transaction_auto_url", server.url("/record").toString());
        SPUtil.putString("key_sessid", "s1");
        // With the engine failing, the save goes over HTTP to "key_transaction_auto_url" instead
        // of to the script.
        Cocos2dxHelper.failure = new IllegalStateException("engine gone");

        AccountActivity activity = open(8f, "地铁");
        ((TextView) activity.findViewById(R.id.tv_price)).setText("");
        activity.findViewById(R.id.tv_save).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"money\": \"0.0\"") && body.contains("\"memo\": \"地铁\"") && body.contains("\"sessid\": \"s1\""));
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());

        // A server error and a reply that is no JSON each tell the user the upload failed.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        // One save for each remaining reply, the 500 and then the HTML body. Each save waits up to
        // about 5 seconds for the failure toast, idling the looper as it waits.
        for (int reply = 0; reply < 2; reply++) {
            ShadowToast.reset();
            activity.findViewById(R.id.tv_save).performClick();
            server.takeRequest(5, TimeUnit.SECONDS);
            for (int i = 0; i < 50 && !ShadowToast.showedToast("上传失败，服务器异常"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ShadowToast.showedToast("上传失败，服务器异常"));
        }
    }
}
