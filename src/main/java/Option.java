/**
 * One program option. Either name may be null.
 */
class Option
{
    String shortName;
    String longName;
    OptionType type;
    OptionValue value;

    Option(String shortName, String longName, OptionType type, OptionValue value) {
	this.shortName = shortName;
	this.longName = longName;
	this.type = type;
	this.value = value;
    }

    /**
     * A function option has no value; its subclass overrides function().
     */
    Option(String shortName, String longName, OptionType type) {
	this(shortName, longName, type, null);
    }

    /**
     * Called by the parser when an OT_FUNCTION option is met.
     */
    void function() {
    }
}
