/*
 * Runs the three command-line programs end to end in child JVMs and checks their standard output,
 * standard error and exit status; one test calls SOptions.get_options directly. The run helper
 * builds a java command from the current JVM and class path, sends output and error to new
 * temporary files, and stores their text in the out and err fields. Each assertion on out or err
 * therefore refers to the most recent run call only.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each program calls System.exit, so each is run as a user runs it, in a child JVM.
 */
public class ProgramsTest
{
    /**
     * A relative path, resolved against the child's working directory, which ProcessBuilder
     * inherits from the test JVM, so the tests must be started from the project root.
     */
    static final String MOL = "src/test/resources/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Overwritten by every run call.
     */
    String out, err;

    /**
     * args[0] must be a main class name, because it is placed right after the java -cp class path.
     */
    int run(String... args) throws Exception {
	ArrayList<String> command = new ArrayList<String>(Arrays.asList(
	    System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
	command.addAll(Arrays.asList(args));
	// TemporaryFolder gives fresh files on each call and deletes them after each test.
	File outFile = folder.newFile(), errFile = folder.newFile();
	Process process = new ProcessBuilder(command)
	    .redirectOutput(outFile).redirectError(errFile).start();
	// Closing the child's standard input gives it end of input at once, so a program that reads
	// standard input cannot block the test.
	process.getOutputStream().close();
	// The files are read only after the child has ended, so they hold its complete output.
	int status = process.waitFor();
	out = new String(Files.readAllBytes(outFile.toPath()));
	err = new String(Files.readAllBytes(errFile.toPath()));
	return status;
    }

    @Test
    public void rechargeFile() throws Exception {
	File smi = folder.newFile("in.smi");
	Files.write(smi.toPath(), ("FP(F)(F)(F)(F)[F-].CC[N+](C)(C)C pf6\n" +
				   "C1CC( bad\n" +
				   "[F-][Si](F)(F)(F)(F)[F-]\n" +
				   "a b c\n" +
				   "F[B-](F)(F)F\tbf4\n").getBytes());
	assertEquals(0, run("cdkrecharge", smi.getPath()));
	assertEquals("F[P-](F)(F)(F)(F)F.CC[N+](C)(C)C\tpf6\n" +
		     "F[Si-2](F)(F)(F)(F)F\n" +
		     "F[B-](F)(F)F\tbf4\n", out);
	assertTrue(err, err.contains("cdkrecharge: " + smi.getPath() + "(2) bad: ERROR"));
	assertTrue(err, err.contains("cdkrecharge: " + smi.getPath() + "(4): WARNING"));
    }

    @Test
    public void rechargeOneSmiles() throws Exception {
	assertEquals(0, run("cdkrecharge", "-s", "FP(F)(F)(F)(F)[F-]"));
	assertEquals("F[P-](F)(F)(F)(F)F\n", out);
	// With kekulisation on by default, the aromatic five-carbon ring cannot be kekulised, so -s
	// exits 1; with -k- the SMILES passes through unchanged.
	assertEquals(1, run("cdkrecharge", "-s", "c1cccc1.FB(F)(F)[F-]"));
	assertTrue(err, err.contains("kekul"));
	assertEquals(0, run("cdkrecharge", "-k-", "-s", "c1cccc1.FB(F)(F)[F-]"));
	assertEquals("c1cccc1.F[B-](F)(F)F\n", out);
    }

    @Test
    public void sdf2inchi() throws Exception {
	assertEquals(0, run("cdksdf2inchi", MOL + "ethanol.mol"));
	assertEquals("InChI=1S/C2H6O/c1-2-3/h3H,2H2,1H3\tethanol\n", out);
	assertEquals(0, run("cdksdf2inchi", "-h-", MOL + "pyridone.mol"));
	assertEquals("InChI=1/C5H5NO/c7-5-3-1-2-4-6-5/h1-4H,(H,6,7)/f/h6H\t2-pyridone\n", out);
	// A V3000 file read as V2000 by default fails with status 1, and succeeds with -3.
	assertEquals(1, run("cdksdf2inchi", MOL + "ethanol3.mol"));
	assertEquals(0, run("cdksdf2inchi", "-3", MOL + "ethanol3.mol"));
	assertEquals("InChI=1S/C2H6O/c1-2-3/h3H,2H2,1H3\tethanol\n", out);
	// A missing file gives a warning and status 1, but the following file is still converted.
	assertEquals(1, run("cdksdf2inchi", "missing.mol", MOL + "ethanol.mol"));
	assertEquals("InChI=1S/C2H6O/c1-2-3/h3H,2H2,1H3\tethanol\n", out);
	assertTrue(err, err.contains("cdksdf2inchi: WARNING") && err.contains("'missing.mol'"));
    }

    @Test
    public void sdf2smiles() throws Exception {
	assertEquals(0, run("cdksdf2smiles", MOL + "ethanol.mol", MOL + "pyridone.mol"));
	assertEquals("CCO\tethanol\nO=C1C=CC=CN1\t2-pyridone\n", out);
	// The exit status is ignored here; only the output is checked.
	run("cdksdf2smiles", "-a", MOL + "pyridone.mol");
	assertEquals("O=c1cccc[nH]1\t2-pyridone\n", out);
	run("cdksdf2smiles", "-a", "--cdk-electron-donation-model", MOL + "pyridone.mol");
	assertEquals("O=C1C=CC=CN1\t2-pyridone\n", out);
	run("cdksdf2smiles", "-h-", MOL + "ethanol.mol");
	assertEquals("C(C(O[H])([H])[H])([H])([H])[H]\tethanol\n", out);
	run("cdksdf2smiles", "-3", MOL + "ethanol3.mol");
	assertEquals("CCO\tethanol\n", out);
    }

    @Test
    public void helpAndVersion() throws Exception {
	Option programs[][] = { cdkrecharge.options, cdksdf2inchi.options, cdksdf2smiles.options };
	String names[] = { "cdkrecharge", "cdksdf2inchi", "cdksdf2smiles" };
	for (int i = 0; i < names.length; i++) {
	    assertEquals(0, run(names[i], "--help"));
	    assertTrue(out, out.startsWith("Usage: " + names[i]));
	    for (Option option : programs[i]) {
		// A null short name is skipped, but String.contains throws on null, so every option in
		// these lists needs a long name.
		assertTrue(option.shortName, option.shortName == null || out.contains(option.shortName + ","));
		assertTrue(option.longName, out.contains(option.longName));
	    }
	    assertEquals(0, run(names[i], "--version"));
	    assertEquals("version " + VersionOption.version + "\n", out);
	}
    }

    @Test
    public void optionErrors() throws Exception {
	assertEquals(1, run("cdksdf2smiles", "--bad", MOL + "ethanol.mol"));
	assertEquals("", out);
	// Errors are written as "name: message" to standard error, and standard output stays empty.
	assertEquals("cdksdf2smiles: unknown option '--bad'\n", err);
	assertEquals(1, run("cdkrecharge", "-s"));
	assertEquals("cdkrecharge: option '-s' needs an argument\n", err);
    }

    @Test
    public void getOptionsRules() throws Exception {
	// Both -k and -k- write to flag, which starts true, so the last one on the line decides its
	// value.
	OptionValue flag = new OptionValue(true), string = new OptionValue();
	Option options[] = {
	    new Option ("-k", "--kekulise", OptionType.OT_BOOLEAN_TRUE, flag),
	    new Option ("-k-", null, OptionType.OT_BOOLEAN_FALSE, flag),
	    new Option ("-s", null, OptionType.OT_STRING, string)};
	// Trace: "a" is kept, -k sets true, "-" is kept as standard input, -s takes "-x" as its value
	// even though it looks like an option, -k- sets false, and "b" is kept.
	assertArrayEquals(new String[] { "a", "-", "b" },
			  SOptions.get_options(new String[] { "a", "-k", "-", "-s", "-x", "-k-", "b" }, options));
	assertFalse(flag.bool);
	assertTrue(flag.present && string.present);
	assertEquals("-x", string.s);
	// An empty argv gives an empty array, not null.
	assertEquals(0, SOptions.get_options(new String[0], options).length);
    }
}
