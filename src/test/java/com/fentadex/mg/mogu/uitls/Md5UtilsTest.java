package com.fentadex.mg.mogu.uitls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The request signatures the server checks (DataLoader's URL suffix, the device and install
 * reports, the H5 game sign) are Md5Utils.md5 of a string: the MD5 of its UTF-8 bytes written as
 * 32 lower-case hex digits, leading zeros kept.
 */
public class Md5UtilsTest {

    @Test
    public void md5IsLowerCaseHexOfUtf8Bytes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        // Chinese text is hashed as UTF-8, not the platform charset
        assertEquals("23f2be0368a02fb75d37db2742dced49", Md5Utils.md5("蘑菇游戏"));
    }

    @Test
    public void md5KeepsLeadingZeroDigits() {
        // this digest starts with four zero bytes; it must still be 32 digits
        assertEquals("0000000018e6137ac2caab16074784a6", Md5Utils.md5("jk8ssl"));
    }
}
