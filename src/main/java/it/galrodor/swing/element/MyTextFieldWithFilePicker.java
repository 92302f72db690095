/*
 * Read-only path field with a folder-icon button that opens a JFileChooser and writes the chosen
 * path into the field. option, set through setOption, picks folder or file selection. option2, set
 * through setOption2, picks the extension filter used in file mode. Both values also drive the
 * button's tooltip. The chooser starts at the path in the field when it exists, otherwise at
 * Config.dirSeparator. A selection, setText and clear each end in updateButtons, an empty hook
 * that subclasses override to refresh extra buttons.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.Config;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.misc.ExampleFileFilter;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class MyTextFieldWithFilePicker extends MyPanelBase {
    
    /**
     * Values for option. The default SHOW_UNDEFINED matches neither case in openDialog, so
     * clicking the button does nothing until setOption is called.
     */
    public static final int SHOW_UNDEFINED = 0;  
    public static final int SHOW_FOLDER = 1;  
    public static final int SHOW_FILE = 2;  
    
    /**
     * Values for option2, read only when option is SHOW_FILE; each one maps to a single
     * openSelect...Dialog method.
     */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_APP = 1;
    public static final int FILTER_IMG = 2;
    public static final int FILTER_CSV = 3;
    public static final int FILTER_PDF = 4;
    public static final int FILTER_XML = 5;
    public static final int FILTER_JSON = 6;
    public static final int FILTER_T24= 7;
    
    private MyTextField jTextField = null;
    private JButton jButtonSelect = null;
    /**
     * Both start undefined or unfiltered; set them before the user can click the button.
     */
    private int option = MyTextFieldWithFilePicker.SHOW_UNDEFINED;
    private int option2 = MyTextFieldWithFilePicker.FILTER_NONE;


    public MyTextFieldWithFilePicker() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        final FlowLayout flowLayout = new FlowLayout();
        flowLayout.setHgap(0); // Il default è 5

        this.setLayout(flowLayout);
        this.add(getJTextField(), null);
        this.add(getJButtonSelect(), null);
        // Blocks typing, so the text changes only through a dialog selection, setText or clear.
        getJTextField().setEditable(false); // L'utente non può modificare il testo edit manualmente
    }

    public void setOption(final int option) {
        this.option = option;
        // Any option other than folder or file sets the tooltip to the empty string.
        String text = "";
        switch (getOption()) {
            case MyTextFieldWithFilePicker.SHOW_FOLDER:
                text = "Seleziona la cartella";
                break;
            case MyTextFieldWithFilePicker.SHOW_FILE:
                text = "Seleziona il file";
                break;
        }
        getJButtonSelect().setToolTipText(text);
    }

    public void setOption2(final int option2) {
        this.option2 = option2;
        // Unlike setOption, an unknown filter keeps the current tooltip, because empty text is not
        // applied. A known filter overwrites whatever setOption set; e.g. setOption(SHOW_FILE)
        // then setOption2(FILTER_CSV) leaves "Seleziona il file csv".
        String text = "";
        if (this.option2==FILTER_NONE) {
            text = "Seleziona il file";
        }else if(this.option2==FILTER_APP) {
            text = "Seleziona l'applicazione";
        }else if(this.option2==FILTER_CSV) {
            text = "Seleziona il file csv";
        }else if(this.option2==FILTER_XML) {
            text = "Seleziona il file xml";
        }else if(this.option2==FILTER_JSON) {
            text = "Seleziona il file json";
        }else if(this.option2==FILTER_IMG) {
            text = "Seleziona l'immagine";
        }else if(this.option2==FILTER_PDF) {
            text = "Seleziona il documento pdf";
        }else if(this.option2==FILTER_T24) {
            text = "Seleziona il file T24";
        }
        
        if (text.length()>0) {
            getJButtonSelect().setToolTipText(text);
        }
    }

    public int getOption() {
        return this.option;
    }
    
    public int getOption2() {
        return this.option2;
    }

    /**
     * This method initializes jTextField
     * 
     * @return MyTextField
     */
    public MyTextField getJTextField() {
        if (this.jTextField == null) {
            this.jTextField = new MyTextField();
            this.jTextField.setEditable(false);
        }
        return this.jTextField;
    }

    /**
     * This method initializes jButtonSelect
     * 
     * @return javax.swing.JButton
     */
    public JButton getJButtonSelect() {
        if (jButtonSelect == null) {
            jButtonSelect = new JButton();
            jButtonSelect.setIcon(IconsManager.getImageSmall("folder"));
            // Clicking runs openDialog on the event dispatch thread, where the modal chooser
            // blocks until it is closed.
            jButtonSelect.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    openDialog();
                }
            });
        }
        return jButtonSelect;
    }

    /**
     * Two-level dispatch: option picks folder or file mode, and in file mode option2 picks the
     * filtered chooser. An unmatched option or filter, or a cancelled dialog, leaves selected
     * null, so the text, tooltip and buttons stay as they were.
     */
    protected void openDialog() {
        String selected = null;
        switch (getOption()) {
            case MyTextFieldWithFilePicker.SHOW_FOLDER:
                selected = openSelectFolderDialog();
                break;
            case MyTextFieldWithFilePicker.SHOW_FILE:
                switch (getOption2()) {
                    case MyTextFieldWithFilePicker.FILTER_NONE:
                        selected = openSelectFileDialog();
                        break;
                    case MyTextFieldWithFilePicker.FILTER_APP:
                        selected = openSelectAppDialog();
                        break;
                    case MyTextFieldWithFilePicker.FILTER_IMG:
                        selected = openSelectImageDialog();
                        break;
                    case MyTextFieldWithFilePicker.FILTER_CSV:
                        selected = openSelectCsvDialog();
                        break;
                    case MyTextFieldWithFilePicker.FILTER_PDF:
                        selected = openSelectPdfDialog();
                        break;
                    case MyTextFieldWithFilePicker.FILTER_XML:
                        selected = openSelectXmlDialog();
                        break;
                    case MyTextFieldWithFilePicker.FILTER_JSON:
                        selected = openSelectJsonDialog();
                        break;
                    case MyTextFieldWithFilePicker.FILTER_T24:
                        selected = openSelectT24Dialog();
                        break;
                }
                break;
        }
        if (selected != null) {
            getJTextField().setText(selected);
            // The tooltip also carries the full chosen path, matching the field text.
            getJTextField().setToolTipText(selected);
            afterSelection();
        }
    }

    /**
     * Called by openDialog after a successful selection; an override that skips super also skips
     * the updateButtons refresh.
     */
    public void afterSelection() {
        updateButtons();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        getJButtonSelect().setEnabled(enabled);
        getJTextField().setEnabled(enabled);
    }

    public void clear() {
        // Sets the empty string rather than null, then lets subclasses refresh their buttons.
        getJTextField().setText("");
        updateButtons();
    }

    /**
     * Metodo sovrascritto dagli elementi figli
     */
    protected void updateButtons() {
    }

    /**
     * Opens a chooser limited to files, with a csv filter preselected. JFileChooser keeps its
     * accept-all filter by default, so the user can still switch filters and pick any file.
     * Returns the selected file's path string, or null when the dialog is not approved or nothing
     * is selected.
     */
    protected String openSelectCsvDialog() {

        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Seleziona il file");
        chooser.setCurrentDirectory(getCurrDir()); // opens the chooser in the current folder
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String strFile = null;

        final ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("csv");
        filter.setDescription("File Csv");
        chooser.setFileFilter(filter);

        // showOpenDialog blocks until the dialog closes; only APPROVE_OPTION yields a path, while
        // cancel or error leave strFile null.
        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }
    
    /**
     * Same flow as the csv chooser, with an xml filter.
     */
    protected String openSelectXmlDialog() {

        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Seleziona il file");
        chooser.setCurrentDirectory(getCurrDir()); // opens the chooser in the current folder
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
        String strFile = null;

        final ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("xml");
        filter.setDescription("File Xml");
        chooser.setFileFilter(filter);

        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }
    
    
    /**
     * Json variant of the same flow.
     */
    protected String openSelectJsonDialog() {

        final JFileChooser chooser = new JFileChooser(); 
        chooser.setDialogTitle("Seleziona il file");
        chooser.setCurrentDirectory(getCurrDir()); 
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String strFile = null;

        final ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("json");
        filter.setDescription("File Json");
        chooser.setFileFilter(filter);

        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }
    
    
 /**
  * Same flow, filtering on the t24 extension.
  */
 protected String openSelectT24Dialog() {

        final JFileChooser chooser = new JFileChooser(); 
        chooser.setDialogTitle("Seleziona il file");
        chooser.setCurrentDirectory(getCurrDir()); 
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String strFile = null;

        final ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("t24");
        filter.setDescription("File T24");
        chooser.setFileFilter(filter);

        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }
    
    
    /**
     * Same flow, with a pdf filter.
     */
    protected String openSelectPdfDialog() {

        final JFileChooser chooser = new JFileChooser(); 
        chooser.setDialogTitle("Seleziona il file");
        chooser.setCurrentDirectory(getCurrDir()); 
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String strFile = null;

        final ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("pdf");
        filter.setDescription("File pdf");
        chooser.setFileFilter(filter);

        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }
    
    
    
    /**
     * Groups seven image extensions under one filter, including both the jpg/jpeg and tif/tiff
     * spellings.
     */
    protected String openSelectImageDialog() {

        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Seleziona l'immagine");
        chooser.setCurrentDirectory(getCurrDir()); // opens the chooser in the current folder
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String strFile = null;

        final ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("jpg");
        filter.addExtension("jpeg");
        filter.addExtension("gif");
        filter.addExtension("png");
        filter.addExtension("bmp");
        filter.addExtension("tif");
        filter.addExtension("tiff");
        filter.setDescription("Immagine");
        chooser.setFileFilter(filter);

        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }

    /**
     * No filter is set, so only the chooser's default accept-all filter applies; folders still
     * cannot be chosen.
     */
    protected String openSelectFileDialog() {

        String strFile = null;

        final JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(getCurrDir()); // opens the chooser in the current folder
        chooser.setDialogTitle("Seleziona il file");
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }

    
    /**
     * Filters on exe; as with the other filters, the accept-all choice stays available.
     */
    protected String openSelectAppDialog() {

        String strFile = null;

        final JFileChooser chooser = new JFileChooser(); // La cartella di partenza è quella
        // corrente (text della combo)
        chooser.setCurrentDirectory(getCurrDir()); // opens the chooser in the current folder
        chooser.setDialogTitle("Seleziona l'applicazione");
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        final ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("exe");
        filter.setDescription("Applicazioni Exe");
        chooser.setFileFilter(filter);

        final int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFile = file.toString();
            }
        }
        return strFile;
    }

    /**
     * Seleziona una cartella
     * 
     */
    protected String openSelectFolderDialog() {

        String strFolder = null;

        final String choosertitle = "Selezionare una cartella";
        final JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(getCurrDir()); // opens the chooser in the current folder
        chooser.setDialogTitle(choosertitle);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            if (file != null) {
                strFolder = file.toString();
            }
        }
        return strFolder;
    }

    /**
     * Returns the field's current text as a File when FileIO.exist accepts it, and new
     * File(Config.dirSeparator) otherwise. When the text names a file,
     * JFileChooser.setCurrentDirectory moves up to its nearest traversable parent, so a previously
     * chosen file reopens in its own folder.
     */
    protected File getCurrDir() {
        File dir = null;
        final String path = getText();
        final boolean exists = FileIO.exist(path);
        if (exists) {
            dir = new File(path);
        } else {
            dir = new File(Config.dirSeparator);
        }
        return dir;
    }

    /**
     * Sets the text programmatically. Unlike a dialog selection, it does not touch the tooltip or
     * call afterSelection, but it still refreshes the buttons.
     */
    public void setText(final String txt) {
        getJTextField().setText(txt);
        updateButtons();
    }

    public String getText() {
        return getJTextField().getText();
    }

    /**
     * Passes the width to the text field only; the button keeps its own size.
     */
    public void setFixedSize(final int width) {
        getJTextField().setFixedSize(width);
    }

}
