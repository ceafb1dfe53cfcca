/*
 * Supplies the device's advertising id (OAID). The OAID comes from a device/OS service that this
 * host lacks; as a plain stand-in, one random id is made per install and kept in preferences.
 */
package fun.talrevel.bee;

import android.content.Context;
import java.util.UUID;

public class Mdid {
    private final Context context;

    public Mdid(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getOaid() {
        android.content.SharedPreferences sp = context.getSharedPreferences("mdid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
