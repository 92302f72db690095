-- Pay items of the payslip beyond the computed ones. IRPEF 1 = taxable, IDENTEPREVIDENZIALE 1 = INPS-contributory,
-- TFR 1 = in the TFR base, INAIL 1 = in the INAIL base, NETTO 1 = added to or taken from the net pay.
-- Items a user enters (Competenze e trattenute, the employee CSV of Importa dati) and the program does not recompute
-- (RECALC 0, so Elabora keeps them), with the ids Elementoretributivo names: a one-off bonus taxed as ordinary pay and
-- contributory, outside the TFR base as an occasional sum (art. 2120 c.c.); a deduction from the net pay that lowers
-- no base (a deduction's flag off takes it off that base: CedolinoElemento.getElementiTrattenuteSuLordoPerDatoretrib,
-- getElementiTrattenuteSuNettoCpnFlagIrpefZerpPerDatoretrib); a refund of expenses, neither taxed nor contributory,
-- paid with the net pay
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1105, 'Una tantum a tassazione ordinaria', 'Una tantum', 70, 1, 1, 1, 0, 1, 0, 0, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (4517, 'Trattenuta su netto', 'Trattenuta', 45, 2, 1, 1, 1, 1, 1, 0, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (4201, 'Altri rimborsi spese', 'Rimborso spese', 42, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0);
-- Overtime lines that Elabora computes from the attendance hours of a contract surcharge of kind 56 (5610 when the
-- surcharge is described as "supplementare") or 62 (CedolinoBase2.getElementoMaggiorazionePer): taxable and
-- contributory, outside the TFR base as occasional pay (art. 2120 c.c.)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (5601, 'Lavoro straordinario', 'Straordinario', 56, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (5610, 'Lavoro supplementare', 'Supplementare', 56, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (6201, 'Lavoro straordinario contrattualizzato', 'Straordinario contrattualizzato', 62, 1, 1, 1, 0, 1, 0, 1, 0, 0, 0);
COMMIT;
