/*
 * Runs several command-line main methods in the same JVM and checks what they print. The out
 * helper captures that output by swapping System.out for a UTF-8 buffer around a Main callback and
 * putting the old stream back even when the program throws. Before any test runs, keys uses the
 * JDK's keytool to create a JKS keystore and an exported certificate under conf in a temporary
 * folder, then points user.dir at that folder. Tests that depend on the default time zone set it
 * themselves and restore it in a finally block.
 */
package otp.cli;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The command-line programs of the first commit, each run through its main. */
public class ProgramsTest {

	/**
	 * Lets main methods that declare checked exceptions be passed as lambdas, which Runnable would
	 * not allow.
	 */
	interface Main {
		void run() throws Exception;
	}

	static String out(Main main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush means every print reaches the buffer, and using UTF-8 here and when decoding
		// the buffer keeps Chinese markers such as 密文 matchable.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			main.run();
		} finally {
			// Restoring in finally means a program that throws cannot leave later tests printing
			// into this buffer.
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}

	/**
	 * The text that both keytool round-trip programs are expected to print back after decryption.
	 */
	static final String PLAIN = "URL?code=1234&test=aaabbb";

	/** conf/saferstore and conf/safer.crt, made with the JDK's keytool, in a folder that becomes user.dir. */
	@BeforeClass
	public static void keys() throws Exception {
		File dir = Files.createTempDirectory("programs").toFile();
		new File(dir, "conf").mkdir();
		// Taking keytool from java.home uses the tool of the JVM that runs the tests, so the
		// keystore format matches.
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		run(dir, keytool, "-genkeypair", "-alias", "safer", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=safer",
				"-keystore", "conf/saferstore", "-storetype", "JKS", "-storepass", "12345678", "-keypass", "12345678");
		run(dir, keytool, "-exportcert", "-alias", "safer", "-keystore", "conf/saferstore", "-storepass", "12345678",
				"-file", "conf/safer.crt");
		// Set only after both files exist, so the folder named by user.dir already holds
		// conf/saferstore and conf/safer.crt.
		System.setProperty("user.dir", dir.getAbsolutePath());
	}

	static void run(File dir, String... command) throws Exception {
		// Merging stderr into stdout makes keytool's whole output the failure message when the
		// exit code is not zero.
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot keep the process from exiting.
		assertEquals(new String(p.getInputStream().readAllBytes()), 0, p.waitFor());
	}

	@Test
	public void testMainEncryptsWithTheCertificate() throws Exception {
		String o = out(() -> com.valtevex.test.TestMain.main(new String[0]));
		Matcher m = Pattern.compile("密文：([0-9A-F]+)").matcher(o);
		assertTrue(o, m.find());
		// 512 hex digits are 256 bytes, the size of one block from the 2048-bit RSA key that keys
		// generates.
		assertEquals(512, m.group(1).length());
	}

	@Test
	public void keytoolTestRoundTrips() throws Exception {
		String o = out(() -> com.valtevex.test.KeytoolTest.main(new String[0]));
		assertTrue(o, o.contains("decode=========" + PLAIN));
	}

	@Test
	public void caiKeytoolTestRoundTrips() throws Exception {
		String o = out(() -> com.cn.valtevex.test.CaiKeytoolTest.main(new String[0]));
		assertTrue(o, o.contains("decode=========" + PLAIN));
	}

	@Test
	public void caiTestMainGivesTheSameCodeInAnyTimeZone() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			// The same program runs under UTC and under GMT+8, and the two outputs must match
			// exactly, so the code it prints must not depend on the default zone.
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			String utc = out(() -> com.cn.valtevex.test.CaiTestMain.main(new String[0]));
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			String china = out(() -> com.cn.valtevex.test.CaiTestMain.main(new String[0]));
			assertTrue(utc, utc.startsWith("E586A7DA0867B7D8A1F9B7CE4FC0184B"));
			// (?s) lets .* run across line breaks, so the output must end in "otp:" and six
			// digits, with only whitespace after them.
			assertTrue(utc, utc.matches("(?s).*otp:\\d{6}\\s*"));
			assertEquals(china, utc);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void caiAesRoundTrips() throws Exception {
		String o = out(() -> com.cn.nordevex.algorithm.CaiAES.main(new String[0]));
		assertTrue(o, o.contains("解密后的字串是：E586A7DA0867B7D8A1F9B7CE4FC0184B"));
	}

	@Test
	public void simpleKeyGenWritesAKeyPair() throws Exception {
		String o = out(() -> com.nordevex.algo.util.SimpleKeyGen.main(new String[0]));
		assertTrue(o, o.contains("Public key written as: ts.pub, format: X.509"));
		// Parsing the private file as PKCS#8 and the public file as X.509 shows that both hold
		// complete RSA keys, and the finally block removes them even when parsing fails.
		File ts = new File("ts"), pub = new File("ts.pub");
		try {
			KeyFactory rsa = KeyFactory.getInstance("RSA");
			rsa.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(ts.toPath())));
			rsa.generatePublic(new X509EncodedKeySpec(Files.readAllBytes(pub.toPath())));
		} finally {
			ts.delete();
			pub.delete();
		}
	}

	@Test
	public void randomParsesTheMailDate() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			// Random prints a fixed date, and with UTC as the default zone it has to read 16:00.
			assertEquals("2012-11-17 16:00:00", out(() -> otp.extend.utils.Random.main(new String[0])));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void smsHashReducesAndRevertsTheCipher() throws Exception {
		String o = out(() -> otp.utils.SMSHash.main(new String[0]));
		String en = value(o, "test_en"), zj = value(o, "test_zj");
		// The cipher reduced by one path (test_zj) has to equal the one from the other (test_en),
		// and decrypting has to give back the original test value.
		assertEquals(en, zj);
		assertEquals(value(o, "test"), value(o, "test_de"));
	}

	@Test
	public void generalPrintsTheDeviceKeyPrefix() throws Exception {
		// Exactly sixteen upper-case hex digits, with trailing whitespace allowed.
		assertTrue(out(() -> otp.extend.member.General.main(new String[0])).matches("[0-9A-F]{16}\\s*"));
	}

	@Test
	public void emptyProgramsPrintNothing() throws Exception {
		assertEquals("", out(() -> otp.extend.member.MemberApi.main(new String[0])));
		assertEquals("", out(() -> cn.quamero.util.EncryptInfo.main(new String[0])));
	}

	static String value(String output, String name) {
		// (?m) makes ^ and $ match at every line, so group 1 is the rest of the line after
		// "name="; the output serves as the message when the name is missing.
		Matcher m = Pattern.compile("(?m)^" + name + "=(.*)$").matcher(output);
		assertTrue(output, m.find());
		return m.group(1);
	}
}
