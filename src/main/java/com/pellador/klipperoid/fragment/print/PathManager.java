/*
 * Keeps the current remote folder as a stack of names with the root at index 0 and builds
 * slash-joined paths from it. setRootPath starts a new stack; sub and parent moves push or pop one
 * name.
 */
package com.pellador.klipperoid.fragment.print;

import java.util.ArrayList;
import java.util.List;

public class PathManager {
    private static PathManager instance;

    private List<String> listPath;

    private PathManager() {
        listPath = new ArrayList<String>();
    }

    /**
     * Creates the single shared instance on first call; every caller then works on the same stack.
     */
    public static PathManager getInstance() {
        if(instance==null) {
            instance = new PathManager();
        }
        return instance;
    }

    public void setRootPath(String rootName) {
        listPath.clear();
        listPath.add(rootName);
    }

    public void changeDirectorySub(String subDirPath) {
        listPath.add(subDirPath);
    }

    public void changeDirectoryParent() {
        // Never pops the root, so at the root this is a no-op.
        if(listPath.size()>1) {
            listPath.remove(listPath.size() - 1);
        }
    }

    public boolean isRootFolder() {
        if(listPath.size()==1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins every name with a trailing slash: [gcodes, a, b] gives "gcodes/a/b/".
     */
    public String getCurPath() {
        String path = "";
        for(String dirname : listPath) {
            path = path + dirname + "/";
        }
        return path;
    }

    /**
     * Skips index 0, so [gcodes, a, b] gives "a/b/" and a root-only stack gives an empty string.
     */
    public String getCurRelativePath() {
        String path = "";
        for(int i=1; i<listPath.size(); i++) {
            path = path + listPath.get(i) + "/";
        }
        return path;
    }

    /**
     * Drops the last name: [gcodes, a, b] gives "gcodes/a/". At the root it returns the root name
     * itself, with no trailing slash.
     */
    public String getParentPath() {
        String path = "";
        if(listPath.size()==1) {
            path = listPath.get(0);
        } else {
            for (int i = 0; i < (listPath.size()-1); i++) {
                path = path + listPath.get(i) + "/";
            }
        }

        return path;
    }

}
