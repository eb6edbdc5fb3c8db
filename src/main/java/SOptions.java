import java.util.ArrayList;

class SOptions
{
    /**
     * Sets the values of the options met in argv and returns the other arguments in their order.
     * "-" is not an option: it names standard input.
     */
    static String[] get_options(String argv[], Option options[])
	throws SOptionsException
    {
	ArrayList<String> arguments = new ArrayList<String>();

	for (int i = 0; i < argv.length; i++) {
	    Option option = null;
	    for (Option o : options) {
		if (argv[i].equals(o.shortName) || argv[i].equals(o.longName)) {
		    option = o;
		    break;
		}
	    }
	    if (option == null) {
		if (argv[i].startsWith("-") && ! argv[i].equals("-"))
		    throw new SOptionsException("unknown option '" + argv[i] + "'");
		arguments.add(argv[i]);
		continue;
	    }
	    switch (option.type) {
	    case OT_BOOLEAN_TRUE:
		option.value.bool = true;
		break;
	    case OT_BOOLEAN_FALSE:
		option.value.bool = false;
		break;
	    case OT_STRING:
		if (i + 1 >= argv.length)
		    throw new SOptionsException("option '" + argv[i] + "' needs an argument");
		option.value.s = argv[++i];
		break;
	    case OT_FUNCTION:
		option.function();
		break;
	    }
	    if (option.value != null)
		option.value.present = true;
	}

	return arguments.toArray(new String[0]);
    }
}
