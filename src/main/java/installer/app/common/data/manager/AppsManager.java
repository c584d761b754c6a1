/*
 * Declares an empty class with no state and no behaviour.
 */
package installer.app.common.data.manager;

public class AppsManager {
}
