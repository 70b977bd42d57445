/* Stand-in for the cretin auto-update library's Md5Utils (library not served here): only bytes2Hex. */
package com.cretin.www.cretinautoupdatelibrary.utils;

public final class Md5Utils {

    private Md5Utils() {
    }

    /** Lower-case hex of the bytes, two digits per byte. */
    public static String bytes2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
