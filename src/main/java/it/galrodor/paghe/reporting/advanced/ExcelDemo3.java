/*
 * Writes a one-row workbook with a plain text cell and a bold text cell next to it, then saves it
 * as bold_example.xlsx in the working directory.
 */
package it.galrodor.paghe.reporting.advanced;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelDemo3 {

	public static void main(String[] args) {
		String filePath = "bold_example.xlsx";

		try (Workbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet("Esempio");

			// Stile grassetto
			CellStyle boldStyle = workbook.createCellStyle();
			// Bold is carried by the style through its font, not by the cell itself.
			Font boldFont = workbook.createFont();
			boldFont.setBold(true);
			boldStyle.setFont(boldFont);

			// Esempio scrittura normale
			Row row = sheet.createRow(0);
			// This cell keeps the workbook's default style.
			row.createCell(0).setCellValue("Testo normale");

			// Esempio scrittura in grassetto
			Cell boldCell = row.createCell(1);
			boldCell.setCellValue("Testo in grassetto");
			// Only this cell uses boldStyle.
			boldCell.setCellStyle(boldStyle);

			// Salvataggio
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				workbook.write(fos);
			}

			System.out.println("✅ File creato con testo in grassetto: " + filePath);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
