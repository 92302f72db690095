-- TFR destination (UniEmens <DestinazioneTFR>, read by Subordinati -> Configurazione -> Tfr, the payslip and UniEmens)
-- and the supplementary pension funds of the COVIP register (Subordinati -> Fondi, the TFR's "Forma").
-- Kind of choice (TipoScelta): the codes PanelTfr.updateLabelData names; T1 and T2 are the explicit ones
INSERT INTO TFR_TIPOSCELTA (IDTIPOSCELTA, DESCRIZIONE) VALUES ('T1', 'Scelta esplicita con modulo TFR1 (in servizio al 31/12/2006)');
INSERT INTO TFR_TIPOSCELTA (IDTIPOSCELTA, DESCRIZIONE) VALUES ('T2', 'Scelta esplicita con modulo TFR2 (assunto dopo il 31/12/2006)');
INSERT INTO TFR_TIPOSCELTA (IDTIPOSCELTA, DESCRIZIONE) VALUES ('SA', 'Silenzio-assenso');
INSERT INTO TFR_TIPOSCELTA (IDTIPOSCELTA, DESCRIZIONE) VALUES ('SP', 'Scelta effettuata in precedenza');
INSERT INTO TFR_TIPOSCELTA (IDTIPOSCELTA, DESCRIZIONE) VALUES ('VR', 'Variazione della scelta');
INSERT INTO TFR_TIPOSCELTA (IDTIPOSCELTA, DESCRIZIONE) VALUES ('IQ', 'Quota integrativa della retribuzione (QuIR)');
-- Enrolment in the compulsory and in the supplementary pension schemes (P93 and NO are PanelTfr's defaults)
INSERT INTO TFR_ISCRIZIONEPREVOBBL (IDPREVOBBL, DESCRIZIONE) VALUES ('P93', 'Iscritto alla previdenza obbligatoria dopo il 28/04/1993');
INSERT INTO TFR_ISCRIZIONEPREVCOMPL (IDPREVCOMPL, DESCRIZIONE) VALUES ('NO', 'Non iscritto a forme pensionistiche complementari');
INSERT INTO TFR_ISCRIZIONEPREVCOMPL (IDPREVCOMPL, DESCRIZIONE) VALUES ('S1', 'Iscritto a forma pensionistica complementare (S1)');
INSERT INTO TFR_ISCRIZIONEPREVCOMPL (IDPREVCOMPL, DESCRIZIONE) VALUES ('S2', 'Iscritto a forma pensionistica complementare (S2)');
-- INPS treasury fund (0 is TfrFondotesoreria.NO; UniEmens writes the id as NO/SI)
INSERT INTO TFR_FONDOTESORERIA (IDFONDOTESORERIA, DESCRIZIONE) VALUES (0, 'No');
INSERT INTO TFR_FONDOTESORERIA (IDFONDOTESORERIA, DESCRIZIONE) VALUES (1, 'Sì');
-- Kind of the quota paid to the fund (TfrTipoquota constants)
INSERT INTO TFR_TIPOQUOTA (IDTIPOQUOTAPREVCOMPL, DESCRIZIONE) VALUES ('QTFR', 'Percentuale del TFR');
INSERT INTO TFR_TIPOQUOTA (IDTIPOQUOTAPREVCOMPL, DESCRIZIONE) VALUES ('QRUT', 'Percentuale della retribuzione utile al TFR');
INSERT INTO TFR_TIPOQUOTA (IDTIPOQUOTAPREVCOMPL, DESCRIZIONE) VALUES ('QFIS', 'Quota fissa');
-- Funds of the COVIP register by their register number (1460 is Albocovip.ID_MARIO_NEGRI)
INSERT INTO ALBOCOVIP (IDFORMAPREVCOMPL, DESCRIZIONE, DESCRIZIONE2) VALUES (1, 'Fondo nazionale pensione complementare per i lavoratori dell''industria chimica, farmaceutica e settori affini', 'FONCHIM');
INSERT INTO ALBOCOVIP (IDFORMAPREVCOMPL, DESCRIZIONE, DESCRIZIONE2) VALUES (61, 'Fondo nazionale pensione complementare per i lavoratori dell''industria metalmeccanica', 'COMETA');
INSERT INTO ALBOCOVIP (IDFORMAPREVCOMPL, DESCRIZIONE, DESCRIZIONE2) VALUES (123, 'Fondo pensione complementare per i dipendenti da aziende del terziario (commercio, turismo e servizi)', 'FON.TE.');
INSERT INTO ALBOCOVIP (IDFORMAPREVCOMPL, DESCRIZIONE, DESCRIZIONE2) VALUES (1460, 'Fondo di previdenza per i dirigenti di aziende commerciali e di spedizione e trasporto Mario Negri', 'MARIO NEGRI');
-- The TFR quota of the month paid to the fund (Elementoretributivo.TFR_QUOTA_LORDA_TRASFERITA_A_FONDO_3215, written by
-- the payslip; hidden in the pay item lists as PagheBoot sets it): shown, not paid with the net pay
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (3215, 'Quota TFR trasferita al fondo di previdenza complementare', 'Quota TFR al fondo', 77, 3, 0, 0, 0, 0, 0, 1, 0, 1, 0);
-- The contributions to the fund set in Configurazione -> Fondo previdenziale (Cedolino.calcContribFacoltativoFondo):
-- the worker's, withheld from the gross pay before IRPEF (deductible), the company's and the insurance one, shown only
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (3216, 'Contributo al fondo di previdenza complementare a carico del lavoratore', 'Contributo fondo lavoratore', 77, 2, 1, 0, 0, 0, 0, 1, 0, 1, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (3217, 'Contributo al fondo di previdenza complementare a carico del datore di lavoro', 'Contributo fondo datore', 77, 3, 0, 0, 0, 0, 0, 1, 0, 1, 0);
INSERT INTO ELEMENTORETRIBUTIVO (IDELEMENTO, DESCRIZIONE, DESCRIZIONE2, IDTIPOELEMENTO, IDTIPOELEMENTO2, IRPEF, IDENTEPREVIDENZIALE, TFR, INAIL, NETTO, RECALC, RICORRENTE, NASCOSTO, CUSTOM)
  VALUES (3218, 'Contributo assicurativo al fondo di previdenza complementare', 'Contributo fondo assicurativo', 77, 3, 0, 0, 0, 0, 0, 1, 0, 1, 0);
COMMIT;
