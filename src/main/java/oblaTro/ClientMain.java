/*
 * Command-line entry point that builds one text-to-speech client thread, attaches a
 * console-printing callback and starts it against a server. With no arguments it sends a built-in
 * sample request, taking host and port from the ip and port system properties. With arguments it
 * hands off to main2, which turns the flags into one request.
 */
package oblaTro;

public class ClientMain {

	/**
	 * Prints the expected flags and ends the process with status 1, so no caller ever continues
	 * past it.
	 */
	private static void usage() {
		System.err.println("clientTTS.jar -k apiKey -m mode -i textInput -o output -p port -ip IP");
		System.exit(1); 
	}
	
	public static void main(String[] args) {
		if(args.length>0){ main2(args); return; }
		int nThread = 20;

		String text = "สวัสดีค่ะ พี่สมชายและพี่สมหญิง";
		
		ClientVajaTTS  clients[] = new ClientVajaTTS[nThread];
		VajaClientCallBack callbacks[] = new VajaClientCallBack[nThread];
		
		
		// Each client gets its own callback tagged with its index, so console lines show which
		// client printed them; the request line has three semicolon-separated fields, the same
		// shape main2 builds.
		for(int i=0;i<1;i++){
			clients[i] = new ClientVajaTTS();
			callbacks[i] = new cb_vajaTTS();
			
    		callbacks[i].setUser(i);
    		clients[i].setClass_callback(callbacks[i]);
			clients[i].setOutput("output/sa"+i+".wav");
			clients[i].setText("vajaOSP2;tr;"+text);

			clients[i].setConnect(System.getProperty("ip", "203.0.113.10"), Integer.parseInt(System.getProperty("port", "9982")));
			clients[i].start();

			try {
			    Thread.sleep(30);
			} catch(InterruptedException e) {
			    e.printStackTrace();
			}
			
		}
		
	}
	
	public static void main2(String[] args) {
		String apiKey=null;
		String mode=null;
		String textInput=null;
		String output=null;
		int port = 8888;
		String ip=null;

		if (args.length < 1) {
			System.err.println("Error Parameter!");
			System.err.println("Please follow example.");
			usage();
		}else{
			try {
				// Each recognised flag consumes the next argument and unknown tokens are skipped;
				// a flag with nothing after it, or a non-numeric -p, throws into the catch, which
				// exits through usage.
				for (int i = 0; i < args.length; i++) {
					if(args[i].equals("-k")){
						apiKey = args[++i];
					}else if(args[i].equals("-m")){
						mode = args[++i];
					}else if(args[i].equals("-i")){
						textInput = args[++i];
					}else if(args[i].equals("-o")){
						output = args[++i];
					}else if(args[i].equals("-p")){
						port = Integer.parseInt(args[++i]);
					}else if(args[i].equals("-ip")){
						ip = args[++i];
					}	
					
				}
			} catch (Exception e) {
				System.err.println("Error Parameter!");
				System.err.println("Please follow example.");
				usage();
			}
		}
		// Key, mode, text and ip are required; -o is optional and -p defaults to 8888, and without
		// -o no WAV file is written.
		if((apiKey==null)||(mode==null)||(textInput==null)||(ip==null)){
			System.err.println("Error Parameter!");
			System.err.println("Please follow example.");
			usage();
		}else{
			ClientVajaTTS client = new ClientVajaTTS();
			VajaClientCallBack callback = new cb_vajaTTS();
			callback.setUser(0);
			client.setClass_callback(callback);
			
			if(output!=null){
				client.setOutput(output);		
			}
			client.setText(apiKey+";"+mode+";"+textInput);
			client.setConnect(ip, port);
			client.start();
		}
	}

}
