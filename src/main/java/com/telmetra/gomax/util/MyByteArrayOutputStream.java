/*
 * ByteArrayOutputStream whose toByteArray returns the internal buffer, not a copy; size() gives
 * its valid length.
 */
package com.telmetra.gomax.util;

import java.io.ByteArrayOutputStream;

public class MyByteArrayOutputStream extends ByteArrayOutputStream
{

    @Override
    public synchronized byte[] toByteArray() {
        return buf;
    }
}
