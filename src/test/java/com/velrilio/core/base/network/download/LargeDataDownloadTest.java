/*
 * Checks that LargeDataDownload fetches a file larger than the configured multi-thread range
 * length in ranges and saves it under the name the server gives. It also checks that the download
 * throws IOException when the server answers a Range request with a plain 200 or with 503. The
 * first test uses the StandInServer on port 18080, which serves files from the temporary folder.
 * The failure cases use a JDK HttpServer on a free port that sends the whole body to every
 * request.
 */
package com.velrilio.core.base.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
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
		// Seeded random bytes give the same content on every run, so a range written at the wrong
		// offset shows up in assertArrayEquals.
		new Random(1).nextBytes(data);
		// Written to the temporary folder's root, which is where the StandInServer serves files
		// from, so "big.bin" in its data resolves to this file.
		Files.write(new File(tmp.getRoot(), "big.bin").toPath(), data);
		File out = tmp.newFolder("out");
		StandInServer server = Fixtures.startStandIn(tmp, "{\"version\":{\"ver\":\"1.0\",\"file\":\"big.bin\"}}");
		try {
			// The name argument is null, so the file name has to come from the server's answer;
			// the assertion expects "big.bin" inside the output folder.
			String path = LargeDataDownload.download(out.getPath(), "http://127.0.0.1:18080/doc?id=big.bin", null);

			assertEquals(new File(out, "big.bin").getAbsolutePath(), path);
			assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
		} finally {
			server.stop();
		}
	}

	/** A server that answers a ranged request with the given status and the whole file. */
	private void rangeAnsweredWith(int status) throws Exception {
		SystemUtil.init(RuntimeEnvironment.getApplication());
		final byte[] data = new byte[2 * Integer.parseInt(PropsUtil.get("multile.thread.download.max.length")) + 1];
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Only requests that carry a Range header get the chosen status; every request gets
			// the full data array, so a ranged fetch never receives just its slice.
			ex.sendResponseHeaders(ex.getRequestHeaders().containsKey("range") ? status : 200, data.length);
			ex.getResponseBody().write(data);
			ex.close();
		});
		server.start();
		try {
			LargeDataDownload.download(tmp.newFolder().getPath(), "http://127.0.0.1:" + server.getAddress().getPort() + "/doc", "f.bin");
			// Reached only if download returns normally; an IOException skips it and counts as the
			// expected outcome.
			fail("a range that was not fetched fails the download");
		} catch (IOException expected) {
		} finally {
			// A delay of 0 stops the server without waiting for open exchanges to finish.
			server.stop(0);
		}
	}

	@Test
	public void rangeIgnoredFailsTheDownload() throws Exception {
		rangeAnsweredWith(200);
	}

	@Test
	public void rangeRefusedFailsTheDownload() throws Exception {
		rangeAnsweredWith(503);
	}
}
