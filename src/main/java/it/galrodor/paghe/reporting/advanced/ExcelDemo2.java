/*
 * Builds an Excel workbook with one sheet of three sample sales rows and saves it as
 * colonne_tipizzate.xlsx in the working directory. Each column has its own cell type: dates shown
 * as day/month/year, plain text, and amounts shown with a currency format. The header row is bold
 * and the columns are sized to fit their content.
 */
package it.galrodor.paghe.reporting.advanced;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelDemo2 {
	
	public static void main(String[] args) {
		String filePath = "colonne_tipizzate.xlsx";
		
		// try-with-resources closes the workbook even when writing fails.
		try (Workbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet("Vendite");
			
			// Creazione dei formati personalizzati
			DataFormat format = workbook.createDataFormat();
			// The styles are created once and shared by every row instead of being made per cell.
			CellStyle dateStyle = workbook.createCellStyle();
			dateStyle.setDataFormat(format.getFormat("dd/mm/yyyy"));
			dateStyle.setAlignment(HorizontalAlignment.CENTER);
			
			CellStyle currencyStyle = workbook.createCellStyle();
			// The format changes only how the number is shown; the cell keeps a numeric value that
			// formulas can use.
			currencyStyle.setDataFormat(format.getFormat("€#,##0.00"));
			currencyStyle.setAlignment(HorizontalAlignment.RIGHT);
			
			// Stile intestazione
			CellStyle headerStyle = workbook.createCellStyle();
			Font headerFont = workbook.createFont();
			headerFont.setBold(true);
			headerStyle.setFont(headerFont);
			
			// Creazione intestazioni
			Row header = sheet.createRow(0);
			header.createCell(0).setCellValue("Data Vendita");
			header.createCell(1).setCellValue("Prodotto");
			header.createCell(2).setCellValue("Importo");
			
			// Iterates only over the three cells created above.
			for (Cell cell : header) {
				cell.setCellStyle(headerStyle);
			}
			
			// Dati di esempio
			Object[][] dati = {
					{new Date(), "Laptop", 1299.99},
					{new Date(), "Monitor", 259.50},
					{new Date(), "Mouse", 19.90}
			};
			
			// Data starts at row 1, directly below the header in row 0.
			int rowNum = 1;
			for (Object[] riga : dati) {
				Row row = sheet.createRow(rowNum++);
				
				// Colonna data (formato data)
				Cell dataCell = row.createCell(0);
				// The casts follow the column layout of dati; a value of another type in a column
				// would throw ClassCastException.
				dataCell.setCellValue((Date) riga[0]);
				dataCell.setCellStyle(dateStyle);
				
				// Colonna prodotto (testo)
				row.createCell(1).setCellValue((String) riga[1]);
				
				// Colonna importo (formato valuta)
				Cell currencyCell = row.createCell(2);
				// Casting to Number accepts any boxed numeric type; here the literals are Double.
				currencyCell.setCellValue(((Number) riga[2]).doubleValue());
				currencyCell.setCellStyle(currencyStyle);
			}
			
			// Adatta larghezza colonne
			for (int i = 0; i < 3; i++) {
				// Sizing runs after all rows are written, so the widths take the data into
				// account.
				sheet.autoSizeColumn(i);
			}
			
			// Salvataggio
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				// An IOException from opening or writing the file is handled by the outer catch,
				// which prints the stack trace.
				workbook.write(fos);
			}
			
			System.out.println("✅ File Excel creato con tipi colonna (Data, Valuta): " + filePath);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
