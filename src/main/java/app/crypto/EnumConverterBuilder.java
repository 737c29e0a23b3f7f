/*
 * Holds the two maps a converter is built from, one per direction.
 */
package app.crypto;

import java.util.HashMap;
import java.util.Map;

public class EnumConverterBuilder {
    public Map fromProto = new HashMap<>();
    public Map toProto = new HashMap<>();
}
