package com.velrilio.core.base.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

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

	@Test
	public void passwordZipReadsBackOnlyWithItsPassword() throws Exception {
		File src = tmp.newFolder("src");
		byte[] text = "server.url=http://127.0.0.1/\n".getBytes("UTF-8");
		byte[] big = new byte[70000];
		for (int i = 0; i < big.length; i++) {
			big[i] = (byte) (i * 31);
		}
		write(src, "dne-ext.properties", text);
		write(src, "data.bin", big);
		String zip = new File(tmp.getRoot(), "config.zip").getPath();

		ZipFileUtil.zip(src.getPath(), zip, "com.zensaria.raider");
		File out = tmp.newFolder("out");
		ZipFileUtil.unzip(zip, out.getPath() + "/", "com.zensaria.raider");

		assertArrayEquals(text, FileUtil.read(new FileInputStream(new File(out, "dne-ext.properties")), 0, text.length));
		assertArrayEquals(big, FileUtil.read(new FileInputStream(new File(out, "data.bin")), 0, big.length));
		try {
			ZipFileUtil.unzip(zip, tmp.newFolder("bad").getPath() + "/", "wrong");
			fail("a wrong password must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}
}
