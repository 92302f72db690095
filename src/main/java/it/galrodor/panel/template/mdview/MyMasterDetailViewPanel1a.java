/*
 * Lays out a two-part master/detail panel: a titled top container above a titled bottom container,
 * stacked in a GridBagLayout. Subclasses fill both containers through the protected getters.
 * Calling setFilter or setCheckBoxFilter replaces the bottom title with a bar that holds the
 * original title on the left and, to its right, either up to three labelled combo boxes or one
 * check box. That bar is built once and cached in jPanelForTitle, which both calls share, so the
 * first of them decides its content.
 */
package it.galrodor.panel.template.mdview;

import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * 
 * Layout of the main panel (a master/detail view)
 * 
 * Top panel with title
 * Bottom panel with title, optionally replaced by a title bar
 * with up to 3 filter combo boxes or a filter check box
 * 
 */
public abstract class MyMasterDetailViewPanel1a extends MyPanelBase {

	/**
	 * Both containers are created lazily by their getters and are never replaced.
	 */
	private MyPanelWithTitle jPanelTopContainer = null;
	private MyPanelWithTitle jPanelBottomContainer = null;
	/**
	 * Backs getJComboBoxFilter2; jComboBox2 backs getJComboBoxFilter3, and jComboBoxOrders backs
	 * getJComboBoxFilter1.
	 */
	protected MyJComboBox jComboBox1 = null;
	protected MyJComboBox jComboBox2 = null;
	/**
	 * Title bar shared by the combo and check-box variants; once it is built, later calls to
	 * either builder return it unchanged and ignore their arguments.
	 */
	private MyPanelBase jPanelForTitle = null;
	private MyLabel myLabelFilter2 = null; 
	private MyLabel myLabelFilter3 = null; 
	private MyLabel myLabelFilter1 = null;
	private MyJComboBoxDo jComboBoxOrders = null;
	private MyCheckBox jCheckBoxFilter = null;

	/**
	 * This is the default constructor
	 */
	public MyMasterDetailViewPanel1a() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Both rows fill the full width, and extra height is split by weighty 0.3 to 0.7: with 100
		// spare pixels the top gains about 30 and the bottom about 70.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 0.3D;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 0.7D;

		setLayout(new GridBagLayout());
		add(getJPanelTop(), gridBagConstraints);
		add(getJPanelBottom(), gridBagConstraints1);

	}

	protected MyPanelWithTitle getJPanelTop() {
		// Lazy creation lets initialize, which runs inside the constructor, and subclasses get the
		// same instance whichever asks first.
		if (jPanelTopContainer == null) {
			jPanelTopContainer = new MyPanelWithTitle();
		}
		return jPanelTopContainer;
	}

	protected MyPanelWithTitle getJPanelBottom() {
		if (jPanelBottomContainer == null) {
			jPanelBottomContainer = new MyPanelWithTitle();
		}
		return jPanelBottomContainer;
	}

	private MyPanelBase getJPanelTitleWithFilterAndOrderBox(String strLabel1, String strLabel2, String strLabel3) {
		if (jPanelForTitle == null) {
			// Column 0 holds the bottom container's own title and is the only column with
			// horizontal weight, so it takes all spare width and pushes the filters to the right
			// edge.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.5D;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;

			jPanelForTitle = new MyPanelBase();
			jPanelForTitle.setLayout(new GridBagLayout());

			ThemeRoot theme = ThemeFactory.getInstance();
			jPanelForTitle.setBackground(theme.getColorTitleBackground());

			// Each non-null label adds a label and combo pair at fixed columns 1-2, 3-4 and 5-6. A
			// null label leaves its columns empty: for example ("Anno", null, "Stato") fills
			// columns 1-2 and 5-6 only.
			if (strLabel1 != null) {
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.weightx = 0.0D;
				gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
	
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 1;
				gridBagConstraints11.gridy = 0;
				gridBagConstraints11.insets = new Insets(0, 5, 0, 5);
	
				myLabelFilter1 = new MyLabel("...........");
				myLabelFilter1.setText(strLabel1);
				myLabelFilter1.setBackground(theme.getColorTitleBackground());
				myLabelFilter1.setForeground(theme.getColorTitleForeground());
				myLabelFilter1.setOpaque(true);
	
				jPanelForTitle.add(myLabelFilter1, gridBagConstraints11);
	
				jPanelForTitle.add(getJComboBoxFilter1(), gridBagConstraints3);
			}
			
			if (strLabel2 != null) {
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 4;
				gridBagConstraints.gridy = 0;
	
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 3;
				gridBagConstraints2.gridy = 0;
				// The 20-pixel left inset separates this pair from the combo before it; the first
				// pair uses 5.
				gridBagConstraints2.insets = new Insets(0, 20, 0, 5);
	
				myLabelFilter2 = new MyLabel(".............");
				myLabelFilter2.setText(strLabel2);
				myLabelFilter2.setBackground(theme.getColorTitleBackground());
				myLabelFilter2.setForeground(theme.getColorTitleForeground());
				myLabelFilter2.setOpaque(true);
	
				jPanelForTitle.add(myLabelFilter2, gridBagConstraints2);
	
				jPanelForTitle.add(getJComboBoxFilter2(), gridBagConstraints);
			}
			
			if (strLabel3 != null) {
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 6;
				gridBagConstraints.gridy = 0;
	
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 5;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.insets = new Insets(0, 20, 0, 5);
	
				myLabelFilter3 = new MyLabel(".............");
				myLabelFilter3.setText(strLabel3);
				myLabelFilter3.setBackground(theme.getColorTitleBackground());
				myLabelFilter3.setForeground(theme.getColorTitleForeground());
				myLabelFilter3.setOpaque(true);
	
				jPanelForTitle.add(myLabelFilter3, gridBagConstraints2);
	
				jPanelForTitle.add(getJComboBoxFilter3(), gridBagConstraints);
			}			

			// Adding the bottom container's title here moves it into this bar, since a Swing
			// component has only one parent.
			jPanelForTitle.add(getJPanelBottom().getPanelTitle(), gridBagConstraints1);
		}
		return jPanelForTitle;
	}
	
	private MyPanelBase getJPanelTitleWithCheckBox(String strLabel1) {
		if (jPanelForTitle == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.5D;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;

			jPanelForTitle = new MyPanelBase();
			jPanelForTitle.setLayout(new GridBagLayout());

			ThemeRoot theme = ThemeFactory.getInstance();
			jPanelForTitle.setBackground(theme.getColorTitleBackground());

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 5, 0, 5);

			// The check box sits in column 1, right of the title, and its text is set only when
			// the bar is first built.
			getMyCheckBoxFilter().setText(strLabel1);

			jPanelForTitle.add(getMyCheckBoxFilter(), gridBagConstraints11);

			jPanelForTitle.add(getJPanelBottom().getPanelTitle(), gridBagConstraints1);
		}
		return jPanelForTitle;
	}

	public MyJComboBox getJComboBoxFilter2() {
		if (jComboBox1 == null) {
			jComboBox1 = new MyJComboBox();
		}
		return jComboBox1;
	}

	public MyJComboBox getJComboBoxFilter3() {
		if (jComboBox2 == null) {
			jComboBox2 = new MyJComboBox();
		}
		return jComboBox2;
	}
	
	public void setFilter(String strLabel1, String strLabel2, String strLabel3) {
		MyPanelBase panel = getJPanelTitleWithFilterAndOrderBox(strLabel1, strLabel2, strLabel3);
		remove(getJPanelBottom().getPanelTitle());
		// The finished bar, with the title inside it, is placed in the bottom container under the
		// NORTH constraint.
		getJPanelBottom().add(panel, BorderLayout.NORTH);
	}

	public void setCheckBoxFilter(String strCheckBox) {
		MyPanelBase panel = getJPanelTitleWithCheckBox(strCheckBox);
		remove(getJPanelBottom().getPanelTitle());
		getJPanelBottom().add(panel, BorderLayout.NORTH);
	}

	protected MyJComboBoxDo getJComboBoxFilter1() {
		// Filter column 1 uses a MyJComboBoxDo, unlike the plain MyJComboBox in columns 2 and 3.
		if (jComboBoxOrders == null) {
			jComboBoxOrders = new MyJComboBoxDo();
		}
		return jComboBoxOrders;
	}
	
	public MyCheckBox getMyCheckBoxFilter() {
		// Coloured like the title bar and made opaque so that it paints its own background in the
		// title colour.
		if (jCheckBoxFilter == null) {
			jCheckBoxFilter = new MyCheckBox();
			ThemeRoot theme = ThemeFactory.getInstance();
			jCheckBoxFilter.setBackground(theme.getColorTitleBackground());
			jCheckBoxFilter.setForeground(theme.getColorTitleForeground());
			jCheckBoxFilter.setOpaque(true);			
		}
		return jCheckBoxFilter;
	}

}
