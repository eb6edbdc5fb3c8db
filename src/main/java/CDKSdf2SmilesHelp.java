/**
 * Prints the usage of cdksdf2smiles and exits.
 */
class CDKSdf2SmilesHelp extends Option
{
    /**
     * Must equal the command name, because helpAndVersion expects the output to start with "Usage:
     * " and this name.
     */
    static final String progName = "cdksdf2smiles";

    /**
     * Takes no value, so get_options only calls function() for this option and sets no present
     * flag.
     */
    CDKSdf2SmilesHelp(String shortName, String longName, OptionType type) {
	super(shortName, longName, type);
    }

    void function() {
	// The electron donation model lines only affect output together with -a; the tests show
	// pyridone as aromatic "O=c1cccc[nH]1" under the default Daylight model, but unchanged under
	// the CDK model. Every short name here needs a trailing comma for helpAndVersion.
	System.out.print(
	    "Usage: " + progName + " [options] [file ...]\n" +
	    "Reads the first record of each MDL molfile, or of standard input ('-'), and writes its\n" +
	    "SMILES, then a tab and the record title.\n" +
	    "\n" +
	    "  -2, --mdl2000-input                  read V2000 molfiles (default)\n" +
	    "  -3, --mdl3000-input                  read V3000 molfiles\n" +
	    "  -a, --aromatic                       perceive aromaticity, write aromatic SMILES\n" +
	    "  -a-, --not-aromatic                  do not (default)\n" +
	    "  --daylight-electron-donation-model   with -a, use the Daylight model (default)\n" +
	    "  --cdk-electron-donation-model        with -a, use the CDK model\n" +
	    "  -h, --suppress-hydrogens             suppress explicit hydrogens (default)\n" +
	    "  -h-, --dont-suppress-hydrogens       keep explicit hydrogens\n" +
	    "  --version                            print the version and exit\n" +
	    "  --help                               print this help and exit\n");
	// Exit status 0 stops parsing, so no input is converted.
	System.exit(0);
    }
}
