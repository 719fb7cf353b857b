package com.velrilio.core.base.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LargeDataDownloadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void largeFileIsFetchedInRangesUnderItsOwnName() throws Exception {
		SystemUtil.init(RuntimeEnvironment.getApplication());
		// three ranges: two full ones and a last byte
		byte[] data = new byte[2 * Integer.parseInt(PropsUtil.get("multile.thread.download.max.length")) + 1];
		new Random(1).nextBytes(data);
		Files.write(new File(tmp.getRoot(), "big.bin").toPath(), data);
		File out = tmp.newFolder("out");
		StandInServer server = Fixtures.startStandIn(tmp, "{\"version\":{\"ver\":\"1.0\",\"file\":\"big.bin\"}}");
		try {
			String path = LargeDataDownload.download(out.getPath(), "http://127.0.0.1:18080/doc?id=big.bin", null);

			assertEquals(new File(out, "big.bin").getAbsolutePath(), path);
			assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
		} finally {
			server.stop();
		}
	}
}
