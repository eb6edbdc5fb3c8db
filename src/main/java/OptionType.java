/**
 * Kinds of program option, as read by SOptions.get_options.
 */
enum OptionType
{
    OT_BOOLEAN_TRUE, OT_BOOLEAN_FALSE, OT_STRING, OT_FUNCTION
}
