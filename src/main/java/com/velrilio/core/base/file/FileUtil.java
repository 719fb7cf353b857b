package com.velrilio.core.base.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class FileUtil 
{
	/**
	 * 读取流
	 * 
	 * @param in InputStream
	 * @param offset 跳过的字节数
	 * @param length 读取的字节数
	 * @return 读到的字节(流提前结束时更短)
	 * @throws IOException
	 */
	public static byte[] read(InputStream in, int offset, int length) throws IOException
	{
		byte[] bs = new byte[length];
		int done = 0;
		int c;
		
		// A single read may return fewer bytes than asked, so keep reading until length bytes are
		// in or the stream ends.
		in.skip(offset);
		
		while (done < length && (c = in.read(bs, done, length - done)) != -1) 
		{
			done += c;
		}
		
		// A copy is made only when the stream ended early; length 10 with 6 bytes left gives a
		// 6-byte array.
		return done == length ? bs : Arrays.copyOf(bs, done);
	}
	
	/**
	 * 写文件(覆盖)，输入流写完后关闭
	 * 
	 * @param file File
	 * @param in InputStream
	 * @throws IOException
	 */
	public static void write(File file, InputStream in) throws IOException
	{
		write(file, in, 0, true);
	}
	
	/**
	 * 从offset处写入文件(多线程分段写同一文件)，输入流写完后关闭
	 * 
	 * @param file File
	 * @param in InputStream
	 * @param offset 文件中的起始位置
	 * @throws IOException
	 */
	public static void write(File file, InputStream in, int offset) throws IOException
	{
		write(file, in, offset, false);
	}
	
	/**
	 * Only the whole-file write truncates, so writers at different offsets keep each other's
	 * bytes. Both streams are closed even when writing fails.
	 */
	private static void write(File file, InputStream in, int offset, boolean truncate) throws IOException
	{
		// A bare file name has no parent, so folders are made only when there is one.
		if(file.getParentFile() != null)
			file.getParentFile().mkdirs();
		
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		try 
		{
			if(truncate)
				out.setLength(0);
			
			// Seeking past the end is allowed; the file grows when the bytes are written there.
			out.seek(offset);
			
			byte[] by = new byte[4096];
			int c;
			while ((c = in.read(by)) != -1) 
			{
				out.write(by, 0, c);
			}
		}
		finally
		{
			out.close();
			in.close();
		}
	}
	
	/**
	 * 删除文件/文件夹(递归)
	 * 
	 * @param path File_Path
	 */
	public static void delete(String path)
	{
		delete(new File(path));
	}
	
	/**
	 * 删除文件/文件夹(递归)
	 * 
	 * @param file File
	 */
	public static void delete(File file)
	{
		// listFiles gives null for a plain file, so the recursion stops there. Children go first,
		// as a folder must be empty to be deleted.
		File[] childs = file.listFiles();
		if(childs != null)
		{
			for (File cf : childs) 
			{
				delete(cf);
			}
		}
		
		file.delete();
	}
}
