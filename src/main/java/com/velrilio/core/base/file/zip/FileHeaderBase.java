/*
 * Adds the flags, compression method, modification time, name and extra field that a zip file
 * header carries on top of the CRC and sizes; ZIPFile reads these to build the central directory.
 */
package com.velrilio.core.base.file.zip;

public abstract class FileHeaderBase extends DataHeaderBase
{
    /**
     * Created here, so every header starts with the flag at 0 until FileEntry sets it.
     */
    private GeneralPurposeBitFlag generalPurposeBitFlag = new GeneralPurposeBitFlag();
    private Method method;
    private DOSDateTime lastModDataTime;
    private String fileName;
    private String extraField;

    public FileHeaderBase(FileEntry Parent)
    {
        super(Parent);
    }

    public short getVersionNeededToExtract()
    {
        // ZIPFile writes this same value as both version-made-by and version-needed.
        return 20; // 2.0: traditional PKWARE encryption
    }

    public GeneralPurposeBitFlag getGeneralPurposeBitFlag()
    {
        return generalPurposeBitFlag;
    }

    public Method getMethod()
    {
        return method;
    }

    public void setMethod(Method Method)
    {
        method = Method;
    }

    public DOSDateTime getLastModDataTime()
    {
        return lastModDataTime;
    }

    public void setLastModDataTime(DOSDateTime LastModDataTime)
    {
        lastModDataTime = LastModDataTime;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String FileName)
    {
        fileName = FileName;
    }

    public short FileNameLength()
    {
        // Counts bytes in the platform default charset, which ZIPFile also uses to write the name,
        // and it throws if no name was set.
        return (short) fileName.getBytes().length;
    }

    public String getExtraField()
    {
        return extraField;
    }

    public void setExtraField(String ExtraField)
    {
        extraField = ExtraField;
    }

    public short getExtraFieldLength()
    {
        // This also throws when no extra field was set.
        return (short) extraField.getBytes().length;
    }
}
