/*
 * Declares the bookkeeping calls used elsewhere: record one entry from category, book, asset,
 * price, description and timestamp, send a screenshot list, and build a launch intent.
 */
package fun.talrevel.accessibility.service.account;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface AccountService {
    void account(@NotNull Context context, int cateType, int cateId, int bookCid, int bookUserId, int assetCid, @NotNull String price, @NotNull String desc, long timeStamp);

    void sendScreenshot(@NotNull Context context, @NotNull String base64Img);

    @NotNull
    Intent getLaunchIntentForPackage(@NotNull Context context);
}
