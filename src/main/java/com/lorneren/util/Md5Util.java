/*
 * Computes MD5 digests of strings as lowercase hex: the full 32 characters, or a 16-character
 * middle slice. Both methods hash the string's default-charset bytes and build the hex one byte at
 * a time.
 */
package com.lorneren.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public String hashValue;

    public static String md5(String string) {

        String checkString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII text.
            md.update(string.getBytes());
            byte[] result = md.digest();

            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < result.length; i++) {
                int a = result[i];
                // Maps the signed byte to 0..255 and pads it to two digits: -1 becomes 255 and
                // then "ff", and 5 becomes "05".
                if (a < 0)
                    a += 256;
                if (a < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(a));
            }
            checkString = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns "" only when MD5 is unavailable. A null string throws NullPointerException to
        // the caller.
        return checkString;
    }

    public static String md5Short(String s) {
        try {
// Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

// Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // 负数转正
                int a = messageDigest[i];
                if (a < 0)
                    a += 256;
                // 少于0f补零
                if (a < 16)
                    hexString.append("0");
                // 将整数转16进制数
                hexString.append(Integer.toHexString(a));
            }

            // Takes hex characters 8 to 23, which are digest bytes 4 to 11, giving 16 characters.
            // Any exception, including a null input, prints and returns null.
            return hexString.toString().substring(8, 24);

        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * Prints the 32-character digest of a fixed sample string to standard output.
     */
    public static void main(String args[]) {
        System.out.println(md5("test|sffd|sfsdf|11654646|sfesdf3KfdKKKJ"));
    }

}
