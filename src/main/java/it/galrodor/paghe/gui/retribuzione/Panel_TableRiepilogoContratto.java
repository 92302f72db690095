/*
 * Fills a table with one row per contract level that has amounts on a given date: level id,
 * description, one money column per contract item, one per taxable-base element, a row total and
 * the date. updateTable has initColumns add the headers, and initColumns also records in
 * vociPerColonna the item id behind each item column. The row loop then places each amount by
 * matching its item id against that list and pads skipped columns with nulls. The new model
 * replaces the table's model only at the end, after which setupCustomProportions sizes the columns
 * by weight.
 */
package it.galrodor.paghe.gui.retribuzione;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.panel.template.tablepanel.MyDefaultPanelDoTableWoDataView;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Panel_TableRiepilogoContratto extends MyDefaultPanelDoTableWoDataView {

	/**
	 * Character limit for taxable-base headers, passed to StringUtils.abbreviate.
	 */
	private static final int maxLength = 15;
	
	/**
	 * Item id for each item column, in header order; index 0 is the first column after
	 * Descrizione. Rebuilt by initColumns and read by the row loop through getIdVoceForColumn.
	 */
	ArrayList<Short> vociPerColonna = new ArrayList<Short>();
	List<Object> columns = new ArrayList<Object>();
	
	/**
	 * Any setup failure is printed rather than rethrown, so the panel is still constructed.
	 */
	public Panel_TableRiepilogoContratto(){
		try{
			initialize();
			removeFirstAndLast();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void initialize() {
		/*
		 * Nothing to do
		 */
	}

	/**
	 * Builds a fresh model on every call. If anything throws, the catch prints it and the table
	 * keeps its previous model, because setModel is reached only on success; a null dettaglio
	 * yields an empty model.
	 */
	public void updateTable(Contrattodettaglio dettaglio, Date validoDal) {

		try {

			MyDataTableModel model = new MyDataTableModel();

			if (dettaglio != null) {

				List<Contrattovoce> listContrattoVoci = Contrattodettagliolivellovoce.getListVoci(dettaglio, validoDal);
				int sizeVoci = 0;
				
				// When the item list is null, initColumns is skipped and vociPerColonna keeps its
				// contents from the previous call.
				if (listContrattoVoci != null) {

					initColumns(dettaglio, listContrattoVoci, model);
					sizeVoci = listContrattoVoci.size();
				}

				List<Contrattodettagliolivello> listLivelli = Contrattodettagliolivello.getAll(dettaglio);
				Iterator<Contrattodettagliolivello> iterLivelli = listLivelli.iterator();
				while (iterLivelli.hasNext()) {
					Contrattodettagliolivello livello = iterLivelli.next();
					List<Object> livelloData = new ArrayList<Object>();
					BigDecimal totalerigaM = new BigDecimal("0");
					// Levels with no amounts on this date produce no row at all.
					List<Contrattodettagliolivellovoce> importi = livello.getContrDettImpArrayForFixedDate(validoDal, 1);
					int column = 0;
					if (ListUtils.isNotEmpty(importi)) {
						String idLivello = livello.getIdlivello();
						String livelloDesc = "";
						if (StringUtils.isNotEmpty(livello.getDescrizione())) {
							livelloDesc = livello.getDescrizione();
						}
						livelloData.add(idLivello);
						livelloData.add(livelloDesc);
						for (Contrattodettagliolivellovoce di : importi) {
							BigDecimal bd;
							Money mBd = null;
							// Amounts must arrive in the same order as the item columns; each one
							// lands in the next column whose id matches. Example: columns [10, 20,
							// 30] and amounts for 20 and 30: the amount for 20 pads one null for
							// 10 and lands in column 1, the amount for 30 lands in column 2, and
							// column ends at 3.
							if (di.getIdvoce().equals(getIdVoceForColumn(column))) {
								bd = di.getImporto();
								mBd = Money.euro(bd);
								livelloData.add(mBd);
								// Null amounts get a cell but are left out of the row total.
								if (bd != null) {
									totalerigaM = totalerigaM.add(bd);
								}
								column++;
							} else {
								// Celle vuote per le voci senza importo
								while (!di.getIdvoce().equals(getIdVoceForColumn(column))) {
									livelloData.add(null);
									column++;
								}
								bd = di.getImporto();
								mBd = Money.euro(bd);
								livelloData.add(mBd);
								if (bd != null) {
									totalerigaM = totalerigaM.add(bd);
								}
								column++;
							}
						}
						
						// Celle vuote per le voci rimanenti
						int i = sizeVoci - column;
						for (int j = 0; j < i; j++) {
							livelloData.add(null);
						}
						
						BigDecimal totBase = new BigDecimal("0");
						List<Elementobaseimponibile> listBase = dettaglio.getBaseimpArray();
						if (listBase != null) {
							for (Elementobaseimponibile base : listBase) {
								// Each taxable-base total gets its own cell and is added to
								// totBase; the Totale cell is the sum of the item amounts plus
								// totBase.
								BigDecimal bd = Elementobaseimponibile.getTot(base, dettaglio, livello, validoDal, null);
								livelloData.add(Money.euro(bd));
								totBase = totBase.add(bd);
							}
						}

						Money mTotalerigaM = Money.euro(totalerigaM.add(totBase));
						livelloData.add(mTotalerigaM);
						livelloData.add(validoDal);
						// The level object is appended after Valido dal, one value beyond the
						// headers added in initColumns.
						livelloData.add(livello);
						model.addRow(livelloData.toArray());
					}
				}
			}
			getTable().setModel(model);
			setupCustomProportions(getTable()); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Returns null only when the table has no model; otherwise an out-of-range column throws.
	 */
	private Short getIdVoceForColumn(int column) {
		Short idvoce = null;
		if (getTable().getModel() != null) {
			idvoce = vociPerColonna.get(column);
		}
		return idvoce;
	}

	/**
	 * The header order here must match the value order built in updateTable: Livello, Descrizione,
	 * items, bases, Totale, Valido dal.
	 */
	private void initColumns(Contrattodettaglio dettaglio, List<Contrattovoce> listContrattoVoci, MyDataTableModel model) {

		columns = new ArrayList<Object>();
		int n = 0;

		model.addColumn("Livello");
		model.addColumn("Descrizione");
		n++;

		vociPerColonna = new ArrayList<Short>();
		if (listContrattoVoci != null) {
			for (Contrattovoce voce : listContrattoVoci) {
				vociPerColonna.add(voce.getIdvoce());

				String columnName = voce.getDescrizione();
				model.addColumn(columnName);
				n++;
			}
		}

		List<Elementobaseimponibile> listBase = dettaglio.getBaseimpArray();
		if (listBase != null) {
			for (Elementobaseimponibile base : listBase) {
				model.addColumn(StringUtils.abbreviate(base.getDescrizione(), maxLength));
				columns.add(n);
				n++;
			}
		}

		model.addColumn("Totale");
		columns.add(n);
		n++;

		model.addColumn("Valido dal");

	}
	
	/**
	 * Weights are 0.5 for column 0, 2 for column 1 and 1 for every other column. Example: 6
	 * columns at 800 px give a total weight of 6.5 and a unit of about 123.1, so the widths are
	 * 62, 246 and 123 for each of the rest.
	 */
	public void setupCustomProportions(JTable table) {
        int columnCount = table.getColumnCount();
        if (columnCount < 2) {
            return;
        }
        int totalWidth = table.getWidth();
        // Before layout the table width is 0, so the parent's width is used, or 800 when there is
        // no parent.
        if (totalWidth == 0) {
            totalWidth = table.getParent() != null ? table.getParent().getWidth() : 800;
        }
        // Calcola i pesi: prima colonna 0.5, seconda 2, altre 1
        double totalWeight = 2.5 + (columnCount - 2) * 1.0;
        double unitWidth = totalWidth / totalWeight;
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < columnCount; i++) {
            TableColumn col = columnModel.getColumn(i);
            double weight = (i == 0) ? 0.5 : (i == 1) ? 2.0 : 1.0;
            int preferred = (int) Math.round(unitWidth * weight);
            col.setPreferredWidth(preferred);
        }
    }

	@Override
	public Contrattodettagliolivello getSelectedDataObj() {
		Contrattodettagliolivello p = null;
		IDataObject obj = getTable().getSelectedEntity();
		if (obj != null) {
			p = (Contrattodettagliolivello) obj;
		}
		return p; 
	}
}
