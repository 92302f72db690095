/*
 * Subclass of MyTableDiag, declaring no members or overrides of its own.
 */
package it.galrodor.paghe.app.legacy;

import it.galrodor.swing.aaa.MyTableDiag;

public class PagheTableDiag extends MyTableDiag {

}
