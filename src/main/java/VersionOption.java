/**
 * Prints the version and exits.
 */
class VersionOption extends Option
{
    /**
     * helpAndVersion compares the --version output with "version " followed by this field.
     */
    static final String version = "1.0";

    VersionOption(String shortName, String longName, OptionType type) {
	super(shortName, longName, type);
    }

    void function() {
	System.out.println("version " + version);
	System.exit(0);
    }
}
