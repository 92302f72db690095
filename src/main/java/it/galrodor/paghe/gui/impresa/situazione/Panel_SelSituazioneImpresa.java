/*
 * An empty panel that adds no fields or methods to MyPanelBase.
 */
package it.galrodor.paghe.gui.impresa.situazione;

import it.galrodor.swing.components.panels.MyPanelBase;

public class Panel_SelSituazioneImpresa extends MyPanelBase {

}
