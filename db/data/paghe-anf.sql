-- The family allowance (ANF) on the payslip: the lines Elabora writes from the month's allowance (Cedolino.saveElementiPerAnf,
-- element ids of Elementoretributivo: ASS_FAM_3301 the allowance and its increase, ASS_FAM_ALTRO_CRED_3302 the other ANF
-- credits of the month's UniEmens causals). The employer pays it on INPS's behalf with the net pay: it is no pay, so it is
-- outside the IRPEF, INPS, TFR and INAIL bases. Elabora clears and writes both lines anew each time
-- (CedolinoElemento.clearElementiAnf), so they are computed ones (RECALC 1), as the overtime lines.
INSERT INTO TIPOELEMENTORETRIBUTIVO (IDTIPOELEMENTO, DESCRIZIONE, NASCOSTO, ORDINAMENTO) VALUES (33, 'Assegni per il nucleo familiare', 0, 33);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (3301, 'Assegno per il nucleo familiare', 'Assegno nucleo familiare', 33, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (3302, 'Altri crediti per assegni al nucleo familiare', 'Altri crediti ANF', 33, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0);
COMMIT;
