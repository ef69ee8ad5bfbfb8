/*
 * Tests ClientVajaTTS against a VajaServerStub that starts on a free loopback port before each
 * test and closes after it. Each test builds a client through client(), whose callback adds every
 * status to statuses. The tests check a WAV file written in mode sa, samples returned as
 * comma-separated text in mode tr, and Error: strings for a full queue or a closed server.
 */
package oblaTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vajastub.VajaServerStub;

public class ClientVajaTTSTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	ServerSocket server;
	List<String> statuses = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port, and a queue of 2 admits two concurrent sessions before the
		// server answers Full Queue.
		server = VajaServerStub.start(0, 2);
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	ClientVajaTTS client(String text, int port) {
		ClientVajaTTS client = new ClientVajaTTS();
		client.setClass_callback(new VajaClientCallBack() {
			public void statusVajaTTS(String status) { statuses.add(status); }
			public void streamVajaTTSAudio(short[] sampleBuffer, int numFramesToWrite) { }
			public void setUser(int user) { }
		});
		client.setText(text);
		client.setConnect("127.0.0.1", port);
		return client;
	}

	@Test
	public void modeSaWritesWavOfTheStream() throws Exception {
		File wav = new File(tmp.getRoot(), "out.wav");
		ClientVajaTTS client = client("key;sa;สวัสดี", server.getLocalPort());
		client.setOutput(wav.getPath());
		client.start();
		// join waits for the client thread, so the WAV file is complete before AudioSystem reads
		// it.
		client.join();
		AudioInputStream in = AudioSystem.getAudioInputStream(wav);
		assertEquals(VajaServerStub.RATE, in.getFormat().getSampleRate(), 0);
		assertEquals(client.getSizeSample(), in.getFrameLength());
		assertTrue(client.getSizeSample() > 0);
		assertTrue(statuses.contains("First stream"));
	}

	@Test
	public void modeTrReturnsSamplesAsText() {
		ClientVajaTTS client = client("key;tr;ab", server.getLocalPort());
		String[] samples = client.connectServer().split(",");
		assertEquals(client.getSizeSample(), samples.length);
		for (String sample : samples) {
			Short.parseShort(sample);
		}
		assertEquals(VajaServerStub.RATE, client.getFreq());
	}

	@Test
	public void errorsAreReturned() throws Exception {
		// With a queue of 0 every connection is over the limit, so the server answers Full Queue
		// at once.
		ServerSocket full = VajaServerStub.start(0, 0);
		assertEquals("Error:Full Queue", client("key;sa;ab", full.getLocalPort()).connectServer());
		full.close();
		// Once the socket is closed nothing listens on that port, so connecting fails and only the
		// Error: prefix is asserted.
		assertTrue(client("key;sa;ab", full.getLocalPort()).connectServer().startsWith("Error:"));
	}
}
