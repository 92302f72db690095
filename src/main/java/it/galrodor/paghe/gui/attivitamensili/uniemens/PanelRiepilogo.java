/*
 * Summary step of the Uniemens wizard, with a PanelRiepilogoDett detail panel on top and a file
 * explorer below whose archive button is made visible. Archiving the selected file opens
 * DialogArchiviaUniemens and, once confirmed, hands the chosen holder and document to the archive
 * panel of the Impresa Emens panel and switches to it.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.swing.components.panels.MyPanelWithFileExplorer;

import java.io.File;

public class PanelRiepilogo extends MyPanelWithFileExplorer {

  private PanelRiepilogoFileExplorer panelExplorer = null;

  public PanelRiepilogo() {
    PanelRiepilogoDett panel = new PanelRiepilogoDett(this);
    setTop(panel);
    super.initialize();
  }

  @Override
  protected PanelRiepilogoFileExplorer getPanelExplorer() {
    if (panelExplorer == null) {
      // Built once on first use, and its importBlob is overridden to start the archiving flow.
      panelExplorer = new PanelRiepilogoFileExplorer() {
        @Override
        public void importBlob() {
          File xmlFile = getSelectedFile();
          DialogArchiviaUniemens dialog = new DialogArchiviaUniemens(xmlFile);
          dialog.showDialog();
          if (dialog.isConfirmed()) {
            Titolaredati titolare = dialog.getSelectedTitolare();
            Documento doc = dialog.getDocumento();
            // Holder and document are set on the archive panel before navigating, so it opens
            // already filled in.
            Global.panelsManager.getJPanelImpresaEmens().getPanelArchivio().setTitolare(titolare);
            Global.panelsManager.getJPanelImpresaEmens().getPanelArchivio().setDocumento(doc);
            Global.panelsManager.getJPanelImpresaEmens().goToArchivio();
          }
        }
      };
      panelExplorer.getButtonArchivia().setVisible(true);
    }
    return panelExplorer;
  }

  /**
   * The cast holds because the constructor sets a PanelRiepilogoDett as the top panel.
   */
  public PanelRiepilogoDett getTopPanel() {
    // Restituisce il pannello superiore con il cast al tipo di dettaglio
    PanelRiepilogoDett panel = (PanelRiepilogoDett) topPanel;
    return panel;
  }

}
