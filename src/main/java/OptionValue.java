/**
 * Holds what the command line said of one option. Several options may share one value.
 */
class OptionValue
{
    boolean present;
    boolean bool;
    String s;

    OptionValue() {
    }

    OptionValue(boolean bool) {
	this.bool = bool;
    }
}
