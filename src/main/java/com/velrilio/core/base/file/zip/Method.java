/*
 * Holds the zip compression method code that headers write as a 16-bit field.
 */
package com.velrilio.core.base.file.zip;

public class Method
{
    private short methodValue;

    public short getMethodValue()
    {
        return methodValue;
    }

    public void setMethodValue(short MethodValue)
    {
        methodValue = MethodValue;
    }
}
