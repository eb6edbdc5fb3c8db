/*
 * Converts MDL molfile input to InChI strings, writing one output line per input file or per read
 * of standard input. main parses the options, then for each input chooses a V2000 or V3000 reader
 * and reads one molecule. It optionally removes explicit hydrogens and asks the InChI generator
 * for a standard or fixed-hydrogen InChI. When the molecule has a title, it follows the InChI on
 * the same line after a tab.
 */
import java.io.FileReader;
import java.io.IOException;

import org.openscience.cdk.AtomContainer;
import org.openscience.cdk.inchi.InChIGenerator;
import org.openscience.cdk.inchi.InChIGeneratorFactory;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.io.ISimpleChemObjectReader;
import org.openscience.cdk.io.MDLV2000Reader;
import org.openscience.cdk.io.MDLV3000Reader;
import org.openscience.cdk.tools.manipulator.AtomContainerManipulator;

public class cdksdf2inchi
{

    static OptionValue suppressHydrogensOption = new OptionValue();
    static OptionValue readMDLV3000Option = new OptionValue();
    
    static Option options[] = {
	new Option ("-2", "--mdl2000-input", OptionType.OT_BOOLEAN_FALSE, readMDLV3000Option),
	new Option ("-3", "--mdl3000-input", OptionType.OT_BOOLEAN_TRUE, readMDLV3000Option),
	new Option ("-h", "--suppress-hydrogens", OptionType.OT_BOOLEAN_TRUE, suppressHydrogensOption),
	new Option ("-h-", "--dont-suppress-hydrogens", OptionType.OT_BOOLEAN_FALSE, suppressHydrogensOption),
	new VersionOption (null, "--version", OptionType.OT_FUNCTION),
	new CDKSdf2InChIHelp (null, "--help", OptionType.OT_FUNCTION)};

    private static final String progName = CDKSdf2InChIHelp.progName;
	
    public static void main(String argv[])
	throws IOException
    {
	int status = 0;
	
	// Hydrogen suppression defaults to on; the value is set before option parsing so that -h- can
	// still turn it off.
	suppressHydrogensOption.bool = true;

	String commandlineArguments[] = null;

	try {
	    commandlineArguments = SOptions.get_options(argv, options);
	} catch(SOptionsException ex) {
	    System.err.println(progName+": "+ex.getMessage());
	    System.exit(1);
	}

	if ((commandlineArguments == null) ||
	    (commandlineArguments.length == 0)) {
	    commandlineArguments = new String[1];
	    commandlineArguments[0] = "-";
	}

	for (String filename : commandlineArguments) {
	
	    FileReader fileReader = null;
	    try {
		ISimpleChemObjectReader reader;
		if (filename.equals("-")) {
		    // The V2000 reader is used unless -3 was given, and -2 selects it explicitly.
		    if (readMDLV3000Option.bool) reader = new MDLV3000Reader(System.in);
		    else reader = new MDLV2000Reader(System.in);
		} else {
		    if (readMDLV3000Option.bool) reader = new MDLV3000Reader(fileReader = new FileReader(filename));
		    else reader = new MDLV2000Reader(fileReader = new FileReader(filename));
		}
		// Only one molecule is read from each input.
		IAtomContainer mol = reader.read(new AtomContainer());
		assert mol != null;

		if (suppressHydrogensOption.bool) {
		    AtomContainerManipulator.suppressHydrogens(mol);
		}
		
		InChIGeneratorFactory inChIGeneratorFactory = InChIGeneratorFactory.getInstance();
	    
		InChIGenerator gen;
		// With hydrogens kept, the "FixedH" option requests a non-standard InChI with the
		// fixed-hydrogen layer; with hydrogens suppressed, the default standard InChI is produced.
		if (suppressHydrogensOption.bool) gen = inChIGeneratorFactory.getInChIGenerator(mol);
		else gen = inChIGeneratorFactory.getInChIGenerator(mol, "FixedH");
		System.out.print(gen.getInchi());
		
		String propname = "cdk:Title";
		if (mol.getProperties().containsKey(propname))
		    System.out.print("\t"+mol.getProperties().get(propname));
		System.out.println();

	    } catch (Exception ex) {
		System.err.println(progName+": WARNING, " + ex + " in file '" + filename + "'");
		// A failed input makes the final exit status 1, but the remaining inputs are still
		// converted.
		status = 1;
	    } finally {
		// A file is closed once read; standard input is left open.
		if (fileReader != null) fileReader.close();
	    }

	}

	System.exit(status);
    }

}
