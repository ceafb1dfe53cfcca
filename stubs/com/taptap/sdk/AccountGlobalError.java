// Stand-in for the TapTap login SDK (not served by any registry): a device without TapTap; login answers with an error.
package com.taptap.sdk;

public class AccountGlobalError extends Exception {
    public AccountGlobalError(String message) { super(message); }
}
