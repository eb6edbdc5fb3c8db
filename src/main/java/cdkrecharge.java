/*
 * Rewrites SMILES so that the negative charge of small halide complexes such as fluoroborates sits
 * on the central atom instead of on a halogen. main reads SMILES either from the -s option or line
 * by line from files or standard input, and passes each one to redistributeSmilesCharges. That
 * method splits a SMILES at dots and treats each fragment separately. The counting helpers decide
 * whether a fragment qualifies, then resetCharges and distributeCharged move the charge. A
 * qualifying fragment is regenerated, and every other fragment is kept exactly as given. The two
 * symbol tables are built once during class initialisation and are only read afterwards.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.exception.InvalidSmilesException;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.smiles.SmiFlavor;
import org.openscience.cdk.smiles.SmilesGenerator;
import org.openscience.cdk.smiles.SmilesParser;

class cdkrecharge
{
    /**
     * Number of distinct element symbols a fragment must have to be rewritten, e.g. 2 for B and F
     * in a fluoroborate.
     */
    static int ELEMENT_NUMBER_TO_PROCESS = 2;
    static OptionValue smilesOption = new OptionValue();
    static OptionValue kekuliseOption = new OptionValue(true);
    
    /**
     * Several spellings share kekuliseOption, so each of them sets or clears the one flag that is
     * later passed to the SMILES parser.
     */
    static Option options[] = /*
		 * Program option list.
		 */
    {new Option ("-k", "--kekulise", OptionType.OT_BOOLEAN_TRUE, kekuliseOption),
	 new Option ("-k-", "--no-kekulise", OptionType.OT_BOOLEAN_FALSE, kekuliseOption),
	 new Option (null, "--dont-kekulise", OptionType.OT_BOOLEAN_FALSE, kekuliseOption),
	 new Option (null, "--do-not-kekulise", OptionType.OT_BOOLEAN_FALSE, kekuliseOption),
	 new Option ("-s", "--smiles", OptionType.OT_STRING, smilesOption),
	 new VersionOption (null, "--version", OptionType.OT_FUNCTION),
	 new CDKRechargeHelp (null, "--help", OptionType.OT_FUNCTION)};

    private static final String progName = CDKRechargeHelp.progName;
	
    static final String centralAtomSymbols[] =
	{ "B","P","S","As","Al","Bi","Sn","Si","Sb" };
    static final String periferalAtomSymbols[] =
	{ "F","Cl","Br","I","At" };
    static Hashtable<String, String> centralAtomTable;
    static Hashtable<String, String> periferalAtomTable;
    /**
     * Static fields initialise in textual order, so this call runs after both symbol arrays are
     * filled and before main; moving it above them would make the loops see null arrays.
     */
    static boolean hashTablesInitialised = initHashTables();

    /**
     * The table values are empty strings; only the keys matter, since the tables serve as sets for
     * containsKey lookups.
     */
    static boolean initHashTables() {
	centralAtomTable = new Hashtable<String, String>();
	for (String symbol : centralAtomSymbols)
	    centralAtomTable.put(symbol, "");
	periferalAtomTable = new Hashtable<String, String>();
	for (String symbol : periferalAtomSymbols)
	    periferalAtomTable.put(symbol, "");

	return true;
    }
    
    /**
     * Redistribute charge.
     */
    public static void main(String[] argv)
	throws CDKException,
	IOException
    {
	String commandlineArguments[] = null;

	try {
	    commandlineArguments = SOptions.get_options(argv, options);
	} catch (SOptionsException ex) {
	    System.err.println(progName + ": " + ex.getMessage());
	    System.exit(1);
	}

	// With -s only the given SMILES is processed and the program exits, so any file arguments are
	// not read.
	if (smilesOption.present) {
	    try {
		System.out.println(redistributeSmilesCharges(smilesOption.s,
							     kekuliseOption.bool));
		System.exit(0);
	    } catch (Exception ex) {
		System.err.println(progName + ": " + ex);
		System.exit(1);
	    }
	}

	// With no file names there is one pass over standard input, named "-".
	if ((commandlineArguments == null) ||
	    (commandlineArguments.length == 0)) {
	    commandlineArguments = new String[1];
	    commandlineArguments[0] = "-";
	}

	for (String filename : commandlineArguments) {

	    FileReader fileReader = null;
	    try {
		InputStreamReader inputStreamReader;
		if (filename.equals("-"))
		    inputStreamReader = new InputStreamReader(System.in);
		else inputStreamReader = fileReader = new FileReader(filename);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		String string;
		int lineNumber = 1;
		while ((string = bufferedReader.readLine()) != null) {
		    // After trimming, a line is split on runs of spaces or tabs, so "F[B-](F)(F)F BF4"
		    // gives a SMILES and an identifier; lines with three or more fields are rejected with
		    // a warning.
		    String items[] = string.trim().split("[ \t]+");
		    if ((items != null) &&
			((items.length == 1) || (items.length == 2))) {
			String smiles = items[0];
			String identifier = (items.length > 1) ? items[1] : null;
			try {
			    System.out.println(redistributeSmilesCharges(smiles,
									 kekuliseOption.bool) +
					       ((identifier != null) ? "\t" + identifier : ""));
			} catch (Exception ex) {
			    // A failure on one line is reported with the file name, line number and
			    // identifier, and reading continues with the next line.
			    System.err.println(progName + ": " + filename + "(" + lineNumber + ")" +
					       ((identifier != null) ? " " + identifier : "") +
					       ": ERROR, " + ex);
			}
		    } else {
			// The echoed line is cut to 20 characters, so a 25-character line shows its first 20
			// characters followed by "...".
			int sl = 20;
			System.err.println(progName + ": " + filename + "(" + lineNumber + "): WARNING, could not get SMILES and identifier from string '" +
					   string.substring(0, (string.length() < sl) ? string.length() : sl) + ((string.length() < sl) ? "" : "...") + "'");
		    }
		    // Every line read is counted, including rejected ones, so reported numbers match
		    // positions in the file.
		    lineNumber += 1;
		}
	    } catch (Exception ex) {
		// A failure to open or read a file only produces a warning, and the next file is still
		// processed.
		System.err.println(progName + ": WARNING, " + ex);
	    } finally {
		// A file is closed once read; standard input is left open.
		if (fileReader != null) fileReader.close();
	    }

	}

    }
	
    /**
     * Returns the number of distinct atom symbols, which is the size of the symbol table; a BF4
     * fragment gives 2.
     */
    private static int countNumberOfElements(IAtomContainer atomContainer) {
	Hashtable<String, Integer> symbolMultiplicity = new Hashtable<String, Integer>();
	for (int i = 0; i < atomContainer.getAtomCount(); i++) {
	    IAtom atom = atomContainer.getAtom(i);
	    String symbol = atom.getSymbol();
	    int value = 0;
	    if (symbolMultiplicity.containsKey(symbol)) 
		value = symbolMultiplicity.get(symbol);
	    symbolMultiplicity.put(symbol, value+1);
	}

	return symbolMultiplicity.size();
    }
	
    /**
     * Puts the whole charge on the first atom whose symbol is in the central table and stops, so
     * with two boron atoms only the earlier one in atom order is charged.
     */
    private static void distributeCharged(IAtomContainer atomContainer, int charge) {
	for (int i = 0; i < atomContainer.getAtomCount(); i++) {
	    IAtom atom = atomContainer.getAtom(i);
	    String symbol = atom.getSymbol();
	    if (centralAtomTable.containsKey(symbol)) {
		atom.setFormalCharge(charge);
		break;
	    }
	}
    }
	
    private static String redistributeSmilesCharges(String smiles, boolean kekulise)
	throws CDKException,
	InvalidSmilesException
    {
	String newSmiles = "";

	// Fragments are handled independently, so in "[Na+].F[B](F)(F)[F-]" the sodium part fails the
	// element test and stays as written, while the borate part may be rewritten.
	String strings[] = smiles.split("\\.");
	for (String str : strings) {

	    SmilesParser sp = new SmilesParser(
					       SilentChemObjectBuilder.getInstance());
	    sp.kekulise(kekulise);
	    IAtomContainer container = sp.parseSmiles(str);

	    String nstr = str;

	    int charge = getTotalCharge(container);

	    // A fragment qualifies with exactly two elements, at least one halogen from the peripheral
	    // table, and either several central atoms with a total charge of exactly -1 or one central
	    // atom with any negative total. For example, F[B](F)(F)[F-] has the symbols B and F, one
	    // boron and a total of -1, so it qualifies.
	    if ((countNumberOfElements(container) == ELEMENT_NUMBER_TO_PROCESS) &&
		hasPeriferalAtom(container) &&
		(((countCentralAtoms(container) > 1) && (charge == -1)) ||
		 ((countCentralAtoms(container) == 1) && (charge <= -1)))) {

		// Clearing every charge first leaves the central atom alone holding the full fragment
		// charge; in the example above, the -1 moves from the fluorine to the boron.
		resetCharges(container);

		distributeCharged(container, charge);

		// The fragment is regenerated with stereo and aromatic symbols only when its total charge
		// after the move equals the original; otherwise the input text is kept.
		if (charge == getTotalCharge(container)) {
		    nstr = new SmilesGenerator(SmiFlavor.Stereo | SmiFlavor.UseAromaticSymbols).create(container);
		}
	    }

	    // Dots go only between fragments, so the output keeps the fragment count and order of the
	    // input.
	    if (! newSmiles.equals("")) {
		newSmiles += ".";
	    }

	    newSmiles += nstr;
	}

	return newSmiles;
    }

    /**
     * Sums the formal charges of all atoms; for F[B](F)(F)[F-] this gives -1.
     */
    private static int getTotalCharge(IAtomContainer atomContainer) {
	int charge = 0;

	for (int i = 0; i < atomContainer.getAtomCount(); i++) {
	    charge += atomContainer.getAtom(i).getFormalCharge().intValue();
	}

	return charge;
    }

    private static void resetCharges(IAtomContainer atomContainer) {
	for (int i = 0; i < atomContainer.getAtomCount(); i++) {
	    atomContainer.getAtom(i).setFormalCharge(0);
	}
    }

    private static boolean hasPeriferalAtom(IAtomContainer atomContainer) {
	for (int i = 0; i < atomContainer.getAtomCount(); i++) {
	    if (periferalAtomTable.containsKey(atomContainer.getAtom(i).getSymbol())) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Counts atoms, not elements, so a fragment with two boron atoms gives 2; the lookup holds the
     * same symbols as centralAtomTable.
     */
    private static int countCentralAtoms(IAtomContainer container) {
	Hashtable<String, String> hash = new Hashtable<String, String>();
	for (String element : centralAtomSymbols) {
	    hash.put(element, "");
	}
	int count = 0;
	for (int i = 0; i < container.getAtomCount(); i++) {
	    if (hash.containsKey(
				 container.getAtom(i).getSymbol())) {
		count++;
	    }
	}
	return count;
    }
	
}
