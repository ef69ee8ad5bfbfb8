/*
 * Round-trip tests for RWProperties in a temporary folder. A value saved with storeProperties must
 * load back unchanged, and a UTF-8 file holding a Thai value must load intact when the charset is
 * passed.
 */
package renvoZo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RWPropertiesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	RWProperties rwp = new RWProperties();

	@Test
	public void storedValueLoadsBack() throws Exception {
		String file = new File(tmp.getRoot(), "init.txt").getPath();
		Properties ppt = new Properties();
		ppt.setProperty("URL", "www.google.co.th");
		rwp.storeProperties(ppt, file);
		assertEquals("www.google.co.th", rwp.loadProperties(file).getProperty("URL"));
	}

	@Test
	public void loadsThaiValueInUtf8() throws Exception {
		File file = tmp.newFile("thai.txt");
		Files.write(file.toPath(), "NAME=สวัสดี\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("สวัสดี", rwp.loadProperties(file.getPath(), "UTF-8").getProperty("NAME"));
	}
}
