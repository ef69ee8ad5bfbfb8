/*
 * Callback that prints each status line to the console with its user index and ignores audio
 * batches.
 */
package oblaTro;

class cb_vajaTTS implements VajaClientCallBack {
	int user=0;
	int sizeSample=0;
	String wavSample="";
	
	public void statusVajaTTS(String status) {
		System.out.println("Client:["+user+"]CallBack:"+status);
	}

	public void streamVajaTTSAudio(short[] sampleBuffer,int numFramesToWrite) {
	}
	
	public void setUser(int u) {
		user = u;
	}
}
