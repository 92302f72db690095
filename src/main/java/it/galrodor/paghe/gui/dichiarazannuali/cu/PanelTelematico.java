/*
 * Shows the CU directory in a file explorer with a detail panel above it, and turns the explorer's
 * selection into actions on the chosen file. The explorer is created lazily and shared by the
 * detail panel, the base class and every button handler. The constructor wires the detail panel,
 * runs the base initialization and then adds the back, Valida and Edit buttons and the extension
 * filter. For .tcu files, printing, viewing and validating each read the model year from the file
 * and call Launcher2.startCuOnline with a different Launcher.Action. Other viewable types open in
 * the PDF reader or the desktop's default application.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Launcher2;
import it.galrodor.paghe.reporting.AcrobatReader;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.MyButtonIndietro;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelWithFileExplorer;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.file.FileIO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * Panel which shows the 'TELEMATICO E STAMPA PER SOSTITUTO' section:
 * the CU directory is shown with its .tcu files.
 */
public class PanelTelematico extends MyPanelWithFileExplorer {
    private static final Logger LOGGER = Logger.getLogger(PanelTelematico.class.getName());
    public static final String TITLE = "Telematico e stampa per sostituto";

    private PanelFileExplorer panelExplorer = null;
    private PanelCu panelParent = null;
    private PanelTelematicoDett panelDett = null;
    private MyButtonIndietro buttonIndietro = null;
    private UFlatButton buttonCuControllo = null;
    private UFlatButton buttonCuControllo2 = null;

    public PanelTelematico(PanelCu panelParent) {
        this.panelParent = panelParent;
        panelDett  = new PanelTelematicoDett();
        // getPanelExplorer builds the explorer on first call, so the detail panel gets the same
        // instance the rest of this class later uses.
        this.panelDett.setFileExplorer(this.getPanelExplorer());
        this.panelDett.setTitle(TITLE);
        this.setTop(this.panelDett);
        // The detail panel is registered as top panel before the base initialization runs, and the
        // extra buttons are added only afterwards by inizialize2.
        super.initialize();
        inizialize2();
    }

    public PanelTelematicoDett getJPanelDetail() {
        return panelDett;
    }

    @Override
    protected PanelFileExplorer getPanelExplorer() {
        if (panelExplorer==null) {
            panelExplorer = new PanelFileExplorer() {
                @Override
                public void updateButtons() {
                    // Every flag starts false, so when updateButtons0 refuses the update or
                    // nothing is selected, all the buttons set below end up disabled.
                    boolean isFile=false, isDir=false, isPrintable=false, isValidable=false, canView=false;
                    boolean canUpdate = updateButtons0();
                    if (canUpdate) {
                        File file = getSelectedFile();
                        final boolean isElementSelected = (file != null);
                        if (isElementSelected) {
                            if (file.isFile()) {
                                isFile = true;
                                String extension = FileIO.getExtension(getSelectedFile());
                                // A .tcu file enables print, Valida, Edit and open. For example
                                // report.tcu enables all four, while note.pdf enables only open.
                                if (extension.equals("tcu")) {
                                    isPrintable = true;
                                    isValidable = true;
                                    canView=true;
                                } else if (extension.equals("wri")) {
                                    canView=true;
                                } else if (extension.equals("dcm")) {
                                    canView=true;
                                } else if (extension.equals("dgn")) {
                                    canView=true;
                                } else if (extension.equals("txt")) {
                                    canView=true;
                                } else if (extension.equals("pdf")) {
                                    canView=true;
                                }
                            } else if (file.isDirectory()) {
                                isDir = true;
                            }
                        }
                    }
                    getButtonStampa().setEnabled(isPrintable);
                    PanelTelematico.this.getButtonCuControllo().setEnabled(isValidable);
                    PanelTelematico.this.getButtonCuEdit().setEnabled(isValidable);
                    getButtonApri().setEnabled(canView);

                    // Archive and delete depend only on the selection being a regular file,
                    // whatever its extension.
                    getButtonArchivia().setEnabled(isFile);
                    getButtonElimina().setEnabled(isFile);
                    getButtonStampa().setEnabled(isPrintable);
                }

                protected void onFilePrint(File selectedFile){
                    // The model year is read from the file itself and passed along, so the
                    // launched CU tool works on the matching year's model.
                    int annoModello = Launcher2.readAnnoModelloDaFile(selectedFile);
                    // An IOException here is only printed to the console; no message reaches the
                    // user, unlike openFile.
                    try {
                        Launcher2.startCuOnline(selectedFile, Launcher.Action.PRINT, annoModello);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                // The action is chosen by extension: pdf through AcrobatReader, txt, dcm, dgn and
                // wri through the desktop default application, tcu through openFile. Anything else
                // only prints a console message.
                protected void onFileSelect(File selectedFile){
                    String extension = FileIO.getExtension(selectedFile);
                    if (extension.equals("pdf")) {
                        AcrobatReader.openPdf(selectedFile.toString());
                    } else if (extension.equals("txt")) {
                        MyDesktopIntegration.openWithDefaultApp(selectedFile);
                    } else if (extension.equals("dcm")) {
                        MyDesktopIntegration.openWithDefaultApp(selectedFile);
                    } else if (extension.equals("dgn")) {
                        MyDesktopIntegration.openWithDefaultApp(selectedFile);
                    } else if (extension.equals("wri")) {
                        MyDesktopIntegration.openWithDefaultApp(selectedFile);
                    } else if (extension.equalsIgnoreCase("tcu")) {
                        PanelTelematico.this.openFile(selectedFile);
                    } else {
                        System.out.println("Azione su questo tipo di file non associata");
                    }
                }
            };
        }
        return panelExplorer;
    }

    /**
     * Opens a .tcu file in view mode; an IOException is reported to the user as a warning holding
     * the exception message.
     */
    protected void openFile(File selectedFile) {
        try {
            int annoModello = Launcher2.readAnnoModelloDaFile(selectedFile);
            Launcher2.startCuOnline(selectedFile, Launcher.Action.VIEW, annoModello);
        }
        catch (IOException e) {
            String error = e.getMessage();
            Global.showWarning(error);
        }
    }

    /**
     * Lazily built; on click it validates whatever file the explorer has selected at that moment.
     * Its enabled state is driven by updateButtons, which allows it only for .tcu files.
     */
    private UFlatButton getButtonCuControllo() {
        if (this.buttonCuControllo == null) {
            this.buttonCuControllo = new UFlatButton();
            this.buttonCuControllo.setText("Valida");
            this.buttonCuControllo.setStandardIcon("check2");
            this.buttonCuControllo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    File selectedFile = getPanelExplorer().getSelectedFile();
                    validaCu(selectedFile);
                }
            });
        }
        return buttonCuControllo;
    }

    /**
     * Same sequence as printing and viewing, differing only in the VALIDATE action; an IOException
     * is printed to the console only.
     */
    protected void validaCu(File selectedFile) {
        int annoModello = Launcher2.readAnnoModelloDaFile(selectedFile);
        try {
            Launcher2.startCuOnline(selectedFile, Launcher.Action.VALIDATE, annoModello);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Visible only when Config.isDebug() is true; its enabled state follows the Valida button in
     * updateButtons.
     */
    private UFlatButton getButtonCuEdit() {
        if (this.buttonCuControllo2 == null) {
            this.buttonCuControllo2 = new UFlatButton();
            this.buttonCuControllo2.setText("Edit");
            this.buttonCuControllo2.setStandardIcon("pencil");
            this.buttonCuControllo2.setVisible(Config.isDebug());
            this.buttonCuControllo2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getPanelExplorer().getSelectedFile();
                }
            });
        }
        return buttonCuControllo2;
    }

    private void inizialize2() {
        getPanelExplorer().getButtonStampa().setText("Pdf/Stampa");
        getPanelExplorer().getNavBar().addButton(getButtonIndietro());
        // Both extra buttons go on the explorer's toolbar, while the back button goes on its
        // navigation bar.
        getPanelExplorer().getToolBar().addButton(getButtonCuControllo());
        getPanelExplorer().getToolBar().addButton(getButtonCuEdit());
        getPanelExplorer().setCurrentExtensions(new String[]{".txt", ".tcu", ".wri", ""});
    }

    public PanelTelematicoDett getTopPanel() {
        // The cast holds as long as topPanel is the PanelTelematicoDett registered through setTop
        // in the constructor.
        PanelTelematicoDett panel = (PanelTelematicoDett)this.topPanel;
        return panel;
    }

    /**
     * Refreshes in this order: detail fields first, then points the explorer at the CU directory,
     * then redraws its view so the listing reflects that directory.
     */
    public void update() {
        getTopPanel().updateFields();
        String defaultPath = it.galrodor.swing.Global.getCuDirFullName();
        this.getPanelExplorer().setCurrentDir(defaultPath);
        this.getPanelExplorer().updateView2();
    }

    private MyButtonIndietro getButtonIndietro() {
        if (buttonIndietro == null) {
            buttonIndietro = new MyButtonIndietro();
            buttonIndietro.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    goBack();
                }
            });
        }
        return buttonIndietro;
    }

    private void goBack() {
        // Returns through the parent PanelCu using its fixed page index 4.
        panelParent.goTo(4);
    }

}
