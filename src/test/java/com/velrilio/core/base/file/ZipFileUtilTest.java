/*
 * Tests ZipFileUtil by zipping a folder and unzipping it again, with and without a password. A
 * wrong password must be refused with IllegalArgumentException and must leave no handle on the zip
 * open. The plain path must leave no zip*.tmp file open or behind, and an entry under a folder
 * entry must be written into that folder. Open handles are found by reading the links in
 * /proc/self/fd, so those checks need a Linux-style /proc.
 */
package com.velrilio.core.base.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipFileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(File dir, String name, byte[] data) throws IOException {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	/** The files this process holds open whose paths hold the text. */
	private static List<String> open(String text) {
		List<String> found = new ArrayList<String>();
		// Each entry in /proc/self/fd is a symbolic link to a file this process has open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				String target = Files.readSymbolicLink(fd.toPath()).toString();
				if (target.contains(text)) {
					found.add(target);
				}
			} catch (IOException closed) {
			}
		}
		return found;
	}

	private static List<String> temps() {
		List<String> found = new ArrayList<String>();
		// Names in java.io.tmpdir matching zip*.tmp are taken before and after a run, so any new
		// one shows up in the comparison.
		for (String name : new File(System.getProperty("java.io.tmpdir")).list()) {
			if (name.startsWith("zip") && name.endsWith(".tmp")) {
				found.add(name);
			}
		}
		return found;
	}

	@Test
	public void passwordZipReadsBackOnlyWithItsPassword() throws Exception {
		File src = tmp.newFolder("src");
		byte[] text = "server.url=http://127.0.0.1/\n".getBytes("UTF-8");
		byte[] big = new byte[70000];
		for (int i = 0; i < big.length; i++) {
			// The cast keeps the low 8 bits of i * 31, so i = 9 gives 279, stored as 23. The bytes
			// repeat every 256, so any lost or shifted chunk in the 70000 bytes shows up in the
			// comparison.
			big[i] = (byte) (i * 31);
		}
		write(src, "dne-ext.properties", text);
		write(src, "data.bin", big);
		String zip = new File(tmp.getRoot(), "config.zip").getPath();

		// Whatever password zip is given must be given to unzip as well.
		ZipFileUtil.zip(src.getPath(), zip, "com.zensaria.raider");
		File out = tmp.newFolder("out");
		ZipFileUtil.unzip(zip, out.getPath() + "/", "com.zensaria.raider");

		assertArrayEquals(text, FileUtil.read(new FileInputStream(new File(out, "dne-ext.properties")), 0, text.length));
		assertArrayEquals(big, FileUtil.read(new FileInputStream(new File(out, "data.bin")), 0, big.length));
		try {
			// The same archive opened with another password must throw before any content is read.
			ZipFileUtil.unzip(zip, tmp.newFolder("bad").getPath() + "/", "wrong");
			fail("a wrong password must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void aWrongPasswordLeavesTheZipClosed() throws Exception {
		File src = tmp.newFolder("src");
		write(src, "dne-ext.properties", "a=b\n".getBytes("UTF-8"));
		File zip = new File(tmp.getRoot(), "config.zip");
		ZipFileUtil.zip(src.getPath(), zip.getPath(), "com.zensaria.raider");
		try {
			ZipFileUtil.unzip(zip.getPath(), tmp.newFolder("bad").getPath() + "/", "wrong");
			fail("a wrong password must be refused");
		} catch (IllegalArgumentException expected) {
		}
		// getCanonicalPath is used because the /proc links point at resolved paths, for example
		// when the temporary folder lies under a symbolic link.
		assertEquals("[]", open(zip.getCanonicalPath()).toString());
	}

	@Test
	public void plainZipLeavesNoTempFileOpenOrBehind() throws Exception {
		List<String> before = temps();
		File src = tmp.newFolder("src");
		byte[] text = "a=b\n".getBytes("UTF-8");
		write(src, "dne-ext.properties", text);
		String zip = new File(tmp.getRoot(), "plain.zip").getPath();
		// A null password takes the path without encryption, for both zip and unzip.
		ZipFileUtil.zip(src.getPath(), zip, null);
		File out = tmp.newFolder("out");
		ZipFileUtil.unzip(zip, out.getPath() + "/", null);

		assertArrayEquals(text, FileUtil.read(new FileInputStream(new File(out, "dne-ext.properties")), 0, text.length));
		// No file this process holds open may have a path starting with the temp directory
		// followed by "zip".
		assertEquals("[]", open(new File(System.getProperty("java.io.tmpdir"), "zip").getCanonicalPath()).toString());
		assertEquals(before, temps());
	}

	@Test
	public void entryInAFolderIsWrittenThere() throws Exception {
		byte[] text = "a=b\n".getBytes("UTF-8");
		File zip = new File(tmp.getRoot(), "folders.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// STORED entries need their size and CRC set before putNextEntry, or ZipOutputStream
		// throws a ZipException.
		out.setMethod(ZipOutputStream.STORED);
		// The folder entry "conf/" comes first and has no bytes; the file entry follows it.
		for (String name : new String[] {"conf/", "conf/dne-ext.properties"}) {
			byte[] data = name.endsWith("/") ? new byte[0] : text;
			ZipEntry entry = new ZipEntry(name);
			CRC32 crc = new CRC32();
			crc.update(data);
			entry.setSize(data.length);
			entry.setCrc(crc.getValue());
			out.putNextEntry(entry);
			out.write(data);
		}
		out.close();
		File dir = tmp.newFolder("out");
		ZipFileUtil.unzip(zip.getPath(), dir.getPath() + "/", null);

		// The file must be written under dir/conf, not flattened into dir.
		assertArrayEquals(text, FileUtil.read(new FileInputStream(new File(dir, "conf/dne-ext.properties")), 0, text.length));
	}
}
