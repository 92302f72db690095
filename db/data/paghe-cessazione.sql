-- End of employment: the UniEmens cessation kinds (INPS, element TipoCessazione) that the code names with their
-- meaning (InpsTipocessazione: DIMISSIONI '1B', SOSPENSIONE '3', ALTRE_MOTIVAZIONI '9', the default). The cessation
-- kinds of the compulsory notices (CO_TIPOCESSAZIONE, the Ministero del Lavoro's UniLav list) are not shipped: the code
-- names none; Fine rapporto asks for one.
INSERT INTO INPS_TIPOCESSAZIONE (IDINPSTIPOCESSAZIONE, DESCRIZIONE) VALUES ('1B', 'Dimissioni');
INSERT INTO INPS_TIPOCESSAZIONE (IDINPSTIPOCESSAZIONE, DESCRIZIONE) VALUES ('3', 'Sospensione');
INSERT INTO INPS_TIPOCESSAZIONE (IDINPSTIPOCESSAZIONE, DESCRIZIONE) VALUES ('9', 'Altre motivazioni');
-- The pay elements of the last payslip that the computation names (Elementoretributivo): the additional monthly
-- payments paid at the end (13th 1117, 14th 1118: taxable, contributory, in the TFR and INAIL bases) and the TFR
-- paid out (3240: the fund, taxed apart, paid with the net pay)
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1117, 'Tredicesima mensilità', 'Tredicesima', 1, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1118, 'Quattordicesima mensilità', 'Quattordicesima', 1, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (3240, 'Trattamento di fine rapporto liquidato', 'TFR liquidato', 95, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0);
-- The rounding of the previous payslip carried to the next one (ARROT_PREC_COMP_1162 paid, ARROT_PREC_TRATT_1163
-- withheld): outside every base, with the net pay
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1162, 'Arrotondamento del mese precedente', 'Arrotondamento prec.', 95, 1, 0, 0, 0, 0, 1, 1, 0, 0, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (1163, 'Arrotondamento del mese precedente', 'Arrotondamento prec.', 45, 2, 0, 0, 0, 0, 1, 1, 0, 0, 0);
COMMIT;
