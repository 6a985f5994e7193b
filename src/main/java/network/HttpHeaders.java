package network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Headers every SDK request carries by default (none are preset; callers may add).
 */
public class HttpHeaders {
    public static final Map<String, String> headerDefaults = new HashMap<>();
    public static final Set<String> headerKeys = new HashSet<>();
}
