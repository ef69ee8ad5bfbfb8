/*
 * Client thread that sends one semicolon-separated request over a UTF-8 line-based socket and
 * collects the reply. connectServer drives the exchange: it reads a greeting line, sends the
 * request, then reads a response line. A response beginning with stream switches to reading sample
 * lines until stop: modes sa and sat send them to the callback and a WAV file, and other modes
 * join them into one string. run discards the returned string, so a started thread reports only
 * through the callback, and the setters must be called before start.
 */
package oblaTro;

import com.vajatts.nok.WavFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.Calendar;

// JAVA SOCKET 
public class ClientVajaTTS extends Thread{
	String text;
	String ipConnect;
	int portConnect;
	private VajaClientCallBack vaja_cb;
	/**
	 * Sample rate used for the WAV header when the stream line carries no rate suffix.
	 */
	private int freq = 22050;
	private int sizeSample = 0;
	/**
	 * An empty string means no WAV file is written; samples still reach the callback.
	 */
	private String outputWav="";
	
	public ClientVajaTTS(){
		vaja_cb = null;
	}
	
	public void setText(String st){
		text = st;
	}
	
	public void setOutput(String output){
		outputWav = output;
	}
	
	public void setConnect(String ip,int port){
		ipConnect = ip;
		portConnect = port;
	}
	
	public void setClass_callback(VajaClientCallBack cb){
		vaja_cb = cb;
	}
	
	public String connectServer(){
		String thd_q=null;
		String outputfile = null;
		long startTime = Calendar.getInstance().getTimeInMillis();
		try { 
			Socket s = new Socket(ipConnect, portConnect); 
			BufferedReader br = new BufferedReader(new InputStreamReader (s.getInputStream(),"UTF8")); 
			// Autoflush sends each println to the server at once, which the send-then-read
			// exchange relies on.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(s.getOutputStream(),"UTF8"), true);
			
			thd_q = br.readLine();
			if(thd_q==null){
				System.err.println("Error:Server == null");
				outputfile="Error:Server == null";
			}else if(thd_q.equals("Full Queue")){
				outputfile="Error:Full Queue";
			}else{
				pw.println(text);
				outputfile = br.readLine();
			
				if(outputfile!=null){
					// For example, stream:16000 splits into two parts and sets freq to 16000,
					// while a bare stream keeps the current rate.
					if(outputfile.startsWith("stream")){
						String[] buffText = text.split("\\;");
						String[] outputArr = outputfile.split(":");
						if(outputArr.length==2){
							freq = Integer.parseInt(outputArr[1]);
						}
						if (vaja_cb != null){ vaja_cb.statusVajaTTS("Begin stream:"+freq);}	
						//Read raw file
						if((buffText[1].equals("sa"))||(buffText[1].equals("sat"))){
							writeWav(br,freq);
						}else{
						//Read text
							outputfile = wav2string(br);
						}
						
						if (vaja_cb != null){ vaja_cb.statusVajaTTS("End stream:"+sizeSample);}	
						
					}
				}else{
					System.err.println("Error:Output == null");
					outputfile="Error:Output == null";
				}
			}
			
			br.close();
			pw.close();
			s.close(); 
		}catch(IOException e){
			System.err.println("Error:Client connectServer::"+e);
			if (vaja_cb != null){ vaja_cb.statusVajaTTS("Error:"+e);}
			return "Error:"+e;	
		}
		long elapsed = Calendar.getInstance().getTimeInMillis()-startTime;
	
		if(outputfile!=null){
			if (vaja_cb != null){ vaja_cb.statusVajaTTS(outputfile+" ["+elapsed+" milisecond]");}
			return outputfile;
		}else{
			System.out.println("Error:Outputfile == null ["+elapsed+" milisecond]");
			return "Error:Outputfile == null";
		}
	}
	
	public void run(){
		connectServer();
	}
	
	private void writeWav(BufferedReader br,int freq){
		try {
			WavFile wavFile = null;
			if(!outputWav.equals("")){
				wavFile = new WavFile();
				wavFile.oStream = new RandomAccessFile( new File(outputWav), "rw" );
				wavFile.file = new File(outputWav);
				// The header is first written with 1 as its second argument and rewritten at stop
				// with the real sizeSample, because the total is unknown until the stream ends.
				wavFile = wavFile.writeHeader(wavFile, 1, 1, 16, freq);
			}
			sizeSample = 0;
			
			while(true){
				String buffer = br.readLine();
				if(buffer.equals("stop")){
			        if(wavFile!=null){
			        	//positioned to 0 bytes into file again
						wavFile.oStream.seek(0);
						wavFile = wavFile.writeHeader(wavFile, 1, sizeSample, 16, freq);
						wavFile.close();
			        }
					break;
				}else if(buffer.startsWith("trace")){
					if (vaja_cb != null){ vaja_cb.statusVajaTTS(buffer);}	
				}else{
					// A line such as 10,-3,,7 yields four samples 10, -3, 0, 7: empty fields stay
					// zero but still count.
					String[] buffArr = buffer.split(",");
					int numSample = buffArr.length;
					short[] sampleBuffer = new short[buffArr.length];
					for(int x=0;x<buffArr.length;x++){
						if(!buffArr[x].isEmpty()){
							sampleBuffer[x]=Short.parseShort(buffArr[x]);
						}
					}
					if((sizeSample==0)&&(vaja_cb != null)){ vaja_cb.statusVajaTTS("First stream");}
					if (vaja_cb != null){ vaja_cb.streamVajaTTSAudio(sampleBuffer,numSample);}
					if(wavFile!=null){
						wavFile.writeFrames(sampleBuffer,numSample);
					}
					sizeSample+=numSample;
				}
			}
			return;
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return;
	}
	
	private String wav2string(BufferedReader br){
	    String result = "";
		try {
			while(true){
				String buffer = br.readLine();
				if(buffer.equals("stop")){
					break;
				}else{
					result += buffer;
				}
			}
			sizeSample = result.split(",").length;
			return result;
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int getFreq(){
		return freq;
	}
	
	public int getSizeSample(){
		return sizeSample;
	}
}
