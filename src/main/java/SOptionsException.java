/**
 * A command line that the option list does not allow.
 */
class SOptionsException extends Exception
{
    SOptionsException(String message) {
	super(message);
    }
}
