/**
 * Prints the usage of cdkrecharge and exits.
 */
class CDKRechargeHelp extends Option
{
    /**
     * The program name is joined into the first usage line; helpAndVersion checks that the help
     * output starts with "Usage: " and the command name, so this must match the main class name.
     */
    static final String progName = "cdkrecharge";

    /**
     * Made as a value-less OT_FUNCTION option, so get_options calls function() when it meets the
     * name and marks no value present.
     */
    CDKRechargeHelp(String shortName, String longName, OptionType type) {
	super(shortName, longName, type);
    }

    void function() {
	// helpAndVersion checks that every short name of cdkrecharge.options appears followed by a
	// comma, and that every long name appears, so each new option needs a line here.
	System.out.print(
	    "Usage: " + progName + " [options] [file ...]\n" +
	    "Reads one SMILES per line, optionally followed by an identifier, from the files or from\n" +
	    "standard input ('-'), and moves the charge of each halide anion fragment (PF6, BF4, SiF6,\n" +
	    "Al2Cl7...) onto its central atom. Writes the SMILES, then a tab and the identifier.\n" +
	    "\n" +
	    "  -s, --smiles SMILES     convert this SMILES only; exit 1 if it fails\n" +
	    "  -k, --kekulise          kekulise aromatic SMILES (default)\n" +
	    "  -k-, --no-kekulise, --dont-kekulise, --do-not-kekulise\n" +
	    "                          do not kekulise\n" +
	    "  --version               print the version and exit\n" +
	    "  --help                  print this help and exit\n");
	// Exits with status 0 while parsing, so arguments after --help are never read.
	System.exit(0);
    }
}
