package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

/**
 * Shared-element transition from a dialog back to the round button it came from: the reverse of
 * MorphFabToDialog.
 */
public class MorphDialogToFab extends MorphFabToDialog {

    public MorphDialogToFab() {
        super(true);
    }
}
