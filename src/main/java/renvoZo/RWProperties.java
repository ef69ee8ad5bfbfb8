/*
 * Reads and writes key=value property files; main loads a file, sets its URL key and saves it
 * back.
 */
package renvoZo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class RWProperties {
		
    //load file as ISO-8859-1
   public Properties loadProperties(String fileName) throws IOException{
        Properties PPT = new Properties();
        PPT.load(new FileInputStream(fileName));
        return PPT;
   }
   
   //load file with the given encoding
   public Properties loadProperties(String fileName,String encode) throws IOException{
	    Properties PPT = new Properties();
       FileInputStream fis = new FileInputStream(fileName);
       // Decoding through a reader lets the file use any charset, such as UTF-8; an unknown
       // charset name throws.
       InputStreamReader isr = new InputStreamReader(fis,encode);
       
       PPT.load(isr);           
       return PPT;
   }
   
   //store file as plain properties
   public void storeProperties(Properties PPT, String fileName) throws IOException{
         // With null comments, store writes only its date line before the entries.
         PPT.store(new FileOutputStream(fileName), null);
   }
   
   public static void main(String[] args) {
       RWProperties RWP = new RWProperties();
       Properties PPT = null;
       try {
       		// The path is resolved against the working directory.
       		PPT = RWP.loadProperties("Report/initURL.txt");
          	PPT.getProperty("URL");
					PPT.setProperty("URL", "www.google.co.th");
					RWP.storeProperties(PPT, "Report/initURL.txt");
       } catch (IOException e) {
           e.printStackTrace();
       }
  }
}
