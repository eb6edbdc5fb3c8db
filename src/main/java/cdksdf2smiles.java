/*
 * Converts MDL molfile input to SMILES, writing one output line per input file or per read of
 * standard input. For each input, main chooses a V2000 or V3000 reader, reads one molecule,
 * optionally marks aromatic rings and optionally removes explicit hydrogens. It then writes SMILES
 * with stereo and aromatic symbols, followed by a tab and the molecule's title when one is stored.
 * Aromaticity is applied before hydrogen suppression, and an option chooses between the CDK and
 * Daylight electron donation models.
 */
import java.io.FileReader;
import java.io.IOException;

import org.openscience.cdk.AtomContainer;
import org.openscience.cdk.aromaticity.Aromaticity;
import org.openscience.cdk.aromaticity.ElectronDonation;
import org.openscience.cdk.graph.CycleFinder;
import org.openscience.cdk.graph.Cycles;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.io.ISimpleChemObjectReader;
import org.openscience.cdk.io.MDLV2000Reader;
import org.openscience.cdk.io.MDLV3000Reader;
import org.openscience.cdk.smiles.SmiFlavor;
import org.openscience.cdk.smiles.SmilesGenerator;
import org.openscience.cdk.tools.manipulator.AtomContainerManipulator;

public class cdksdf2smiles
{
	
    static OptionValue suppressHydrogensOption = new OptionValue();
    static OptionValue readMDLV3000Option = new OptionValue();
    static OptionValue aromaticOption = new OptionValue();
    /**
     * True selects the CDK donation model and false the Daylight one; the choice only matters when
     * -a is given.
     */
    static OptionValue electronDonationModelCDK = new OptionValue();
    
    static Option options[] = {
	new Option ("-2", "--mdl2000-input", OptionType.OT_BOOLEAN_FALSE, readMDLV3000Option),
	new Option ("-3", "--mdl3000-input", OptionType.OT_BOOLEAN_TRUE, readMDLV3000Option),
	new Option (null, "--cdk-electron-donation-model", OptionType.OT_BOOLEAN_TRUE, electronDonationModelCDK),
	new Option (null, "--daylight-electron-donation-model", OptionType.OT_BOOLEAN_FALSE, electronDonationModelCDK),
	new Option ("-a", "--aromatic", OptionType.OT_BOOLEAN_TRUE, aromaticOption),
	new Option ("-a-", "--not-aromatic", OptionType.OT_BOOLEAN_FALSE, aromaticOption),
	new Option ("-h", "--suppress-hydrogens", OptionType.OT_BOOLEAN_TRUE, suppressHydrogensOption),
	new Option ("-h-", "--dont-suppress-hydrogens", OptionType.OT_BOOLEAN_FALSE, suppressHydrogensOption),
	new VersionOption (null, "--version", OptionType.OT_FUNCTION),
	new CDKSdf2SmilesHelp (null, "--help", OptionType.OT_FUNCTION)};

    private static final String progName = CDKSdf2SmilesHelp.progName;
	
    public static void main(String[] argv)
	throws IOException
    {
	// Hydrogen suppression defaults to on; the value is set before option parsing so that -h- can
	// override it.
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
		    if (readMDLV3000Option.bool) reader = new MDLV3000Reader(System.in);
		    else reader = new MDLV2000Reader(System.in);
		} else {
		    if (readMDLV3000Option.bool) reader = new MDLV3000Reader(fileReader = new FileReader(filename));
		    else reader = new MDLV2000Reader(fileReader = new FileReader(filename));
		}
		IAtomContainer mol = reader.read(new AtomContainer());
		assert mol != null;

		// Without -a, no aromaticity perception is done and the molecule is written as read.
		if (aromaticOption.bool) {
		    //  electron donation model
		    ElectronDonation model;
		    if (electronDonationModelCDK.bool) {
			// The CDK model relies on atom types, so they are perceived and configured first; the
			// Daylight model is used without this step.
			AtomContainerManipulator.percieveAtomTypesAndConfigureAtoms(mol);
			model = ElectronDonation.cdk();
		    } else {
			model = ElectronDonation.daylight();
		    }
		    //  cycle finder
		    CycleFinder cycles = Cycles.cdkAromaticSet();
		    //  detect aromaticity
		    Aromaticity aromaticity = new Aromaticity(model, cycles);
		    // Marks aromatic atoms and bonds in place, using rings from the CDK aromatic cycle
		    // set, so the generator below can write lowercase aromatic symbols.
		    aromaticity.apply(mol);
		}

		// This runs after aromaticity perception, so perception still sees the explicit hydrogens.
		if (suppressHydrogensOption.bool) AtomContainerManipulator.suppressHydrogens(mol);

		String smiles = new SmilesGenerator(SmiFlavor.Stereo | SmiFlavor.UseAromaticSymbols).create(mol);
		System.out.print(smiles);

		String propname = "cdk:Title";
		if (mol.getProperties().containsKey(propname))
		    System.out.print("\t"+mol.getProperties().get(propname));
		System.out.println();

	    } catch (Exception ex) {
		// Errors are only reported, and main ends without a failure status even if some inputs
		// failed.
		System.err.println(progName+": WARNING, " + ex);
	    } finally {
		// A file is closed once read; standard input is left open.
		if (fileReader != null) fileReader.close();
	    }

	}
    }
	
}
