/*
 * Subclasses fh.e_2 and adds or overrides no members.
 */
package app.plugins;

import fh.e_2;

public class ProjectExtension extends e_2 {
}
