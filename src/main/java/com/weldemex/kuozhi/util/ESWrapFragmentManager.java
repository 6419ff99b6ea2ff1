/*
 * Adds fragments under a tag and removes them by that tag.
 */
package com.weldemex.kuozhi.util;

import androidx.fragment.app.Fragment;

/**
 * A fragment manager that also keeps its dialogs by tag.
 */
public interface ESWrapFragmentManager {
    void addFragmentByTag(String tag, Fragment fragment);

    void removeFragment(String tag);
}
