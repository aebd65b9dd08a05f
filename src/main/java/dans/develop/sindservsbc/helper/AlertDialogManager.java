/*
 * Declares an empty class with no fields or methods.
 */
package dans.develop.sindservsbc.helper;

public class AlertDialogManager {
}
