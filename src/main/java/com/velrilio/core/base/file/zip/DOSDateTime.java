/*
 * Turns a Date into the two 16-bit MS-DOS words that zip headers use, and writes them
 * little-endian with the time before the date.
 */
package com.velrilio.core.base.file.zip;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;

public class DOSDateTime extends ZIPObject
{
    private int dosTime;
    private int dosDate;

    public DOSDateTime(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Hour goes in bits 11-15, minute in bits 5-10 and seconds halved in bits 0-4, so 14:37:51
        // gives 28672 + 1184 + 25 = 29881.
        dosTime = (cal.get(Calendar.HOUR_OF_DAY) << 11) | (cal.get(Calendar.MINUTE) << 5) | (cal.get(Calendar.SECOND) / 2);
        // The month adds 1 because Calendar counts months from 0.
        dosDate = ((cal.get(Calendar.YEAR) - 1980) << 9) | ((cal.get(Calendar.MONTH) + 1) << 5) | cal.get(Calendar.DAY_OF_MONTH);
    }

    public int getDosTime()
    {
        return dosTime;
    }

    @Override
    protected byte[] GetOutput()
    {
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putShort((short) dosTime);
        buff.putShort((short) dosDate);
        return buff.array();
    }
}
