/*
 * Holds one shared, unchangeable UTF-8 charset constant for the program.
 */
package charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetHolder {
    public static final Charset charset = StandardCharsets.UTF_8;
}
