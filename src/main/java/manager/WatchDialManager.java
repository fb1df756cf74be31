/*
 * Inherits everything from DialUtils and adds no members of its own.
 */
package manager;

import rdae.DialUtils;

public class WatchDialManager extends DialUtils {
}
