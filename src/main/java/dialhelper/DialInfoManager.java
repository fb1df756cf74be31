/*
 * Adds nothing to DialUtils; it only offers that class under this package and name.
 */
package dialhelper;

import rdae.DialUtils;

public class DialInfoManager extends DialUtils {
}
