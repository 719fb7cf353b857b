/*
 * Packs files into zip archives and unpacks them. The password variants hand the work to the
 * ZIPFile and UnZip helpers. The plain variants use java.util.zip: zip walks a file or directory
 * tree through the recursive zipFileOrDirectory, and unzip checks every entry name with
 * resolveEntry before creating any folder or file. IOExceptions are logged and rethrown, while
 * errors from closing streams are ignored.
 */
package com.velrilio.core.base.file;

import com.velrilio.core.base.file.zip.FileEntry;
import com.velrilio.core.base.file.zip.Method;
import com.velrilio.core.base.file.zip.UnZip;
import com.velrilio.core.base.file.zip.ZIPFile;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipFileUtil 
{
	private static final Logger _log = LoggerFactory.getLogger(ZipFileUtil.class);
	
	/**
	 * zip打包
	 * 
	 * @param fileSrc File_Path 打包文件/文件夹
	 * @param name File_Path 输出文件名称
	 * @param password String 加密密码
	 * @throws IOException
	 */
	public static void zip(String fileSrc,String name,String password) throws IOException
	{
		ZIPFile zip = new ZIPFile(name);
		
		Method meth = new Method();
		meth.setMethodValue((short) 0);
		
		
		File srcf = new File(fileSrc);
		// A missing source writes nothing, because CreateZIP is called only inside this branch.
		// For a directory, only its direct child files are added and subfolders are skipped.
		if(srcf.exists())
		{
			if(srcf.isFile())
			{
				FileEntry file = new FileEntry(fileSrc, password, meth);
				zip.AddFile(file);
			}
			else
			{
				File[] childs = srcf.listFiles();
				for (File cf : childs) 
				{
					if(cf.isFile())
					{
						zip.AddFile(new FileEntry(cf.getAbsolutePath(), password, meth));
					}
				}
				
			}
			
			zip.CreateZIP();
		}

	}
	/**
	 * 解压zip
	 * 
	 * @param zipFileName
	 * @param outputDirectory
	 * @param password
	 * @throws IOException
	 */
	public static void unzip(String zipFileName, String outputDirectory,String password) throws IOException
	{
		UnZip uz = new UnZip(outputDirectory);
		uz.unZip(zipFileName, password);
	}
	
	/**
	 * zip打包
	 * 
	 * @param src File_Path 打包文件/文件夹
	 * @param dest File_Path 输出文件名称
	 * @throws IOException
	 */
	public static void zip(String src,String dest) throws IOException
	{
		ZipOutputStream out = null;
		try 
		{
			File outFile = new File(dest);
			
			// Creates any missing parent folders first so FileOutputStream can open the target.
			if(outFile.getParent() != null)
				outFile.getParentFile().mkdirs();
			
			out = new ZipOutputStream(new FileOutputStream(outFile));
			File f = new File(src);
			
			// A directory's own name never appears in the archive; its children sit at the root.
			// So /a holding x.txt and b/y.txt gives the entries x.txt and b/y.txt.
			if(f.isFile())
			{
				 zipFileOrDirectory(out, f, "");
			}
			else
			{
				File[] entries = f.listFiles();
				for (int i = 0; i < entries.length; i++) 
				{
					zipFileOrDirectory(out, entries[i], "");
				}
			}
		} 
		catch (IOException ioe) 
		{
			_log.error(ioe, ioe);
		    throw ioe;
		}
		finally
		{
			// Closing finishes the archive and frees the file; it runs in finally so the handle is
			// released even after a failure.
			if(out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}
	
	/**
	 * 压缩问文件/文件夹
	 * 
	 * @param out ZipOutputStream
	 * @param fileOrDirectory 
	 * @param curPath
	 * @throws IOException
	 */
	private static void zipFileOrDirectory(ZipOutputStream out, File fileOrDirectory, String curPath) throws IOException
	{  
        FileInputStream in = null;  
        try 
        {  
            // A folder adds its name and a slash to the prefix of everything below it. An empty
            // folder has no children, so it leaves no entry.
            if (fileOrDirectory.isDirectory()) 
            {  
                // recursively zip files in directory  
                File[] entries = fileOrDirectory.listFiles();  
                for (int i = 0; i < entries.length; i++) 
                {  
                    zipFileOrDirectory(out, entries[i], curPath + fileOrDirectory.getName() + "/");  
                }  
                
                return;  
            } 
            else 
            {  
                byte[] buffer = new byte[4096];  
                int bytes_read;  
                in = new FileInputStream(fileOrDirectory);  
                // Entry names always use forward slashes, whatever the platform's separator is.
                ZipEntry entry = new ZipEntry(curPath + fileOrDirectory.getName());  
                out.putNextEntry(entry);  
                  
                // Copies the file in 4 KB chunks until read reports the end of the stream.
                while ((bytes_read = in.read(buffer)) != -1)  
                    out.write(buffer, 0, bytes_read);  
                
                out.closeEntry();  
                
            }  
        }
        catch(IOException ioe)
        {
        	_log.error(ioe,ioe);
        	throw ioe;
        }
        finally 
        {  
            if(in != null)
            	try {  
                    in.close();  
                } catch (IOException e) {  
                } 
        }  
    }  
	   
	/**
	 * 解压文件
	 * 
	 * @param zipFileName File_Path 压缩包地址
	 * @param outputDirectory File_Path 解压目录
	 * @throws IOException
	 */
	public static void unzip(String zipFileName, String outputDirectory) throws IOException
	{
		unzipEntries(zipFileName, outputDirectory);
	}
	
	/**
	 * Resolves an entry name against the output folder and refuses any name that lands outside it.
	 * Both paths are canonicalised first, so .. parts are resolved. For output /out, the name ../x
	 * becomes /x, which neither equals /out nor starts with /out/, so an IOException is thrown.
	 */
	private static File resolveEntry(String outputDirectory, String name) throws IOException
	{
		File f = new File(outputDirectory + File.separator + name);
		String base = new File(outputDirectory + File.separator).getCanonicalPath();
		String target = f.getCanonicalPath();
		// Adding the separator stops a sibling such as /out2 from passing the prefix test for
		// /out. The base already ends with a separator only when it is the root.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if(!target.equals(base) && !target.startsWith(prefix))
		{
			throw new IOException("Zip entry is outside of the target directory: " + name);
		}
		return f;
	}
	
	private static void unzipEntries(String zipFileName, String outputDirectory) throws IOException
	{
		ZipFile zipFile = null;
		try 
		{  
			zipFile = new ZipFile(zipFileName); 
			Enumeration<?> e = zipFile.entries();  
			
			// The output folder is created up front so entries with no folder part can be written
			// straight into it.
			new File(outputDirectory).mkdirs(); 
			
			while (e.hasMoreElements()) 
			{  
				ZipEntry zipEntry = (ZipEntry) e.nextElement();  
				String entryName = zipEntry.getName();  
				InputStream in = null;  
				FileOutputStream out = null;  
				
				try
				{
					if (zipEntry.isDirectory()) 
					{  
						//去掉目录名末尾的分隔符
						String name = zipEntry.getName();
						// Directory entry names end in a separator, which is dropped before the
						// path is resolved.
						name = name.substring(0, name.length() - 1);  
						
						File f = resolveEntry(outputDirectory, name);  
						f.mkdirs();
					} 
					else 
					{  
						// Parent folders are made for names separated by either backslash or
						// slash, and each one is checked by resolveEntry before mkdirs runs.
						int index = entryName.lastIndexOf("\\");  
						
						if(index!=-1) 
						{  
							File df = resolveEntry(outputDirectory, entryName.substring(0, index));  
							df.mkdirs();    
						} 
						
						index = entryName.lastIndexOf("/");  
						if(index!=-1) 
						{  
							File df = resolveEntry(outputDirectory, entryName.substring(0, index));  
							df.mkdirs(); 
						}	
						
						// The full name is checked as well, because a name with no separator, such
						// as .., skips both parent checks above.
						File f = resolveEntry(outputDirectory, zipEntry.getName());  
						
						in = zipFile.getInputStream(zipEntry);  
						out = new FileOutputStream(f);  
						
						{  
							byte[] by = new byte[1024];  
							int c;  
							while ((c = in.read(by)) != -1) 
							{  
								out.write(by, 0, c);  
							}  

							out.flush();  
						}  
					}  
				}
				catch(IOException eo)
				{
					// The first failing entry ends extraction, and entries already written stay on
					// disk.
					_log.error(eo,eo);
					throw eo;
				}
				finally
				{
					if(in!=null)
					{
						try 
						{
							in.close();
						} catch (IOException e1) {
						}
					}
					
					if(out!=null)
					{
						try 
						{
							out.close();
						} catch (IOException e1) {
						}
					}
				}
			}   
		}
		catch(IOException ioe)
		{
			_log.error(ioe,ioe);
			throw ioe;
		} 
		finally
		{  
			if (zipFile != null) 
			{  
				try 
				{
					zipFile.close();
				} catch (IOException e) {
				}
			}  
		}  
	}
}
