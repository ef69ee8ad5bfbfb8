// Stand-in for the Vaja TTS server, not a speech synthesizer: it speaks the protocol that
// oblaTro.ClientVajaTTS reads and answers a short tone per character of the text.
// Start: java stubs/vajastub/VajaServerStub.java PORT [QUEUE]   (listens on 127.0.0.1 only)
package vajastub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public class VajaServerStub {
	public static final int RATE = 16000;
	static final int SAMPLES_PER_CHAR = 800;

	public static void main(String[] args) throws IOException {
		int queue = args.length > 1 ? Integer.parseInt(args[1]) : 2;
		start(Integer.parseInt(args[0]), queue);
		System.out.println("Vaja TTS stand-in on 127.0.0.1:" + args[0] + ", queue " + queue);
	}

	//listen on 127.0.0.1 (port 0: a free one); close the returned socket to stop
	public static ServerSocket start(int port, int queue) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		AtomicInteger busy = new AtomicInteger();
		new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					if (busy.incrementAndGet() > queue) {
						busy.decrementAndGet();
						reply(s).println("Full Queue");
						s.close();
					} else {
						new Thread(() -> serve(s, busy)).start();
					}
				} catch (IOException e) {
					// server closed
				}
			}
		}).start();
		return server;
	}

	static PrintWriter reply(Socket s) throws IOException {
		return new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF8"), true);
	}

	static void serve(Socket s, AtomicInteger busy) {
		try {
			PrintWriter pw = reply(s);
			BufferedReader br = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF8"));
			pw.println(busy.get());
			String[] request = br.readLine().split(";", 3); // apiKey;mode;text
			pw.println("stream:" + RATE);
			for (char c : request[2].toCharArray()) {
				if (request[1].equals("sat")) {
					pw.println("trace:" + c);
				}
				double hz = 200 + (c % 40) * 20;
				StringBuilder line = new StringBuilder();
				for (int i = 0; i < SAMPLES_PER_CHAR; i++) {
					line.append((short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE))).append(',');
				}
				pw.println(line);
			}
			pw.println("stop");
			s.close();
		} catch (IOException e) {
			System.err.println("stand-in: " + e);
		} finally {
			busy.decrementAndGet();
		}
	}
}
