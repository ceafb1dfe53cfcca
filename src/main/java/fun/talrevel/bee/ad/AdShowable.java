/*
 * Single-method contract that AdvertisingManager uses to trigger an ad without depending on its
 * concrete class.
 */
package fun.talrevel.bee.ad;

interface AdShowable {
    void onShow();
}
