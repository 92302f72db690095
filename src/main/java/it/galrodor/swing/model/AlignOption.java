/*
 * Horizontal alignment choices for a column; HeaderCol defaults to LEFT.
 */
package it.galrodor.swing.model;

public enum AlignOption {
    LEFT,
	CENTER,
	RIGHT
}
