/*
 * Empty subclass of DialUtils, giving the same behavior under this package and name.
 */
package dialutils;

import rdae.DialUtils;

public class WatchDialStore extends DialUtils {
}
