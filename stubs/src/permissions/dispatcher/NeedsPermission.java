// Stand-in for PermissionsDispatcher (not served; the generated *PermissionsDispatcher classes are in the tree): only the members this app calls.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks the method to run once the permissions are granted. */
@Target(ElementType.METHOD)
public @interface NeedsPermission {
    String[] value();
}
