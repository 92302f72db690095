/*
 * Fixed pixel sizes for text fields, combo boxes, text panes and buttons, plus a tooltip length
 * limit, added to the inherited constants. Unlike Config's mutable heights, these are compile-time
 * constants.
 */
package it.galrodor.swing.beans;

public class Consts extends it.galrodor.types.Consts{

    public final static int TEXT_FIELD_DEFAULT_HEIGHT = 21;
    public final static int TEXT_FIELD_DEFAULT_WIDTH = 200;
    
    public final static int COMBOBOX_HEIGHT = 21;
    public final static int COMBOBOX_WIDTH = 200;
    
    public final static int TEXT_PANE_HEIGHT = 48;
    public final static int TEXT_PANE_WIDTH = 200;

    public final static int HEIGHT_S = 23;
    public final static int HEIGHT_M = 53;
    public final static int BUTTON_WIDTH = 30;

    public static final int MAX_TOOLTIP_LENGHT = 50;

}
