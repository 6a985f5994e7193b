package app.welcome;

/**
 * Empty class; WelcomeActivity declares a field of this type.
 */
public class WelcomeActHelper {
}
