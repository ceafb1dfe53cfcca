package f6;

import android.content.Context;
import android.widget.Toast;

/** The toast style that d6.k_2 shows messages with: a plain short toast. */
public class a_2 {
    public void a(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
