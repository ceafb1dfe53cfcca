package fun.talrevel.bee.PrivacyPolicy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import fun.talrevel.bee.AppActivity;
import fun.talrevel.bee.R;

/**
 * Shows the privacy policy. Agreeing stores the flag that TransparentActivity reads under "privacy"
 * and opens AppActivity, so later launches skip this screen.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            SPUtil.put(this, "privacy", true);
            startActivity(new Intent(this, AppActivity.class));
            finish();
        });
    }
}
