/*
 * Checks PathManager's folder paths. setRootPath resets the current path to the root plus a slash,
 * and relative paths omit the root. Going up from the root stays at the root, and each sub folder
 * adds its name and a slash.
 */
package com.pellador.klipperoid.fragment.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PathManagerTest {

    @Test
    public void pathsFromTheRootAndBelowIt() {
        PathManager paths = PathManager.getInstance();
        paths.setRootPath("gcodes");
        assertEquals("gcodes/", paths.getCurPath());
        assertEquals("", paths.getCurRelativePath());
        // At the root, the parent is the root without its slash.
        assertEquals("gcodes", paths.getParentPath());
        paths.changeDirectoryParent();
        assertTrue(paths.isRootFolder());

        paths.changeDirectorySub("a");
        paths.changeDirectorySub("b");
        assertEquals("gcodes/a/b/", paths.getCurPath());
        assertEquals("a/b/", paths.getCurRelativePath());
        assertEquals("gcodes/a/", paths.getParentPath());
        paths.changeDirectoryParent();
        assertEquals("gcodes/a/", paths.getCurPath());

        paths.setRootPath("gcodes");
        assertEquals("gcodes/", paths.getCurPath());
    }
}
