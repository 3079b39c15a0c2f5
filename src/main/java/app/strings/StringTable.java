package app.strings;

/**
 * Stand-in for the app's string table: the real strings are hidden and are not decoded here.
 * Every id gives a neutral token of its own, the same token each time, so that a value written
 * under one id is read back under the same id.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String decodeString(long id) {
        return "t" + Long.toString(id, 36);
    }

    public static String decode(long id) {
        return decodeString(id);
    }
}
