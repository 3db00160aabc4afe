// Stand-in for PermissionsDispatcher (not served; the generated *PermissionsDispatcher classes are in the tree): only the members this app calls.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a class that a *PermissionsDispatcher class serves. */
@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
