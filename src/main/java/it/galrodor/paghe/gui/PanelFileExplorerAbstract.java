/*
 * Swing panel that lists one directory in a table and drives navigation, opening, printing,
 * deletion and refresh through lazily built toolbar buttons. The shared state is currentDir plus
 * the extension filter. Each updateView2 swaps a fresh FileTableModel into the same JTable, then
 * refreshes the title and button states. Rows are identified by the name in model column 1, joined
 * to currentDir to form a File. Subclasses decide what opening and printing a file means through
 * onFileSelect and onFilePrint. Clicks and selection changes call updateButtons, so file actions
 * are enabled only while a regular file is selected.
 */
package it.galrodor.paghe.gui;

import it.galrodor.paghe.gui.attivitamensili.uniemens.PanelRiepilogoFileExplorer;
import it.galrodor.paghe.logic.Config;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonArchivia;
import it.galrodor.swing.components.buttons.MyButtonPrecedente;
import it.galrodor.swing.components.buttons.MyButtonSuccessivo;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.evolution.explorer.FileTableModel;
import it.galrodor.swing.evolution.explorer.FileTableWindow;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.file.FileIO;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.StringUtils;

public abstract class PanelFileExplorerAbstract extends MyPanelWithTitle  {

	/**
	 * Set to an empty FileTableModel when the table is first built and replaced on every refresh;
	 * getTableModel returns it without ever creating one.
	 */
	private FileTableModel model = null;
	public FileTableWindow fileTableWin = null;
	private MyToolBar toolBar = null;
	private MyToolBar navBar = null;
	private UFlatButton buttonLivelloSup = null;
	private UFlatButton buttonApri = null;
	private UFlatButton buttonApriCartella = null;
	private UFlatButton buttonStampa = null;
	private UFlatButton buttonAggiorna = null;
	private MyButtonPrecedente buttonPrec = null;
	private MyButtonSuccessivo buttonSucc = null;
	private MyButtonAnnulla buttonElimina = null;
	private MyButtonArchivia buttonArchivia = null;
	private PanelRiepilogoFileExplorer panelRiepilogoFileExplorer = null;
	/**
	 * Null until setCurrentDir is called; the title, the selected path and every listing are
	 * derived from this string.
	 */
	private String currentDir = null;
	/**
	 * Passed unchanged to each new FileTableModel, so a change takes effect only at the next
	 * updateView2.
	 */
	private String[] currentExt = null;
	private MyCheckBox checkBoxFilter = null;

	public PanelFileExplorerAbstract() {
		super();
		// currentDir is still null at this point, so the title is the bare text without a
		// directory.
		this.setTitleText();

		
		// Must exist before any updateView2 call, which reads it; when ticked, directories are
		// left out of the listing.
		checkBoxFilter = new MyCheckBox("mostra solo i file");
		checkBoxFilter.addActionListener(new  ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateView2();				
			}});
		this.getPanelTitle().addFilterCheckBox(checkBoxFilter);
		
		// Builds the table with an empty model, so nothing is listed until a caller sets
		// currentDir and calls updateView2.
		this.addPanel(this.getFileTableWin());
		this.addToolbarAndNavBar(this.getToolBar(), this.getNavBar());		
	}

	public void setPanelRiepilogoFileExplorer(PanelRiepilogoFileExplorer panelRiepilogoFileExplorer) {
		this.panelRiepilogoFileExplorer = panelRiepilogoFileExplorer;
	}

	public void hideCheckBoxFilter() {
		checkBoxFilter.setVisible(false);
	}

	
	/**
	 * Enables previous and next only when the table has rows, and returns that flag so
	 * updateButtons can skip selection checks on an empty table.
	 */
	public boolean updateButtons0() {
		boolean b = this.areThereAnyRows();
		this.enableNavigationButtons(b);
		return b;
	}

	/**
	 * isFile becomes true only when a row is selected and its path is an existing regular file; an
	 * empty table, no selection, a directory or a missing path all disable open, archive, delete
	 * and print.
	 */
	public void updateButtons() {
		boolean isFile = false;
		boolean b = this.updateButtons0();
		if(b) {
			final File file = this.getSelectedFile();
			if(file != null) {
				if( (!file.isDirectory()) && (file.isFile()) ) {
					isFile = true;
					final String extension = FileIO.getExtension(this.getSelectedFile());
					if( extension != null ) {
						if (!extension.equals("pdf")) {
						}
						if (!extension.equals("t24")) {
						}
						if (!extension.equals("770")) {
						}
						if( !extension.equals("txt") ) {
						}
						if (extension.equals("xml")) {
						}
					}
				}
			}
		}
		this.getButtonApri().setEnabled(isFile);
		this.getButtonArchivia().setEnabled(isFile);
		this.getButtonElimina().setEnabled(isFile);
		this.getButtonStampa().setEnabled(isFile);
		// The summary panel is optional; when attached, its getJButtonEmens button follows only
		// whether Config.getInpsUniemensAppFullPath is non-empty, whatever the selection.
		if(panelRiepilogoFileExplorer != null) {
			final String exe_path = it.galrodor.paghe.logic.Config.getInpsUniemensAppFullPath();
			boolean isNotEmpty = StringUtils.isNotEmpty(exe_path);
			panelRiepilogoFileExplorer.getJButtonEmens().setEnabled(isNotEmpty);
		}
	}


	public boolean areThereAnyRows() {
		boolean b = false;
		// Counts rows as the JTable reports them, which reflects whatever model was last set.
		final int rowCount = this.getFileTableWin().getTable().getRowCount();
		if(rowCount > 0) {
			b = true;
		}
		return b;
	}

	private FileTableModel getTableModel() {
		if(model == null) {
			;
		}
		return model;
	}

	/**
	 * Created once; later refreshes only swap the model, so the selection and mouse listeners
	 * registered here stay attached to the same table.
	 */
	private FileTableWindow getFileTableWin() {
		if(fileTableWin == null) {
			fileTableWin = new FileTableWindow();
			model = new FileTableModel();
			fileTableWin.getTable().setModel(model);
			fileTableWin.initSizes();
			fileTableWin.getTable().getSelectionModel().addListSelectionListener(new SelectionListener(fileTableWin.getTable()));
			fileTableWin.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Buttons are refreshed on every click before the double-click test, so a
					// single click also updates them.
					PanelFileExplorerAbstract.this.updateButtons();
					// Double click on a directory enters it and relists; on a regular file it
					// follows the same path as the open button.
					if (e.getClickCount() == 2) {
						File selectedFile = getSelectedFile();
						if(selectedFile != null) {
							if( selectedFile.isDirectory() ) {
								setCurrentDir(selectedFile);
								updateView2();
							} else if( selectedFile.isFile() ) {
								open();
							}							
						}						
					}
				}
			});
		}
		return fileTableWin;
	}

		
	/**
	 * Returns null when no row is selected (empty name) or currentDir is unset; existence is not
	 * checked. Example: dir "/docs" and name "a.pdf" give "/docs" + separator + "a.pdf".
	 */
	public File getSelectedFile() {
		File selectedFile = null;
		final String strFile = getSelectedFileName();
		final String curr_dir = this.getCurrentDir();
		if( StringUtils.isNotEmpty(strFile) && StringUtils.isNotEmpty(curr_dir) ) {
			selectedFile = new File(curr_dir + it.galrodor.util.Config.dirSeparator + strFile);
		}
		return selectedFile;		
	}

	/**
	 * Only the name is used, matched against the current listing; nothing is selected if no row
	 * has that name, and file must not be null.
	 */
	public void setSelectedFile(File file) {
		this.setSelectedFileName( file.getName() );
	}
	
	public MyToolBar getToolBar() {
		if(toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(this.getButtonPrec());
			toolBar.addButton(this.getButtonSucc());
			toolBar.addButton(this.getButtonLivelloSup());
			toolBar.addButton(this.getButtonApri());
			toolBar.addButton(this.getButtonStampa());
			toolBar.addButton(this.getButtonAggiorna());
			toolBar.addButton(this.getButtonElimina());
			toolBar.addButton(this.getButtonArchivia());
			toolBar.addButton(this.getButtonApriCartella());
		}
		return toolBar;
	}

	
	public UFlatButton getButtonApriCartella() {
		if(buttonApriCartella == null) {
			buttonApriCartella = new UFlatButton("Apri cartella", "folder_document");
			buttonApriCartella.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Passes currentDir as is, which is null before any setCurrentDir call.
					final String path = PanelFileExplorerAbstract.this.getCurrentDir();
					MyDesktopIntegration.openFolder(path);
				}
			});
		}
		return buttonApriCartella;
	}
	

	public MyToolBar getNavBar() {
		if(navBar == null) {
			navBar = new MyToolBar();
		}
		return navBar;
	}


	/**
	 * Appends the directory only when one is set, so the title tracks currentDir after each
	 * refresh.
	 */
	protected void setTitleText() {
		String text = "Esplora documenti ";
		if(this.getCurrentDir() != null) {
			text += "in " + this.getCurrentDir();
		}
		this.setTitle(text);
	}


	/**
	 * Regular files go to the subclass through onFileSelect; directories become the current
	 * directory and the table is relisted.
	 */
	protected void open() {
		File selectedFile = getSelectedFile();
		if(selectedFile != null) {
			if( selectedFile.isFile() ) {
				this.onFileSelect(selectedFile);
			} else if( selectedFile.isDirectory() ) {
				setCurrentDir(selectedFile);
				updateView2();
			}							
		}
	}
	
	protected abstract void onFileSelect(File selectedFile);

	protected abstract void onFilePrint(File selectedFile);

	/**
	 * Walks from the lowest selected row to the highest selection index and checks each row, so
	 * gaps in a non-contiguous selection are skipped. Example: rows 2 and 5 selected visits 2 to 5
	 * and deletes only 2 and 5. The listing is refreshed even if the user cancels.
	 */
	private void deleteFile() {
		boolean b = Global.showConfirm("Eliminare definitivamente i file selezionati ?"); 
		if(b) {			
			final int rowIndexStart = this.getFileTableWin().getTable().getSelectedRow();
			final int rowIndexEnd = this.getFileTableWin().getTable().getSelectionModel().getMaxSelectionIndex();
			for(int r = rowIndexStart; r<=rowIndexEnd; r++) {
				if( this.getFileTableWin().getTable().isRowSelected(r) ) {
					final String strFile = this.getFileTableWin().getTable().getModel().getValueAt(r, 1).toString();
					final File file = new File(this.getCurrentDir()+it.galrodor.util.Config.dirSeparator+strFile);	
					FileIO.delete(file);
					System.out.println("Il file " + file.toString() + " è stato eliminato");
				}
			}
		}
		this.updateView2();
	}

	/**
	 * Moves the selection one row down, wrapping the last row to row 0; with nothing selected it
	 * picks row 0. Example: 5 rows with row 4 selected selects row 0. Then it scrolls the new row
	 * into view.
	 */
	private void right() {
		final int rowCount = this.getFileTableWin().getTable().getRowCount();
		if(rowCount > 0) {
			final TableModel model = this.getTableModel();
			if(model.getRowCount()-1 == this.getFileTableWin().getTable().getSelectedRow()) {
				this.getFileTableWin().getTable().setRowSelectionInterval(0, 0);
			} else
				if(this.getFileTableWin().getTable().getSelectedRow() == -1) {
					this.getFileTableWin().getTable().setRowSelectionInterval(0, 0);
				}
				else {
					this.getFileTableWin().getTable().setRowSelectionInterval(
							this.getFileTableWin().getTable().getSelectedRow() + 1,
							this.getFileTableWin().getTable().getSelectedRow() + 1);
				}

			final boolean debug = false;
			if(debug) {
				double num = this.getFileTableWin().getScrollPane().getViewport().getHeight()
						% this.getFileTableWin().getTable().getRowHeight();
				int N = new Double(num).intValue();

			}
			Rectangle rect = this.getFileTableWin().getTable().getCellRect(
					this.getFileTableWin().getTable().getSelectedRow(), 0, true);
			this.getFileTableWin().getTable().scrollRectToVisible(rect);
		}

	}

	/**
	 * Moves the selection one row up, wrapping row 0 to the last row; with nothing selected it
	 * picks row 0. Then it scrolls the new row into view.
	 */
	private void left() {
		final int rowCount = this.getFileTableWin().getTable().getRowCount();
		if(rowCount > 0) {
			final TableModel model = this.getTableModel();
			if(this.getFileTableWin().getTable().getSelectedRow() == 0) {
				this.getFileTableWin().getTable().setRowSelectionInterval(model.getRowCount()-1, model.getRowCount()-1);
			} else if(this.getFileTableWin().getTable().getSelectedRow() == -1) {
					this.getFileTableWin().getTable().setRowSelectionInterval(0,0);
			} else {
					this.getFileTableWin().getTable().setRowSelectionInterval(
							this.getFileTableWin().getTable().getSelectedRow() - 1,
							this.getFileTableWin().getTable().getSelectedRow() - 1);
			}

			Rectangle rect = this.getFileTableWin().getTable().getCellRect(
					this.getFileTableWin().getTable().getSelectedRow(), 0, true);
			this.getFileTableWin().getTable().scrollRectToVisible(rect);
		}
	}

	public void setCurrentExtensions(String[] ext) {
		this.currentExt = ext;
	}

	public void up() {
		this.goParentDir();
	}

	/**
	 * At a filesystem root there is no parent, so a warning is shown and the directory stays the
	 * same; the listing is refreshed in both cases. A null currentDir makes new File throw
	 * NullPointerException, which lands in ErrorHandler.
	 */
	private void goParentDir() {
		try {
			final File dir3 = new File(this.getCurrentDir());
			if (dir3 != null) {
				final File parent = dir3.getParentFile();
				if (parent != null) {
					this.setCurrentDir(parent);
				} else {
					it.galrodor.paghe.legacy.Global.showWarning("Attenzione: impossibile passare alla cartella superiore di" + Consts.NEW_LINE
							+ dir3);			
				}
			}
			this.updateView2();
		} catch (final Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * A ticked filter checkbox means directories are excluded from the search.
	 */
	public void updateView2() {
		_updateView2( !checkBoxFilter.isSelected() );		
	}

	/**
	 * Setting a new model clears the table selection, so the following updateButtons finds no
	 * selected file and disables the file actions.
	 */
	private void _updateView2(boolean includeDirInSearch) {
		model = new FileTableModel(this.getCurrentDir(), this.getCurrentExtension(), includeDirInSearch );
		this.getFileTableWin().getTable().setModel(model);
		this.setTitleText();
		this.updateButtons();
	}

	/**
	 * Returns "" rather than null when there is no model, no rows or no selection; the name is
	 * read from model column 1 and cast to String.
	 */
	public String getSelectedFileName() {
		String fileName = "";
		final FileTableModel model = this.getTableModel();
		if (model != null) {
			final JTable table = this.getFileTableWin().getTable();
			if (table != null) {
				if (model.getRowCount() > 0) {
					int selRow = table.getSelectedRow();
					if (selRow > -1) {
						fileName = (String) model.getValueAt(selRow, 1);
					}
				}
			}
		}
		return fileName;
	}

	/**
	 * Selects the first row whose column-1 name equals fileName exactly (case-sensitive); empty or
	 * null input does nothing.
	 */
	public void setSelectedFileName(String fileName) {
		if(StringUtils.isNotEmpty(fileName)) {
			JTable table = this.getFileTableWin().getTable();
			if(table != null) { 
				for(int i=0; i<table.getRowCount(); i++) {
					String rowFileName = (String) table.getValueAt(i, 1);
					if(rowFileName.equals(fileName)) {
						table.setRowSelectionInterval(i, i);
						break;
					}
				}			
			}
		}
	}

	public String getCurrentDir() {
		return currentDir;
	}

	/**
	 * Toggles the four file actions together, the same set updateButtons drives from isFile.
	 */
	public void enableOtherButtons(boolean b) {
		this.getButtonElimina().setEnabled(b);
		this.getButtonStampa().setEnabled(b);
		this.getButtonApri().setEnabled(b);
		this.getButtonArchivia().setEnabled(b);
	}

	public void enableAllButtons(boolean b) {
		this.enableOtherButtons(b);
		this.enableNavigationButtons(b);
	}

	/**
	 * Toggles previous and next only, the same pair updateButtons0 drives from the row count.
	 */
	public void enableNavigationButtons(boolean b) {
		this.getButtonPrec().setEnabled(b);
		this.getButtonSucc().setEnabled(b);
	}

	/**
	 * Skips events while the selection is still adjusting, so buttons are refreshed once per
	 * completed change.
	 */
	class SelectionListener implements ListSelectionListener {
		JTable table = null;

		SelectionListener(JTable table) {
			this.table = table;
		}

		public void valueChanged(ListSelectionEvent e) {

			if (e.getValueIsAdjusting()) {
				return;
			}

			ListSelectionModel lsm = (ListSelectionModel) e.getSource();


			if (lsm.isSelectionEmpty()) {
			}
			PanelFileExplorerAbstract.this.updateButtons();
		}
	}

	/**
	 * Accepts null, unlike the File overload below, which leaves currentDir unchanged on null.
	 */
	public void setCurrentDir(String dirName) {
		currentDir = dirName;
	}

	public void setCurrentDir(File dirName) {
		if(dirName != null) {
			currentDir = dirName.toString();
		}
	}

	private String[] getCurrentExtension() {
		return currentExt;
	}

	private MyButtonPrecedente getButtonPrec() {
		if(buttonPrec == null) {
			buttonPrec = new MyButtonPrecedente();
			buttonPrec.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelFileExplorerAbstract.this.left();
				}
			});

		}
		return buttonPrec;
	}

	private MyButtonSuccessivo getButtonSucc() {
		if(buttonSucc == null) {
			buttonSucc = new MyButtonSuccessivo();
			buttonSucc.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelFileExplorerAbstract.this.right();
				}
			});

		}
		return buttonSucc;
	}

	private UFlatButton getButtonLivelloSup() {
		if (buttonLivelloSup == null) {
			buttonLivelloSup = new UFlatButton("Livello superiore", "folder_up");
			buttonLivelloSup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelFileExplorerAbstract.this.up();
				}
			});
		}
		return buttonLivelloSup;
	}



	public UFlatButton getButtonApri() {
		if (buttonApri == null) {
			buttonApri = new UFlatButton("Apri", "view");
			buttonApri.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelFileExplorerAbstract.this.open();
				}
			});
		}
		return buttonApri;
	}

	public UFlatButton getButtonStampa() {
		if(buttonStampa == null) {
			buttonStampa = new UFlatButton("Stampa", "printer");
			buttonStampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final File selectedFile = PanelFileExplorerAbstract.this.getSelectedFile();
					PanelFileExplorerAbstract.this.onFilePrint(selectedFile);
				}
			});
		}
		return buttonStampa;
	}

	private UFlatButton getButtonAggiorna() {
		if(buttonAggiorna == null) {
			buttonAggiorna = new UFlatButton("Aggiorna", "refresh");
			buttonAggiorna.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelFileExplorerAbstract.this.updateView2();
				}
			});
		}
		return buttonAggiorna;		
	}

	public MyButtonAnnulla getButtonElimina() {
		if(buttonElimina == null) {
			buttonElimina = new MyButtonAnnulla();	
			buttonElimina.setText("Elimina");
			buttonElimina.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelFileExplorerAbstract.this.deleteFile();
				}
			});
		}
		return buttonElimina;
	}

	public MyButtonArchivia getButtonArchivia() {
		if(buttonArchivia == null) {
			buttonArchivia = new MyButtonArchivia();
			// Hidden by default; its action calls importBlob, which throws unless a subclass
			// overrides it.
			buttonArchivia.setVisible(false);
			buttonArchivia.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelFileExplorerAbstract.this.importBlob();
				}
			});
		}
		return buttonArchivia;
	}

	/**
	 * Throws a RuntimeException in this class, so the archive action only works where a subclass
	 * overrides this method.
	 */
	public void importBlob() {
		throw new RuntimeException("Never goes here");
	}

	/**
	 * Reads the selected row's model column 1 and joins it with "/" rather than the configured
	 * separator.
	 */
	public File getFile() {
		final int row = this.getFileTableWin().getTable().getSelectedRow();
		final String strFile = this.getTableModel().getValueAt(row, 1).toString();
		File file = new File(this.getCurrentDir() + "/" + strFile);
		return file;	
	}

	/**
	 * Row count as the table currently shows it, after the last model swap.
	 */
	public int getRowCount() {
		return this.getFileTableWin().getTable().getRowCount();		
	}
	

}
