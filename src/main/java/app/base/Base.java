package app.base;

/**
 * Base of the argument and intent builders.
 */
public abstract class Base {
}
