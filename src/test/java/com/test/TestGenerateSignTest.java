/*
 * Checks TestGenerateSign's GET and POST signing against fixed SHA-256 hex results, using key k1
 * and timestamp 1700 so the hashes stay fixed. It also checks the hex digest helpers directly.
 */
package com.test;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class TestGenerateSignTest {

    @Test
    void signsGetWithSortedParametersAndMasksSecret() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output goes to a buffer so the printed signing string can be checked. The
        // finally block restores it even if signing throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        String sign;
        try {
            sign = TestGenerateSign.generateSignOfGet("k1", "s3cret", "/x", new String[]{"b", "2", "A", "1"}, 1700);
        } finally {
            System.setOut(out);
        }
        assertEquals("71cc78c44cdfa50c6284912072393352e2c1a429382bdea07affc7d0dbf6a2d8", sign);
        String text = printed.toString("UTF-8");
        // Keys A and b are printed lowercased and in order, and the secret is shown only as
        // asterisks.
        assertTrue(text.contains("a=1b=2******"));
        assertFalse(text.contains("s3cret"));
    }

    @Test
    void getWithOddParamsThrows() {
        // With three elements the last key has no value, so reading pairs runs past the array's
        // end.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> TestGenerateSign.generateSignOfGet("k1", "s3cret", "/x", new String[]{"a", "1", "b"}, 1700));
    }

    @Test
    void signsPostWithCompactedBody() throws Exception {
        assertEquals("5b1457cce929e71fdd24de29347e200d37c351157b0a8fca045aa3377cbb34a9",
                TestGenerateSign.generateSignOfPost("k1", "s3cret", "/y", "{ \"a\" : 1,\n \"b\": \"x y\" }", 1700));
    }

    @Test
    void signsPostWithNoBody() throws Exception {
        assertEquals("bd249198fcc574e357bbff67c5d9b9202073c2e70a02a73c45b4ba591cf7a3f4",
                TestGenerateSign.generateSignOfPost("k1", "s3cret", "/y", "**", 1700));
    }

    @Test
    void digestsToPaddedHex() throws Exception {
        // This is the standard SHA-256 test vector for "abc".
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                TestGenerateSign.sha256Digest("abc".getBytes(StandardCharsets.UTF_8)));
        // 0x0f must keep its leading zero, and the negative byte must come out as ff.
        assertEquals("0fff", TestGenerateSign.toHexString(new byte[]{0x0f, (byte) 0xff}));
    }
}
