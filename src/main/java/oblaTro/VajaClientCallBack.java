/*
 * Receives status text and sample batches from the client, along with a user index.
 */
package oblaTro;

public interface VajaClientCallBack {
	void statusVajaTTS(String status);
	void streamVajaTTSAudio(short[] sampleBuffer,int numFramesToWrite);
	void setUser(int user);
}
