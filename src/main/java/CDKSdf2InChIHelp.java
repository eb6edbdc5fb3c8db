/**
 * Prints the usage of cdksdf2inchi and exits.
 */
class CDKSdf2InChIHelp extends Option
{
    static final String progName = "cdksdf2inchi";

    /**
     * Built like the other help options: no OptionValue, so only function() acts on it.
     */
    CDKSdf2InChIHelp(String shortName, String longName, OptionType type) {
	super(shortName, longName, type);
    }

    void function() {
	// Each short name must be followed by a comma and each long name must appear here, or
	// helpAndVersion fails for cdksdf2inchi; the -h- wording matches the "InChI=1/" output the
	// tests expect.
	System.out.print(
	    "Usage: " + progName + " [options] [file ...]\n" +
	    "Reads the first record of each MDL molfile, or of standard input ('-'), and writes its\n" +
	    "InChI, then a tab and the record title. Exits 1 if any file failed.\n" +
	    "\n" +
	    "  -2, --mdl2000-input               read V2000 molfiles (default)\n" +
	    "  -3, --mdl3000-input               read V3000 molfiles\n" +
	    "  -h, --suppress-hydrogens          suppress explicit hydrogens, standard InChI (default)\n" +
	    "  -h-, --dont-suppress-hydrogens    keep them, non-standard InChI with fixed-H layer\n" +
	    "  --version                         print the version and exit\n" +
	    "  --help                            print this help and exit\n");
	// Status 0 ends the process while parsing, before any file argument is opened.
	System.exit(0);
    }
}
