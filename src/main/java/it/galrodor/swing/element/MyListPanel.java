/*
 * A titled panel with a BorderLayout: the title label sits at the top and a MyListScrollPane fills
 * the centre. The methods that select, add, remove and load data objects all delegate to that
 * list. The list is created on first access, which initialize triggers during construction.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.labels.MyLabelTitle;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.List;

public class MyListPanel extends MyPanelBase {
    public enum Position {
        FIRST, LAST
    };

    private MyListScrollPane jList = null;
    /**
     * Created with a placeholder text that initialize replaces with the default title.
     */
    private MyLabelTitle jLabelTitle = new MyLabelTitle("...");
    /**
     * Default list dimensions used by the height-only constructors here and in subclasses.
     */
    protected static final int defaultHeight = 200;
    protected static final int defaultWidth = 150;

    public MyListPanel() {
        super();
        initialize();
    }

    public MyListPanel(int h) {
        super();
        initialize();
        // h becomes the list height, with the default width of 150.
        getJList().setAllSize(defaultWidth, h);
    }

    public void setSelectedDataObject(IDataObject doSelected) {
        this.getJList().setSelectedDataObject(doSelected);
    }

    public IDataObject getSelectedDataObj() {
        return this.getJList().getSelectedDataObject();
    }

    public <T extends IDataObject> List<T> getSelectedDataObjects() {
        return this.getJList().getSelectedDataObjects();
    }

    public void deleteDataObject(IDataObject dataObject) {
        this.getJList().deleteDataObject(dataObject);
    }

    private void initialize() {
        setTitle("Titolo");
        this.setLayout(new BorderLayout());
        this.add(jLabelTitle, BorderLayout.NORTH);
        // addToolbar and addPanel both use SOUTH, and BorderLayout lays out only the last
        // component added to a region.
        this.add(getJList(), BorderLayout.CENTER);
    }

    public void addToolbar(MyToolBar toolbar) {
        if (toolbar != null) {
            this.add(toolbar, BorderLayout.SOUTH);
        }
    }

    public void clear() {
        // Reads the field directly, so it relies on initialize having created the list, and loads
        // null into it.
        jList.load(null);
    }

    public void setTitle(String text) {
        this.jLabelTitle.setText(text);
    }

    public void setRows(int rows) {
        int y = rows;
        // rows is passed unchanged as the height, with the list's current width; before layout
        // that width is 0. For example, setRows(5) calls setAllSize(width, 5).
        getJList().setAllSize(this.getJList().getWidth(), y);
    }

    public MyListScrollPane getJList() {
        if (this.jList == null) {
            this.jList = new MyListScrollPane();
        }
        return this.jList;
    }

    public <T extends IDataObject> void removeDataObject(T dataObject) {
        this.getJList().deleteDataObject(dataObject);
    }

    public <T extends IDataObject> void addDataObject(T dataObject) {
        this.getJList().addDataObject(dataObject);
    }

    public <T extends IDataObject> void addDataObjects(List<T> doList) {
        // A null list is ignored, and the elements are added one at a time in list order.
        if (doList != null) {
            Iterator iter = doList.iterator();
            while (iter.hasNext()) {
                IDataObject dataObject = (IDataObject) iter.next();
                this.getJList().addDataObject(dataObject);
            }
        }
    }

    public <T extends IDataObject> void removeDataObjects(List<T> doList) {
        // A null list is ignored, and each element is deleted one at a time in list order.
        if (doList != null) {
            Iterator iter = doList.iterator();
            while (iter.hasNext()) {
                IDataObject dataObject = (IDataObject) iter.next();
                this.getJList().deleteDataObject(dataObject);
            }
        }
    }

    public <T extends IDataObject> void loadData(List<T> list) {
        this.getJList().load(list);
    }

    public void addPanel(MyPanelBase panel) {
        if (panel != null) {
            this.add(panel, BorderLayout.SOUTH);
        }
    }

    public void deselectAll() {
        this.getJList().deselectAll();
    }

    public void setAllSize(int w, int h) {
        this.getJList().setAllSize(w, h);
    }
}
