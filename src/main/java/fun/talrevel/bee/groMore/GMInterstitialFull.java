/*
 * Declares an empty class with no fields or methods.
 */
package fun.talrevel.bee.groMore;

public class GMInterstitialFull {

}
