/*
 * Maps a record prefix and a record number to a section id. The prefix "DB6" always maps to 18.
 * Otherwise the first two prefix characters pick the DB, DC or DF table, and ascending upper
 * bounds pick the section. Any other prefix gives 0.
 */
package it.galrodor.paghe.reporting.anno.a2026.cu.sogei;

public class PdfGenerator_Cu2026 extends PdfGenerator_Cu {

	protected int getIdCuSez(String prefix, int idcurecord){
		if(prefix.equals("DB6")) {
			return 18;
		}
		// Prefixes shorter than two characters throw here; only "DB6" is compared as a whole
		// prefix.
		String quadro = prefix.subSequence(0, 2).toString();
		switch(quadro) {
		case "DB":
			// Every int reaches some DB branch. For example, 300 passes all bounds up to 263 and
			// returns 6, and 781 or more returns 24. Ids 5, 17 and 21 are never returned.
			if(idcurecord < 5) { // DB 01 - 04 
				return 1;
			} else if (idcurecord < 21) { // DB 05 - 20
				return 2;
			} else if (idcurecord < 54) { // DB 21 - 53
				return 3;
			} else if (idcurecord < 263) { // DB 54 - 262
				return 4;
			} else if (idcurecord < 341) { // DB 263 - 340
				return 6;
			} else if (idcurecord < 361) { // DB 341 - 360        			
				return 7;
			} else if (idcurecord < 411) { // DB 361 - 410 
				return 8;
			} else if (idcurecord < 431) { // DB 411 - 430
				return 9;
			} else if (idcurecord < 449) { // DB 431 - 448
				return 10;
			} else if (idcurecord < 481) { // DB 449 - 480 
				return 11;
			} else if (idcurecord < 511) { // DB 481 - 510 
				return 12;
			} else if (idcurecord < 531) { // DB 511 - 530 
				return 13;
			} else if (idcurecord < 571) { // DB 531 - 570 
				return 14;
			} else if (idcurecord < 651) { // DB 571 - 650 
				return 15;
			} else if (idcurecord < 677) { // DB 651 - 676 
				return 16;
			} else if (idcurecord < 701) { // DB 677 - 700 
				return 18;
			} else if (idcurecord < 718) { // DB 701 - 717 
				return 19;
			} else if (idcurecord < 761) { // DB 718 - 760 
				return 20;
			} else if (idcurecord < 771) { // DB 761 - 770 
				return 22;
			} else if (idcurecord < 781) { // DB 771 - 780 
				return 23;
			} else if (idcurecord > 780) { // DB 781        			
				return 24;
			}
			break;
		case "DC":
			// Record 800 returns 33 and record 801 returns 34, the same id that DF returns.
			if(idcurecord < 9) {
				return 26;
			} else if (idcurecord < 45) {
				return 27;
			} else if (idcurecord < 53) {
				return 28;
			} else if (idcurecord < 65) {
				return 29;
			} else if (idcurecord < 76) {
				return 30;
			} else if (idcurecord < 79) {
				return 31;
			} else if (idcurecord < 91) {
				return 32;
			} else if (idcurecord < 801) {
				return 33;
			} else if (idcurecord > 800) {
				return 34;
			}
			break;
		case "DF":
			return 34;
		}
		return 0;
	}	
	
}
